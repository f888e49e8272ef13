/* Stand-in for the game's API type SalvageSpecialAssigner: makes a derelict's ship recoverable. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import java.util.Random;
import standin.game.StandInEntity;

public class SalvageSpecialAssigner {
    public static class ShipRecoverySpecialCreator {
        public ShipRecoverySpecialCreator(Random random, int minShips, int maxShips, boolean wrecks, Object type, WeightedRandomPicker<String> factionPicker) {
        }

        /** The entity's own derelict ship becomes the ship the special recovers. */
        public Object createSpecial(SectorEntityToken entity, Object context) {
            ShipRecoverySpecial.ShipRecoverySpecialData data = new ShipRecoverySpecial.ShipRecoverySpecialData();
            Object params = ((StandInEntity) entity).customPluginParams;
            if (params instanceof DerelictShipEntityPlugin.DerelictShipData) {
                data.ships.add(((DerelictShipEntityPlugin.DerelictShipData) params).ship);
            }
            return data;
        }
    }
}
