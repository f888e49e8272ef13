/*
 * Stand-in game fleet member: a variant, its stats, captain, CR (its hull's at first, and its hull's
 * as the maximum) and buffs, which a ship deployed from it starts with too.
 */
package standin.game;

import com.fs.starfarer.api.campaign.BuffManagerAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;

import java.util.ArrayList;
import java.util.List;

public class StandInFleetMember implements FleetMemberAPI, RepairTrackerAPI, BuffManagerAPI {
    public StandInVariant variant;
    public StandInShipStats stats = new StandInShipStats();
    public PersonAPI captain;
    public float cr;
    public final List<Buff> buffs = new ArrayList<>();

    public StandInFleetMember(StandInVariant variant) {
        this.variant = (StandInVariant) variant.clone();
        cr = variant.hull.cr;
    }

    @Override
    public RepairTrackerAPI getRepairTracker() {
        return this;
    }

    @Override
    public float getMaxCR() {
        return variant.hull.cr;
    }

    @Override
    public void setCR(float cr) {
        this.cr = cr;
    }

    @Override
    public String getHullId() {
        return variant.hull.id;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return variant.hull;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public void setVariant(ShipVariantAPI variant, boolean withRefit, boolean withStatsUpdate) {
        this.variant = (StandInVariant) variant;
    }

    @Override
    public boolean isStation() {
        return variant.hull.station;
    }

    @Override
    public boolean isCapital() {
        return variant.hull.size == ShipAPI.HullSize.CAPITAL_SHIP;
    }

    @Override
    public boolean isCruiser() {
        return variant.hull.size == ShipAPI.HullSize.CRUISER;
    }

    @Override
    public boolean isDestroyer() {
        return variant.hull.size == ShipAPI.HullSize.DESTROYER;
    }

    @Override
    public boolean isFrigate() {
        return variant.hull.size == ShipAPI.HullSize.FRIGATE;
    }

    @Override
    public MutableShipStatsAPI getStats() {
        return stats;
    }

    @Override
    public void setCaptain(PersonAPI captain) {
        this.captain = captain;
    }

    @Override
    public BuffManagerAPI getBuffManager() {
        return this;
    }

    /** A buff with an id already there replaces it. */
    @Override
    public void addBuff(Buff buff) {
        buffs.removeIf(b -> b.getId().equals(buff.getId()));
        buffs.add(buff);
    }

    @Override
    public Buff getBuff(String id) {
        for (Buff buff : buffs) {
            if (buff.getId().equals(id)) return buff;
        }
        return null;
    }

    /** As the game does each campaign frame: buffs age, expired ones go, the rest apply to fresh stats. */
    public void advance(float days) {
        stats = new StandInShipStats();
        for (Buff buff : new ArrayList<>(buffs)) {
            buff.advance(days);
            if (buff.isExpired()) {
                buffs.remove(buff);
            } else {
                buff.apply(this);
            }
        }
    }

    /** Its buffs applied to the stats of a ship deployed from it, as its own stats carry into combat. */
    public void applyBuffs(StandInShipStats shipStats) {
        StandInShipStats own = stats;
        stats = shipStats;
        for (Buff buff : buffs) buff.apply(this);
        stats = own;
    }
}
