/* Stand-in for the game's API type SalvageSpecialAssigner: the stand-in game opens no salvage specials, so it makes none. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import java.util.Random;

public class SalvageSpecialAssigner {
    public static class ShipRecoverySpecialCreator {
        public ShipRecoverySpecialCreator(Random random, int minShips, int maxShips, boolean wrecks, Object type, WeightedRandomPicker<String> factionPicker) {
        }

        public Object createSpecial(SectorEntityToken entity, Object context) {
            return null;
        }
    }
}
