/* Stand-in for the game's API type ShipRecoverySpecial: the data of a ship that can be recovered. */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special;

public class ShipRecoverySpecial {
    public static class PerShipData {
        public String variantId;
        public ShipCondition condition;

        public PerShipData(String variantId, ShipRecoverySpecial.ShipCondition condition) {
            this.variantId = variantId;
            this.condition = condition;
        }
    }

    public enum ShipCondition {
        BATTERED
    }
}
