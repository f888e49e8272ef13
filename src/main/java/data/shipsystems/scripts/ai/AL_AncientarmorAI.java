/*
 * Decides when a ship toggles its system by scoring the situation every 0.4–0.6 seconds. If one
 * more second of the system's flux cost would overflow the flux pool, an active system is turned
 * off. Otherwise a score is built from AI flags, the estimated damage of nearby enemy missiles and
 * projectiles, shield efficiency and soft flux. A score above 2.5 turns an inactive system on, and
 * a score at or below 2.5 turns an active one off, so one threshold works in both directions.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import data.scripts.utils.AL.OwnerUtils;
import data.shipsystems.scripts.AL_AncientarmorStats;

import java.util.List;

import org.lazywizard.lazylib.combat.AIUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_AncientarmorAI
  implements ShipSystemAIScript
{
  private final IntervalUtil tracker = new IntervalUtil(0.4F, 0.6F);
  private ShipAPI ship;
  private ShipwideAIFlags flags;
  private CombatEngineAPI engine;
  private ShipSystemAPI system;
  
  @Override
  public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
    this.ship = ship;
    this.flags = flags;
    this.engine = engine;
    this.system = system;
  }

  @Override
  public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
    if (this.engine == null) {
      return;
    }
    if (this.engine.isPaused()) {
      return;
    }
    this.tracker.advance(amount);
    if (!this.tracker.intervalElapsed()) {
      return;
    }
    FluxTrackerAPI fluxTracker = this.ship.getFluxTracker();


    float decision = 0.0F;

    // An active system whose per-second flux cost added to current flux would pass max flux is
    // toggled at once, skipping all scoring.
    if (this.system.isActive()&&this.system.getFluxPerSecond() + fluxTracker.getCurrFlux() > fluxTracker.getMaxFlux()) {
    	this.ship.useSystem();
        return;
    }
    if (this.flags.hasFlag(ShipwideAIFlags.AIFlags.PURSUING)) {
      decision -= 5.0F;
    }

    if (this.flags.hasFlag(ShipwideAIFlags.AIFlags.SAFE_FROM_DANGER_TIME)) {
      decision -= 5.0F;
    }

    if (this.flags.hasFlag(ShipwideAIFlags.AIFlags.HAS_INCOMING_DAMAGE)) {
      decision += 6.0F;
    }

    float incomingDamage = 0.0F;
    List<MissileAPI> closeMissiles = AIUtils.getNearbyEnemyMissiles(this.ship, 500.0F);
    if (!closeMissiles.isEmpty()) {
      for (MissileAPI missile : closeMissiles) {
        if (!missile.didDamage()) {
          // Damage is weighted by the damage type's shield multiplier to estimate what the shield
          // would have to absorb.
          incomingDamage += missile.getDamageAmount() * missile.getDamageType().getShieldMult();
        }
      }
    }

    List<DamagingProjectileAPI> closeProjectiles = CombatUtils.getProjectilesWithinRange(this.ship.getLocation(), 500.0F);
    
    for (DamagingProjectileAPI projectile : closeProjectiles) {
      // Skip own side's projectiles that are still live, and any that already hit
      if ((!projectile.isFading()) && (OwnerUtils.isSameOwner(this.ship, projectile)) || (projectile.didDamage()))
      {
        continue;
      }
      incomingDamage += projectile.getDamageAmount() * projectile.getDamageType().getShieldMult();
    }
    

    if (this.ship.getShield() != null)
    {
      // The right side is about 7% of the incoming damage. Only a shield that would take it for
      // less flux than that subtracts 4; with 0.6 flux per point and a multiplier of 1 it does
      // not, and at zero damage both sides are 0, so the else branches decide.
      if (this.ship.getShield().getFluxPerPointOfDamage() * this.ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue() * incomingDamage < incomingDamage * (1f - AL_AncientarmorStats.MAX_DAMAGE_REDUCTION_FACTOR) * AL_AncientarmorStats.DAMAGE_TO_FLUX_RATIO)
      {
        decision -= 4.0F;
   
      }
      else if (incomingDamage>this.ship.getFluxTracker().getMaxFlux()*0.05f)
      {
        // Damage above 5% of max flux adds 9, and anything smaller subtracts 3. For example, 100
        // damage against 3000 max flux is under the 150 cut-off. Ships without shields skip this
        // whole block.
        decision += 5.0F+4f;
      } else{
          decision += 5.0F-8f;
      }
    }

    if ((fluxTracker.getCurrFlux() - fluxTracker.getHardFlux()) / fluxTracker.getMaxFlux() > 0.3F)
    {
    	 // High soft flux shifts and scales the score: 4 becomes 9, while -4 becomes -3.
    	 decision = (decision + 2.0F) * 1.5F;
    }
    if (this.flags.hasFlag(ShipwideAIFlags.AIFlags.BACK_OFF))
    {
    	
      // Backing off halves the score, so 6 still passes the threshold at 3 but 4 falls to 2.
      decision *= 0.5F;
    }

    // Turning on also needs LazyLib to report the system usable this frame; turning off below has
    // no such check.
    if ((!this.system.isActive()) && (decision > 2.5F) && (AIUtils.canUseSystemThisFrame(this.ship)))
    {
      this.ship.useSystem();
    }
    
    if ((this.system.isActive()) && (decision <= 2.5F))
    {
      this.ship.useSystem();
    }
  }
}
