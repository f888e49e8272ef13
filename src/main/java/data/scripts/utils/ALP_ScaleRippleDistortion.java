/*
 * A ripple distortion whose sprite is stretched and rotated every time it is fetched. getSprite
 * multiplies the base sprite's current width and height by the two scale factors and applies the
 * stored angle.
 */
package data.scripts.utils;

import com.fs.starfarer.api.graphics.SpriteAPI;

import org.dark.shaders.distortion.RippleDistortion;

public class ALP_ScaleRippleDistortion extends RippleDistortion {
    private float widthScale = 1f;
    private float heightScale = 1f;
    private float angle = 0f;

    public ALP_ScaleRippleDistortion() {
        super();
    }

    public void setAngle(float angle) {
        // The angle is stored minus 90 degrees, so setAngle(90) leaves the sprite at an angle of
        // 0.
        this.angle = angle - 90f;
    }

    @Override
    public SpriteAPI getSprite() {
        SpriteAPI sprite = super.getSprite();
        float w = sprite.getWidth();
        float h = sprite.getHeight();
        sprite.setSize(w * widthScale, h * heightScale);
        sprite.setAngle(angle);
        return sprite;
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }
}
