/* Stand-in for the game's API type FleetMemberAPI: only the members this mod calls. */
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.campaign.BuffManagerAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

/**
 * A fleet's ship entry: hull, variant, size class, stats, captain, buffs and repair state.
 */
public interface FleetMemberAPI {
    RepairTrackerAPI getRepairTracker();
    String getHullId();
    ShipVariantAPI getVariant();
    void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate);
    boolean isStation();
    boolean isCapital();
    boolean isCruiser();
    boolean isDestroyer();
    boolean isFrigate();
    MutableShipStatsAPI getStats();
    void setCaptain(PersonAPI captain);
    ShipHullSpecAPI getHullSpec();
    BuffManagerAPI getBuffManager();
}
