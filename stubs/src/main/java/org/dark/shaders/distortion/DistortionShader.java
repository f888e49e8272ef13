/* Stand-in for GraphicsLib's DistortionShader: only the members this mod calls. Drawing is the renderer's: a distortion is only kept on the battle's engine. */
package org.dark.shaders.distortion;

import standin.game.StandInGame;

public class DistortionShader {
    public static void addDistortion(DistortionAPI distortion) {
        StandInGame.combatEngine.distortions.add(distortion);
    }

    public static void removeDistortion(DistortionAPI distortion) {
        StandInGame.combatEngine.distortions.remove(distortion);
    }
}
