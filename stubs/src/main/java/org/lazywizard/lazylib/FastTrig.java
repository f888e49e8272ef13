/* Stand-in for LazyLib's FastTrig: only the members this mod calls. */
package org.lazywizard.lazylib;

public class FastTrig {
    public static double sin(double angle) {
        return Math.sin(angle);
    }
    public static double cos(double angle) {
        return Math.cos(angle);
    }
}
