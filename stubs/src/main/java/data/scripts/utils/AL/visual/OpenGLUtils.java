/*
 * Stand-in for the base mod ApproLight's OpenGLUtils: the mask and the sprite are the renderer's to
 * draw, so renderMask only calls the two in order.
 */
package data.scripts.utils.AL.visual;

public class OpenGLUtils {
    public interface MaskRenderer {
        void renderMask();
        void renderSprite();
    }

    public static void renderMask(OpenGLUtils.MaskRenderer renderer, float z) {
        renderer.renderMask();
        renderer.renderSprite();
    }
}
