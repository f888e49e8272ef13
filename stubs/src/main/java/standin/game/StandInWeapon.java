/*
 * Stand-in game weapon: a weapon by id in a slot, with its type, range, beam and decorative flags,
 * AI hints and ammo (Integer.MAX_VALUE for none to run out); it is its own spec.
 */
package standin.game;

import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class StandInWeapon implements WeaponAPI, WeaponSpecAPI {
    public final String id;
    public WeaponSlotAPI slot;
    public WeaponType type = WeaponType.BALLISTIC;
    public float maxRange = 600f;
    public boolean beam, decorative;
    public final Set<AIHints> aiHints = EnumSet.noneOf(AIHints.class);
    public int ammo = Integer.MAX_VALUE, maxAmmo = Integer.MAX_VALUE;
    public float ammoPerSecond;

    public static class Slot implements WeaponSlotAPI {
        public final String id;

        public Slot(String id) {
            this.id = id;
        }
    }

    public StandInWeapon(String id) {
        this.id = id;
    }

    public StandInWeapon(String id, String slotId, WeaponType type, float maxRange, boolean beam, AIHints... aiHints) {
        this(id);
        this.slot = new Slot(slotId);
        this.type = type;
        this.maxRange = maxRange;
        this.beam = beam;
        this.aiHints.addAll(List.of(aiHints));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public WeaponSlotAPI getSlot() {
        return slot;
    }

    @Override
    public WeaponSpecAPI getSpec() {
        return this;
    }

    @Override
    public WeaponType getType() {
        return type;
    }

    @Override
    public float getMaxRange() {
        return maxRange;
    }

    @Override
    public boolean isBeam() {
        return beam;
    }

    @Override
    public boolean hasAIHint(AIHints hint) {
        return aiHints.contains(hint);
    }

    @Override
    public boolean isDecorative() {
        return decorative;
    }

    @Override
    public float getRange() {
        return maxRange;
    }

    @Override
    public int getAmmo() {
        return ammo;
    }

    @Override
    public int getMaxAmmo() {
        return maxAmmo;
    }

    @Override
    public float getAmmoPerSecond() {
        return ammoPerSecond;
    }
}
