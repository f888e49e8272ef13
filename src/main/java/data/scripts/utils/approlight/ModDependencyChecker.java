package data.scripts.utils.approlight;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.ModSpecAPI;
import com.fs.starfarer.api.VersionInfoAPI;

/**
 * @description: it will check if all required mods are running with correct version.
 * 将会检查所需的MOD是否存在且版本位数是否合适
 **/
public class ModDependencyChecker {
    /**
     * the lowest Major of ApproLight
     * 本体模组最小主版本
     */
    private static final int MIN_MAJOR = 1;
    /**
     * the lowest Minor of ApproLight
     * 本体模组最小次版本
     */
    private static final int MIN_MINOR = 1;
    /**
     * the lowest Patch of ApproLight
     * 本体模组最小补丁版本
     */
    private static final int MIN_PATCH = 0;


    public static boolean checkDependency() {

        final ModSpecAPI approOverhaulSpec = Global.getSettings().getModManager().getModSpec("ApproLight");

        final VersionInfoAPI approVersion = approOverhaulSpec.getVersionInfo();

        // Each version component must be a plain integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        final int major = Integer.parseInt(approVersion.getMajor());
        final int minor = Integer.parseInt(approVersion.getMinor());
        final int patch = Integer.parseInt(approVersion.getPatch());


        // The version is compared one component at a time: major first, then minor, then patch.
        // Against 1.1.0, version 2.0.0 passes on major, 1.0.9 fails on minor, and 1.1.0 passes on
        // patch.
        if (major > MIN_MAJOR) return true;
        if (major == MIN_MAJOR) {
            if (minor > MIN_MINOR) return true;
            if (minor == MIN_MINOR) return patch >= MIN_PATCH;
        }

        return false;
    }

    public static void runCheckProcess() {
        if (!checkDependency()) {
            // The localized template receives MIN_MAJOR, MIN_MINOR and MIN_PATCH in that order.
            // The RuntimeException then stops whatever called runCheckProcess.
            String message = String.format(Global.getSettings().getString("ALP_modChecker", "version_exception"), MIN_MAJOR, MIN_MINOR, MIN_PATCH);
            throw new RuntimeException(message);
        }
    }
}
