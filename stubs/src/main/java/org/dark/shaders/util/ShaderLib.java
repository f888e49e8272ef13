/* Stand-in for GraphicsLib's ShaderLib: a renderer's part; starting it does nothing here. */
package org.dark.shaders.util;

public class ShaderLib {
    public static void init() {
    }
}
