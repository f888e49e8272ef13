/*
 * Each combat frame, for a living ship with a ship system, slaves its child modules to the parent
 * and gates some weapons on the system. For every module it copies engine commands, flameout, ship
 * target, venting and overload from the parent. It also pushes the module outward by the smoothed
 * system level and eases its facing toward the parent's facing, nudged at the target. Weapons with
 * id AL_aohengun are held at full cooldown while that level stays below 0.7.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import data.scripts.util.MagicAnim;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.advanced.MyBaseHullMod;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;

public class AL_TaowuFrameWork extends MyBaseHullMod {
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (ship.isAlive()) {
            // The data object is looked up under the key AL_taowuData and built by CREATOR, and
            // reusing it is what lets previousFacing carry over between frames.
            DataUtils.getData(TaowuData.CREATOR, ship).advance(ship, amount);
        }
    }


    private static final class TaowuData {

        private static final DataUtils.CustomDataCreator<TaowuData> CREATOR = new DataUtils.CustomDataCreator<TaowuData>() {
            @Override
            public TaowuData create(ShipAPI ship) {
                return new TaowuData(ship);
            }

            @Override
            public String getKey() {
                return "AL_taowuData";
            }
        };

        /**
         * Starts at the parent's facing and is the single eased angle written to every module; the
         * loop steps it once per module each frame.
         */
        private float previousFacing;
        private List<WeaponAPI> aohenguns;

        public TaowuData(ShipAPI ship) {
            aohenguns = new ArrayList<>();
            previousFacing = ship.getFacing();
            for (WeaponAPI weapon : ship.getAllWeapons()) {
                if ("AL_aohengun".equals(weapon.getId())) {
                    aohenguns.add(weapon);
                }
            }
        }

        public void advance(ShipAPI ship, float amount) {
            List<ShipAPI> ships = ship.getChildModulesCopy();
            ShipSystemAPI shipSystem = ship.getSystem();
            if (shipSystem != null) {
                // Smoothed effect level, 0 to 1, drives the offset, the turn-rate boost, the flame
                // colour fade and the cooldown gate.
                float sysLevel = MagicAnim.smooth(shipSystem.getEffectLevel());
                if (!ships.isEmpty()) {
                    ShipEngineControllerAPI controller = ship.getEngineController();
                    boolean sysOn = shipSystem.isActive();
                    for (ShipAPI moduleShip : ships) {
                        //旋转速度
                        float turnRate = 0.8F;
                        // The hull id suffix picks the side, which sets the turn direction that
                        // doubles turnRate and the sign of the offset.
                        boolean isLeft = moduleShip.getHullSpec().getHullId().endsWith("left");
                        //这里用的单独存储的朝向，相对平滑
                        float facing = ship.getFacing();
                        if (ship.getShipTarget() != null) {
                            // Goal facing is hull facing plus the shortest rotation to the
                            // module-to-target angle, clamped to ±10 degrees: facing 90 with the
                            // target at 130 gives +40, clamped to +10, so the goal is 100.
                            float targetFacing = MathUtils.getShortestRotation(facing, VectorUtils.getAngle(moduleShip.getLocation(), ship.getShipTarget().getLocation()));
                            if (targetFacing > 0) {
                                targetFacing = Math.min(10f, targetFacing);
                            } else {
                                targetFacing = Math.max(-10f, targetFacing);
                            }
                            facing += targetFacing;
                        }
                        if (controller.isAccelerating()) {
                            moduleShip.giveCommand(ShipCommand.ACCELERATE, null, 0);
                        }
                        if (controller.isAcceleratingBackwards()) {
                            moduleShip.giveCommand(ShipCommand.ACCELERATE_BACKWARDS, null, 0);
                        }
                        if (controller.isDecelerating()) {
                            moduleShip.giveCommand(ShipCommand.DECELERATE, null, 0);
                        }
                        if (controller.isStrafingLeft()) {
                            moduleShip.giveCommand(ShipCommand.STRAFE_LEFT, null, 0);
                        }
                        if (controller.isStrafingRight()) {
                            moduleShip.giveCommand(ShipCommand.STRAFE_RIGHT, null, 0);
                        }
                        if (controller.isTurningLeft()) {
                            moduleShip.giveCommand(ShipCommand.TURN_LEFT, null, 0);
                            if (isLeft) {
                                turnRate *= 2;
                            }
                        }
                        if (controller.isTurningRight()) {
                            moduleShip.giveCommand(ShipCommand.TURN_RIGHT, null, 0);
                            if (!isLeft) {
                                turnRate *= 2;
                            }
                        }

                        ShipEngineControllerAPI moduleController = moduleShip.getEngineController();
                        if (moduleController != null) {
                            // Flameout spreads only to a module not already flaming or flamed out,
                            // so forceFlameout is not reapplied every frame.
                            if ((controller.isFlamingOut() || controller.isFlamedOut()) && !moduleController.isFlamingOut() && !moduleController.isFlamedOut()) {
                                moduleShip.getEngineController().forceFlameout(true);
                            }
                            if (sysOn) {
                                moduleController.extendFlame(this, 1f, 0.2F, 0.5F);
                                moduleController.fadeToOtherColor(this, Constants.SOLID_RED_0, Color.white, sysLevel, 1.0f);
                            }
                        }
                        if (ship.getShipTarget() != null) {
                            moduleShip.setShipTarget(ship.getShipTarget());
                        }

                        //关于flux
                        FluxTrackerAPI tracker = ship.getFluxTracker();
                        // While the parent vents, the zero multiplier is lifted and the module is
                        // told to vent too; otherwise a module not already venting has its vent
                        // rate multiplied by 0.
                        if (tracker.isVenting()) {
                            moduleShip.getMutableStats().getVentRateMult().unmodify("AL_taowu_module");
                            moduleShip.giveCommand(ShipCommand.VENT_FLUX, null, 0);
                        } else if (!moduleShip.getFluxTracker().isVenting()) {
                            moduleShip.getMutableStats().getVentRateMult().modifyMult("AL_taowu_module", 0f);
                        }
                        if (tracker.isOverloaded()) {
                            if (moduleShip.getFluxTracker().isOverloaded()) {
                                // A shorter module overload is passed the difference, e.g. parent
                                // 5 s and module 2 s give forceOverload(3); a module not
                                // overloaded gets the parent's full remaining time.
                                if (moduleShip.getFluxTracker().getOverloadTimeRemaining() < tracker.getOverloadTimeRemaining()) {
                                    moduleShip.getFluxTracker().forceOverload(tracker.getOverloadTimeRemaining() - moduleShip.getFluxTracker().getOverloadTimeRemaining());
                                }
                            } else {
                                moduleShip.getFluxTracker().forceOverload(tracker.getOverloadTimeRemaining());
                            }
                        }
                        //模块偏移位置
                        if (isLeft) {
                            // At sysLevel 1 the offset is (-10, -10) for the left module and (-10,
                            // 10) for the right; at 0 both are (0, 0).
                            moduleShip.getModuleOffset().set(-10f * sysLevel, -10f * sysLevel);
                        } else {
                            moduleShip.getModuleOffset().set(-10f * sysLevel, 10f * sysLevel);
                        }
                        //平滑过度，先瞬转后变慢
                        if (sysLevel < 1f) {
                            // Multiplier 1 + 10 × (1 - sysLevel) is 11 at level 0, 6 at 0.5 and 1
                            // at full, so with base 0.8 and no turning the rate falls from 8.8 to
                            // 0.8.
                            turnRate *= 1f + (10f * (1f - sysLevel));
                        }
                        // Moves the angle by amount × turnRate of the remaining gap; at 60 frames
                        // per second with turnRate 8.8 that is about 15% of the gap per frame.
                        previousFacing += MathUtils.getShortestRotation(previousFacing, facing) * amount * turnRate;
                        moduleShip.setFacing(previousFacing);
                    }
                }
                // Runs even with no modules; the reset repeats every frame while the smoothed
                // level is under 0.7.
                if (sysLevel < 0.7F) {
                    for (WeaponAPI weapon : aohenguns) {
                        weapon.setRemainingCooldownTo(weapon.getCooldown());
                    }
                }
            }
        }
    }
}
