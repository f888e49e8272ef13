/*
 * Ties a pulse cannon's cooldown and range to its ship's flux. The weapon plugin creates one
 * HOPulseCannonRangeModifier per ship, registers it as a listener and caches it under
 * AL_hopc_modifier. The listener's advance keeps a smoothed flux factor, which lengthens the
 * cooldown here and shrinks a flat range bonus.
 */
package data.scripts.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;

import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.MyMath;

public class AL_HOPulseCannonEveryFrameEffect implements EveryFrameWeaponEffectPlugin {
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        final ShipAPI ship = weapon.getShip();

        HOPulseCannonRangeModifier targetingModifier = (HOPulseCannonRangeModifier) DataUtils.getData("AL_hopc_modifier", ship);
        if (targetingModifier == null) {
            targetingModifier = new HOPulseCannonRangeModifier(ship);
            // A listener is added and cached only when the ship has none of this class yet.
            if (!ship.hasListenerOfClass(HOPulseCannonRangeModifier.class)) {
                ship.addListener(targetingModifier);
                DataUtils.saveData("AL_hopc_modifier", ship, targetingModifier);
            }
        }

        if (weapon.isDisabled()) {
            return;
        }

        // The added time grows with the factor and the energy rate-of-fire multiplier, e.g. factor
        // 0.5, amount 0.016 and multiplier 1.2 give 0.0096 seconds.
        float addedTime = targetingModifier.getRealCoolDownFactor() * amount * ship.getMutableStats().getEnergyRoFMult().getModifiedValue();
        float currentCooldown = weapon.getCooldownRemaining();
        // Weapons that are ready, with cooldown at or near 0, are left alone.
        if (currentCooldown > 0.001f) {
            weapon.setRemainingCooldownTo(currentCooldown + addedTime);
        }
    }

    public static class HOPulseCannonRangeModifier implements WeaponBaseRangeModifier, AdvanceableListener {

        private ShipAPI ship;

        //smoothed flux-based factor: slows the cooldown and reduces the range bonus
        private float realCoolDownFactor = 0;
        private boolean hasAdvancedMods;

        public float getRealCoolDownFactor() {
            return realCoolDownFactor;
        }

        public HOPulseCannonRangeModifier(ShipAPI ship) {
            this.ship = ship;
            ShipVariantAPI variantAPI = ship.getVariant();
            // Set once at construction: true with AL_frequencybuffergrid, or with both
            // fluxdistributor and fluxbreakers.
            hasAdvancedMods = (variantAPI.hasHullMod("AL_frequencybuffergrid") || (variantAPI.hasHullMod("fluxdistributor") && variantAPI.hasHullMod("fluxbreakers")));
        }

        @Override
        public float getWeaponBaseRangePercentMod(ShipAPI ship, WeaponAPI weapon) {
            return 0;
        }

        @Override
        public float getWeaponBaseRangeMultMod(ShipAPI ship, WeaponAPI weapon) {
            return 1;
        }

        @Override
        public float getWeaponBaseRangeFlatMod(ShipAPI ship, WeaponAPI weapon) {
            if (weapon.getId().startsWith("AL_ho") && weapon.getId().endsWith("pulsecannon")) {
                // A flat bonus of 100 at factor 0, falling to 0 at factor 1, given only to ids
                // that start with AL_ho and end with pulsecannon.
                return 100 * (1 - realCoolDownFactor);
            }
            return 0;
        }

        @Override
        public void advance(float amount) {
            float currentFluxFactor = ship.getFluxLevel();

            float effectiveMaxFlux = 0.6f;
            if (hasAdvancedMods) effectiveMaxFlux = 0.8f;
            // Flux is scaled so the factor saturates at 60% flux, or at 80% with the hull mods
            // above; e.g. 0.3 flux gives 0.5, or 0.375 with them.
            currentFluxFactor = Math.min(currentFluxFactor / effectiveMaxFlux, 1);

            // The factor moves toward that target through MyMath.lerp with weight amount × 2, so
            // it trails flux changes instead of jumping.
            realCoolDownFactor = MyMath.lerp(realCoolDownFactor, currentFluxFactor, amount * 2f);
        }
    }
}
