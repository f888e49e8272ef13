/*
 * Stand-in for GraphicsLib's WaveDistortion: only the members this mod calls. Its place, size,
 * intensity, fades and flip are kept; drawing is the renderer's.
 */
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public class WaveDistortion implements DistortionAPI {
    public Vector2f location = new Vector2f();
    public float size, intensity, intensityFadeIn, sizeFadeOut;
    public boolean flipped;

    public void setLocation(Vector2f location) {
        this.location = location;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void fadeInIntensity(float time) {
        intensityFadeIn = time;
    }

    public void fadeOutSize(float time) {
        sizeFadeOut = time;
    }

    public void flip(boolean flipped) {
        this.flipped = flipped;
    }
}
