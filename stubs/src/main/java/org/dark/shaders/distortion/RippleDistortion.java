/*
 * Stand-in for GraphicsLib's RippleDistortion: only the members this mod calls. Its place, size
 * and intensity are kept and its sprite is sized to it; drawing (frame rate and fades) is the
 * renderer's.
 */
package org.dark.shaders.distortion;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.graphics.SpriteAPI;

import org.lwjgl.util.vector.Vector2f;

public class RippleDistortion implements DistortionAPI {
    private final SpriteAPI sprite = Global.getSettings().getSprite("fx", "ripple");
    public Vector2f location, velocity;
    public float size, intensity;

    public RippleDistortion() {
        this(new Vector2f(), new Vector2f());
    }

    public RippleDistortion(Vector2f location, Vector2f velocity) {
        this.location = location;
        this.velocity = velocity;
    }

    /** The ripple's sprite, as wide and high as the ripple. */
    public SpriteAPI getSprite() {
        sprite.setSize(size * 2f, size * 2f);
        return sprite;
    }

    public void setLocation(Vector2f location) {
        this.location = location;
    }

    public void setVelocity(Vector2f velocity) {
        this.velocity = velocity;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setFrameRate(float frameRate) {
    }

    public void fadeInSize(float time) {
    }

    public void fadeOutIntensity(float time) {
    }
}
