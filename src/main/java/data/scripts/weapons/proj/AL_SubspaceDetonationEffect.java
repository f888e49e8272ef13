/*
 * Handles the subspace shell's detonation. When the proximity fuse fires, onExplosion spawns a
 * damaging explosion credited to the firing ship, plus a short wave distortion and a lens flare at
 * the shell's position. The explosion spec carries a new instance of this same class as its
 * effect, so onHit runs for whatever the blast strikes and applies corrosion there.
 */
package data.scripts.weapons.proj;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ProximityExplosionEffect;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import data.scripts.plugins.AL_FieryCorrosionPlugin;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.visual.LensFlare;

import java.awt.Color;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.WaveDistortion;
import org.lwjgl.util.vector.Vector2f;

public class AL_SubspaceDetonationEffect implements ProximityExplosionEffect, OnHitEffectPlugin{
    
    @Override
    public void onExplosion(DamagingProjectileAPI projectile, DamagingProjectileAPI source) {

        DamagingExplosionSpec boom = new DamagingExplosionSpec(
            0f, 150f, 100f, 0f, 
            0f, CollisionClass.PROJECTILE_NO_FF, CollisionClass.PROJECTILE_NO_FF, 
            4f, 8f, 0.5f, 20, 
            Constants.SOLID_RED_0, Color.black
        );
        // Ties the blast back to onHit below; without this line, the blast applies no corrosion.
        boom.setEffect(new AL_SubspaceDetonationEffect());
        boom.setShowGraphic(true);
        boom.setUseDetailedExplosion(false);
        // source.getSource() makes the ship that fired the original projectile the owner of the
        // explosion's damage.
        Global.getCombatEngine().spawnDamagingExplosion(boom, source.getSource(), projectile.getLocation());

        WaveDistortion wave = new WaveDistortion();
        wave.setLocation(projectile.getLocation());
        wave.setIntensity(10f);
        wave.fadeInIntensity(0.1f);
        wave.fadeOutSize(0.2f);
        wave.setSize(200f);
        LensFlare.addAnamorphicFlare(projectile.getLocation(), 20f, 150f, 0f, Color.white, Constants.SOLID_PURPLE_1, 0.2f).setSingleFlickerMode();
        // All settings are made on the wave before it is registered with the shader.
        DistortionShader.addDistortion(wave);
    }

    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Shield hits and non-ship targets get no corrosion; only hull or armour hits on a ship
        // do.
        if(!shieldHit && target instanceof ShipAPI){
            AL_FieryCorrosionPlugin.addCorrosion(
                0.25f, projectile.getSource(), (ShipAPI) target, 
                100f, 2f, 
                point, 50f
            );
        }
    }

}
