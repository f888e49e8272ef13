/*
 * Stand-in for the game's API type ShipSystemStatsScript: what the game calls on a ship system's
 * stats script while the system runs.
 */
package com.fs.starfarer.api.plugins;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;

public interface ShipSystemStatsScript {
    public enum State {
        IN, ACTIVE, OUT
    }

    public static class StatusData {
        public final String text;
        public final boolean isDebuff;

        public StatusData(String text, boolean isDebuff) {
            this.text = text;
            this.isDebuff = isDebuff;
        }
    }

    void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel);
    void unapply(MutableShipStatsAPI stats, String id);
    StatusData getStatusData(int index, State state, float effectLevel);
    String getInfoText(ShipSystemAPI system, ShipAPI ship);
    boolean isUsable(ShipSystemAPI system, ShipAPI ship);
}
