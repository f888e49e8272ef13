/*
 * Stand-in for the base mod ApproLight's ModChecker. The base mod's own check and its rules are not
 * in this project, so this stand-in checks nothing: nothing here is decoded or made up.
 */
package data.scripts.utils.AL.encrypt;

public class ModChecker {
    public static void runCheckProcess() {
    }
}
