/*
 * Applies a ship system whose strength follows effectLevel. It raises speed, turning, and energy
 * and ballistic rate of fire, lowers their flux cost, and drives matching engine, jitter,
 * afterimage and weapon-glow effects. apply runs on every update while the system is on, and
 * unapply strips every modifier under the same id. The toggle field limits the hull-sprite flash
 * to one per activation. unapply clears toggle so the next activation flashes again. Effect colors
 * are blended between SPRITE_COLOR and TRANSFER_COLOR, weighted by 1 - effectLevel.
 */
package data.shipsystems.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import data.scripts.plugins.MagicRenderPlugin;
import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;

import java.awt.Color;
import java.util.EnumSet;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_PlagueExpulsionStats extends BaseShipSystemScript {
    private final static Color SPRITE_COLOR = new Color(255, 100, 100, 200),
            TRANSFER_COLOR = new Color(100, 100, 255, 10);

    ////////////////////////////////////
    //   CONSTANTS / VALUES / OTHERS  //
    //      Constants / Values        //
    ////////////////////////////////////
    private static final float    MANU = 75, SPEED = 100,
            WEAPON_RATE = 50, WEAPON_FLUXSAVE = 50;

    /**
     * Set on the first apply of an activation so the sprite flash is added once, not every update.
     * Only unapply resets it.
     */
    private boolean toggle = false;

    @Override
    public void apply (
            MutableShipStatsAPI stats, String id,
            ShipSystemStatsScript.State state, float effectLevel
    ) {
        // Entities that are not ships get no modifiers and no effects at all.
        if (!(stats.getEntity() instanceof ShipAPI)) return;

        ShipAPI ship = (ShipAPI) stats.getEntity();

        // Reusing the same id on each call replaces the previous modifier instead of stacking it.
        // The bonus therefore follows the current effectLevel.
        stats.getMaxSpeed().modifyPercent(id, SPEED * effectLevel);
        stats.getAcceleration().modifyPercent(id, MANU * effectLevel * 2);
        stats.getDeceleration().modifyPercent(id, MANU * effectLevel);
        stats.getMaxTurnRate().modifyPercent(id, MANU * effectLevel);
        stats.getTurnAcceleration().modifyPercent(id, MANU * effectLevel * 2);

        stats.getEnergyWeaponFluxCostMod().modifyMult(id, 1 - WEAPON_FLUXSAVE * 0.01f * effectLevel);
        stats.getBallisticWeaponFluxCostMod().modifyMult(id, 1 - WEAPON_FLUXSAVE * 0.01f * effectLevel);

        stats.getEnergyRoFMult().modifyMult(id, 1 + 0.01f * WEAPON_RATE * effectLevel);
        stats.getBallisticRoFMult().modifyMult(id, 1 + 0.01f * WEAPON_RATE * effectLevel);

        Color color = ALMisc.colorBlend(SPRITE_COLOR, TRANSFER_COLOR, 1 - effectLevel);

        // Runs once per activation. Later updates skip the flash until unapply clears toggle.
        if (!toggle) {
            toggle = true;

            SpriteAPI sprite = Global
                    .getSettings()
                    .getSprite(ship.getHullSpec().getSpriteName());

            sprite.setAdditiveBlend();
            sprite.setColor(SPRITE_COLOR);
            // Hull sprites point up while ship facing is measured from the x-axis, hence the -90
            // degree offset.
            sprite.setAngle(ship.getFacing() - 90f);
            // The flash is a fixed 220 by 220 square whatever the hull size. It is placed at the
            // ship and carried with its velocity and spin.
            MagicRenderPlugin.addBattlespace(
                    sprite,
                    ship.getLocation(),
                    ship.getVelocity(),
                    new Vector2f(220f, 220f),
                    ship.getAngularVelocity(),
                    0.2f, 0.2f, 0.6f,
                    CombatEngineLayers.JUST_BELOW_WIDGETS
            );
        }

        // Afterimages spawn on only some updates, picked at random, so the trail looks sparse.
        if (MyMath.rollChance(0.25f)) {
            float facing = MathUtils.clampAngle(ship.getFacing());

            // Picks a random heading between the ship's facing and its direction of travel.
            // getShortestRotation keeps this to the smaller arc. It then adds ±15 degrees of
            // scatter and 180 to place the point behind. Example: facing 90 and velocity heading
            // 120 give a base in [90, 120]. A base of 100 with +5 scatter gives 285.
            float spawnAng =
                    MathUtils.clampAngle(
                            MathUtils.getRandomNumberInRange(
                                    facing,
                                    facing + MathUtils.getShortestRotation(
                                            facing,
                                            VectorUtils.getFacing(ship.getVelocity())
                                    )
                            ) + MathUtils.getRandomNumberInRange(-15f, 15f) + 180
                    );

            // With a null center, the point is an offset from the ship rather than a world
            // position, and the afterimage uses it that way. The upper distance bound shrinks with
            // effectLevel.
            Vector2f pointOnCircumference = MathUtils.getPointOnCircumference(
                    null,
                    MathUtils.getRandomNumberInRange(40f, 200f * effectLevel),
                    spawnAng
            );

            ship.addAfterimage(
                    color,
                    0, 0,
                    pointOnCircumference.x, pointOnCircumference.y,
                    1f, 0.15f, 0.2f, 0.75f, true,
                    false, false
            );
        }

        // Engine color, jitter and flame are keyed by this script instance, and unapply resets the
        // same keys to zero.
        ship.getEngineController().fadeToOtherColor(this, SPRITE_COLOR, color, effectLevel, 1f);
        ship.setJitter(this, color, effectLevel, 6, 15f * effectLevel);

        ship.getEngineController().extendFlame(this,
                4f * effectLevel,
                1.5f * effectLevel,
                3f * effectLevel
        );

        ship.setWeaponGlow(0.5f * effectLevel, color, EnumSet.allOf(WeaponAPI.WeaponType.class));
    }

    /**
     * Each index maps to one status line showing the current percentage. The (int) cast truncates:
     * SPEED 100 at effectLevel 0.555 shows "55%". The maneuver line shows MANU once, although
     * acceleration gets it twice.
     */
    @Override
    public StatusData getStatusData (
            int index, ShipSystemStatsScript.State state, float effectLevel
    ) {
        if (index == 3) return new StatusData(
                Constants.sys_i18n.format("pe_1", new Object[]{(int) (SPEED * effectLevel) + "%"}),
                false
        );

        if (index == 2) return new StatusData(
                Constants.sys_i18n.format("pe_2", new Object[]{(int) (MANU * effectLevel) + "%"}),
                false
        );

        if (index == 1) return new StatusData(
                Constants.sys_i18n.format("pe_3", new Object[]{(int) (WEAPON_FLUXSAVE * effectLevel) + "%"}),
                false
        );

        if (index == 0) return new StatusData(
                Constants.sys_i18n.format("pe_4", new Object[]{(int) (WEAPON_RATE * effectLevel) + "%"}),
                false
        );

        // Any other index gets null, so at most these four lines appear.
        return null;
    }

    @Override
    public void unapply (MutableShipStatsAPI stats, String id) {
        stats.getMaxSpeed().unmodify(id);
        stats.getAcceleration().unmodify(id);
        stats.getDeceleration().unmodify(id);
        stats.getMaxTurnRate().unmodify(id);
        stats.getTurnAcceleration().unmodify(id);

        stats.getEnergyWeaponFluxCostMod().unmodify(id);
        stats.getBallisticWeaponFluxCostMod().unmodify(id);

        stats.getEnergyRoFMult().unmodify(id);
        stats.getBallisticRoFMult().unmodify(id);

        // Re-arms the one-time sprite flash for the next activation.
        toggle = false;

        if (stats.getEntity() instanceof ShipAPI) {
            ShipAPI ship = (ShipAPI) stats.getEntity();
            ship.getEngineController().fadeToOtherColor(this, null, null, 0f, 0f);
            ship.setJitter(this, null, 0f, 0, 0f);

            ship.getEngineController().extendFlame(this,
                    0f,
                    0f,
                    0f
            );
        }
    }
}
