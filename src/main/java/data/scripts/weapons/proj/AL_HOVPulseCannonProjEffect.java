/*
 * Adds the firing and impact sounds and visuals for the pulse cannon projectile. onFire reads a
 * per-ship modifier stored through DataUtils, which raises the fire sound's pitch and the flare's
 * size. It then rolls a flux-weighted chance to attach a per-frame shockwave plugin to the
 * projectile and draws the muzzle flash. onHit plays a shield or hull hit sound and sprays ten
 * glowing particles that lean away from the struck surface.
 */
package data.scripts.weapons.proj;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.SoundUtils;
import data.scripts.utils.AL.visual.particles.ParticleGlow;
import data.scripts.utils.AL.visual.particles.ParticleSystems;
import data.scripts.weapons.AL_HOPulseCannonEveryFrameEffect;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AL_HOVPulseCannonProjEffect implements OnFireEffectPlugin, OnHitEffectPlugin{
    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        ShipAPI ship = weapon.getShip();
        // Stays 1 when the ship has no stored modifier, so the sound and the flare keep their base
        // values.
        float oomph = 1f;
        AL_HOPulseCannonEveryFrameEffect.HOPulseCannonRangeModifier modifier = (AL_HOPulseCannonEveryFrameEffect.HOPulseCannonRangeModifier)DataUtils.getData("AL_hopc_modifier", ship);
        
        // A cooldown factor of 0.5 gives 1 + 0.5 * 0.2 = 1.1, while a factor of 1 leaves it at 1.
        if(modifier != null) oomph = 1F+(1F-modifier.getRealCoolDownFactor())*0.2f;
        
        // oomph is passed as the pitch, so a lower cooldown factor makes the shot sound higher.
        Global.getSoundPlayer().playSound("AL_hov_pulsecannon_fire", oomph, 1f, weapon.getLocation(), ship.getVelocity());
        
        //The lower the flux level, the more likely the shockwave spawns
        float ratio = 1-ship.getFluxLevel();
        // Squaring makes the odds fall quickly: at 50% flux the chance is 0.25, and at full flux
        // it is zero.
        if(MyMath.rollChance(ratio*ratio)){
            engine.addPlugin(new AL_HOSPulseCannonProjEffect.HOPulseCannonProjEveryFrame(projectile, weapon, ship));
        }

        //Muzzle flash
        Vector2f flare = MathUtils.getPointOnCircumference(null, 250f, weapon.getCurrAngle());
        Vector2f muzzle = weapon.getFirePoint(0);
        engine.addSmoothParticle(muzzle, flare, 150f*oomph, 0.8f, 0.30f, Constants.SOLID_PURPLE_1);
        
        // Places three puffs 0, 20 and 40 units ahead of the muzzle along the barrel angle, with
        // sizes shrinking from 80 to 50 to 20.
        for(int i = 0; i < 3; i++){
            Vector2f buildup = MathUtils.getPointOnCircumference(muzzle, i*20f, weapon.getCurrAngle());
            engine.spawnExplosion(buildup, MyMath.ZERO, Constants.SOLID_PURPLE_0, 80f-i*30f, 0.2f);
        }
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        if(shieldHit) SoundUtils.playSoundOnceWithWiggle("AL_ho_pulsecannon_hit_shield", point);
        else SoundUtils.playSoundOnceWithWiggle("AL_ho_pulsecannon_hit_entity", point);

        // Takes the angle from the shield centre, or from the target's centre on a hull hit, to
        // the impact point, so particles fly outward from the surface that was struck.
        float collisionAngle = VectorUtils.getAngle(shieldHit ? target.getShield().getLocation() : target.getLocation(), point);
        for(int i = 0; i < 10; i++){
            float angle = MyMath.getRandomAngle();
            // Moves the random angle 30% of the way toward the outward angle, so the spray leans
            // outward but still scatters.
            angle = angle+MathUtils.getShortestRotation(angle, collisionAngle)*0.3f;

            Vector2f particleVel = MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(100f, 200f), angle);

            float size = MathUtils.getRandomNumberInRange(6f, 12f);
            float dur = MathUtils.getRandomNumberInRange(0.6f, 0.8f);
            float in = MathUtils.getRandomNumberInRange(0.1f, 0.2f);
            float out = MathUtils.getRandomNumberInRange(0.2f, 0.3f);

            Color color = ALMisc.getRandomBlendColor(Constants.SOLID_LIGHT_BLUE_0, Constants.SOLID_BRIGHT_LILAC);

            ParticleSystems.SMOOTH_SQ.addParticle(point, particleVel, size, 0f, dur, in, 0f, out, color, true).setGlow(ParticleGlow.DEFAULT);
        }
    }
}
