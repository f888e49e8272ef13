/* Stand-in for GraphicsLib's DistortionAPI: a distortion the shader draws. */
package org.dark.shaders.distortion;

public interface DistortionAPI {
}
