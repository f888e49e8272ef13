/*
 * Toggles a two-state system every 0.2–0.3 seconds from the ship's flux, the target's flux and AI
 * flags. turnOnYang calls useSystem only while the system is active, and turnOnYing only while it
 * is inactive. Each helper therefore moves the system into one state and does nothing if it is
 * already there: Yang is the inactive state and Ying the active one. With enemies in range,
 * trouble or retreat picks Ying, pursuit picks by weapon range, and otherwise flux levels decide.
 * With no enemies, any flux above 1% picks Ying.
 */
package data.shipsystems.scripts.ai;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_EclipseModeAI implements ShipSystemAIScript {
  private final IntervalUtil tracker = new IntervalUtil(0.2f, 0.3f);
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
    if (engine == null) {
      return;
    }

    if (engine.isPaused()) {
      return;
    }

    // Only update every 0.2s or so
    tracker.advance(amount);
    if (!tracker.intervalElapsed()) {
      return;
    }

    // State is read once per tick and only one helper runs per tick, so the helpers never see a
    // toggle made earlier in the same pass.
    boolean onOff = system.isActive();

    // Ship or target flux above 0.75 counts as alarming, below 0.5 as safe; 0.15 is the soft-flux
    // margin.
    float alarmfulLevel = 0.75f;
    float safeLevel = 0.5f;
    float calmedLevel = 0.15f;
    float fluxLevel = ship.getFluxLevel();
    float hardFluxLevel = ship.getHardFluxLevel();

    if (ship.areAnyEnemiesInRange()) {
      if (flags.hasFlag(ShipwideAIFlags.AIFlags.NEEDS_HELP)
              || flags.hasFlag(ShipwideAIFlags.AIFlags.BACKING_OFF)) {
        turnOnYing(onOff);
        return;// switch to Ying when in trouble or backing off
      }

      if (flags.hasFlag(ShipwideAIFlags.AIFlags.PURSUING)) {
        if (target != null) {
          float decideRange = 0f;
          float totalWeapon = 0;

          for (WeaponAPI w : ship.getUsableWeapons()) {
            if (w.isDecorative() || w.hasAIHint(WeaponAPI.AIHints.PD) || w.getType().equals(WeaponAPI.WeaponType.MISSILE)) {
              continue;
            }

            decideRange += w.getRange();
            totalWeapon++;
          }

          // Compares distance to the average range of non-decorative, non-PD, non-missile weapons,
          // e.g. ranges 600 and 800 give 700. With no such weapon, 0/0 is NaN, the comparison is
          // false and Ying is chosen.
          if (MathUtils.getDistance(ship, target) <= decideRange / totalWeapon) {
            turnOnYang(onOff);
          } else {
            turnOnYing(onOff);
          }
        } else {
          turnOnYing(onOff);
        }
      } else {
        if (fluxLevel > alarmfulLevel) {
          if (target != null) {
            float tFlux = target.getFluxLevel();
            // If the target's flux sits between 0.5 and 0.75, neither helper is called and the
            // system stays as it is.
            if (tFlux > alarmfulLevel) {
              turnOnYang(onOff);
            } else {
              if (tFlux < safeLevel) {
                turnOnYing(onOff);
              }
            }
          } else {
            if (ship.areSignificantEnemiesInRange()) {
              turnOnYing(onOff);
            } else {
              turnOnYang(onOff);
            }
          }
        } else {
          // Soft flux is total minus hard flux; more than 15% soft flux picks Ying.
          if (fluxLevel - hardFluxLevel > calmedLevel) {
            turnOnYing(onOff);
          } else {
            if (target != null) {
              float tFluxLevel = target.getFluxLevel();
              if (tFluxLevel < safeLevel) {
                // Yang needs both target and own flux below 0.5; a target at or above 0.5 picks
                // Yang regardless of own flux.
                if (fluxLevel < safeLevel) {
                  turnOnYang(onOff);
                } else {
                  turnOnYing(onOff);
                }
              } else {
                turnOnYang(onOff);
              }
            } else {
              turnOnYang(onOff);
            }
          }
        }
      }
    } else {
      // Out of combat, Yang is kept only while flux is essentially zero.
      if (fluxLevel > 0.01) {
        turnOnYing(onOff);
      } else {
        turnOnYang(onOff);
      }
    }
  }

  private void turnOnYang(boolean onOff) {
    if (onOff) {
      ship.useSystem();
    }
  }

  private void turnOnYing(boolean onOff) {
    if (!onOff) {
      ship.useSystem();
    }
  }


}
