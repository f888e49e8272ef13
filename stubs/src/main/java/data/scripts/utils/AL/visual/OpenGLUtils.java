/*
 * Stand-in for the base mod ApproLight's OpenGLUtils: the mask and the sprite are the renderer's to
 * draw, so renderMask only calls the two in order, and a draw-arrays bundle draws nothing.
 */
package data.scripts.utils.AL.visual;

import org.lwjgl.util.vector.Vector2f;

public class OpenGLUtils {
    /** The centre of a texture in texture coordinates. */
    public static final Vector2f TEXTURE_CENTER = new Vector2f(0.5f, 0.5f);

    public interface MaskRenderer {
        void renderMask();
        void renderSprite();
    }

    public static void renderMask(OpenGLUtils.MaskRenderer renderer, float z) {
        renderer.renderMask();
        renderer.renderSprite();
    }

    /** Whether drawing at that alpha can be skipped: nothing would show. */
    public static boolean couldBlockRender(float alpha) {
        return alpha <= 0f;
    }

    /** Vertex and texture coordinate arrays drawn in one mode; drawing is the renderer's. */
    public static class DrawArraysBundle {
        public DrawArraysBundle(int mode) {
        }
        public DrawArraysBundle setVertexBuffer(float[] vertices) {
            return this;
        }
        public DrawArraysBundle setTexCoordBuffer(float[] texCoords) {
            return this;
        }
        public void draw() {
        }
        public static void pushAttrib(boolean a, boolean b) {
        }
        public static void popAttrib() {
        }
    }
}
