/* Stand-in for the game's API type BeamAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface BeamAPI {
    DamageAPI getDamage();
    ShipAPI getSource();
    boolean didDamageThisFrame();
    float getWidth();
    Color getFringeColor();
}
