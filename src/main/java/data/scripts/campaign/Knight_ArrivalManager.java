/*
 * Every-frame campaign script that creates one Knight_ArrivalIntel at a randomly picked system and
 * then advances it each frame until it reports done. Creation waits for a 12 to 24 month interval,
 * or happens at once in dev mode. isDone always returns false, so the script stays registered
 * after the arrival ends.
 */
package data.scripts.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.campaign.intel.Knight_ArrivalIntel;

// Starts a Knight arrival at a picked system once the interval elapses
public class Knight_ArrivalManager implements EveryFrameScript {

    /**
     * Once set, this is never reset, so this script instance starts at most one arrival.
     */
    private Knight_ArrivalIntel arrivalIntel;
    private IntervalUtil arrivalCheck = new IntervalUtil(12, 24);

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    @Override
    public void advance(float amount) {

        // The frame time is converted to in-game months, so the interval bounds of 12 and 24 are
        // months.
        float months = Global.getSector().getClock().convertToMonths(amount);
        arrivalCheck.advance(months);

        if (arrivalCheck.intervalElapsed() && arrivalIntel == null) {
            // pickHabitableSystem returns null when no system qualifies, and that null is what the
            // intel receives.
            arrivalIntel = new Knight_ArrivalIntel(pickHabitableSystem());
        }
        // In dev mode the arrival is created on the first frame without waiting for the interval.
        if (Global.getSettings().isDevMode() && arrivalIntel == null) {
            arrivalIntel = new Knight_ArrivalIntel(pickHabitableSystem());
        }

        if (arrivalIntel != null && !arrivalIntel.isDone()) {
            arrivalIntel.advance(amount);
        }
    }

    private StarSystemAPI pickHabitableSystem() {
        WeightedRandomPicker<StarSystemAPI> picker = new WeightedRandomPicker<>();

        for (StarSystemAPI system : Global.getSector().getStarSystems()) {
            // Systems the player visited within the last 45 days are skipped.
            boolean recentlyVisited = Global.getSector().getClock().getElapsedDaysSince(system.getLastPlayerVisitTimestamp()) < 45;
            if (recentlyVisited) continue;

            // The tags are checked in order and the first match sets the weight. An untagged
            // system stays at weight 0 but is still added if it passes the checks below.
            float prob = 0f;
            if (system.hasTag("theme_misc_skip")) {
                prob = 1f;
            } else if (system.hasTag("theme_misc")) {
                prob = 3f;
            } else if (system.hasTag("theme_remnant_no_fleets")) {
                prob = 3f;
            } else if (system.hasTag("theme_ruins")) {
                prob = 5f;
            } else if (system.hasTag("theme_core_unpopulated")) {
                prob = 1f;
            }

            // Skip pulsar systems and systems with markets
            boolean isDangerous = Misc.hasPulsar(system);
            boolean hasPlanetaryStructures = Misc.getMarketsInLocation(system).size() > 0;

            if (!isDangerous && !hasPlanetaryStructures) {
                picker.add(system, prob);
            }
        }

        // For example, with one ruins system (weight 5) and one misc system (weight 3), the ruins
        // system is picked 5 times in 8.
        return picker.pick();
    }
}
