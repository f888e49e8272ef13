/* Stand-in for the game's API type DerelictShipEntityPlugin: the data a derelict ship entity is made from. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;

public class DerelictShipEntityPlugin {
    public static class DerelictShipData {
        public ShipRecoverySpecial.PerShipData ship;

        public DerelictShipData(ShipRecoverySpecial.PerShipData ship, boolean canHaveExtraCargo) {
            this.ship = ship;
        }
    }
}
