/* Stand-in for the base mod ApproLight's OpenGLUtils: only the members this mod calls. */
package data.scripts.utils.AL.visual;

public class OpenGLUtils {
    public interface MaskRenderer {
    void renderMask();
    void renderSprite();
    }
    /** Drawing through a mask is a renderer's job; nothing is drawn. */
    public static void renderMask(OpenGLUtils.MaskRenderer renderer, float z) {
    }
}
