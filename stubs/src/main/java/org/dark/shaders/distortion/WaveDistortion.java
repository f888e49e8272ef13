/*
 * Stand-in for GraphicsLib's WaveDistortion: only the members this mod calls. Its place, size and
 * intensity are kept; drawing (fades and flip) is the renderer's.
 */
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public class WaveDistortion implements DistortionAPI {
    public Vector2f location = new Vector2f();
    public float size, intensity;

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
    }

    public void fadeOutSize(float time) {
    }

    public void flip(boolean flipped) {
    }
}
