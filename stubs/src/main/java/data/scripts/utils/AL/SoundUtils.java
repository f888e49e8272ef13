/* Stand-in for the base mod ApproLight's SoundUtils: only the members this mod calls. */
package data.scripts.utils.AL;

public class SoundUtils {
    public static void playUIWarningSound() {
        throw new UnsupportedOperationException("stub");
    }
}
