/*
 * Stand-in game weapon: a weapon by id in a slot, with its name, type, range, beam and decorative
 * flags and AI hints; it is its own spec and its own ammo tracker. A ship makes its weapons from
 * their specs (data/weapons/<id>.wpn), each with its own every-frame effect, as the game does;
 * tests may build one in code. Told to fire, it charges up over its charge-up time, fires, spending
 * one ammo, holds a beam's burst for its burst duration, then charges down over its cooldown,
 * firing all the while; charge-up and cooldown run faster with the ship's rate of fire for its
 * type. Ammo regenerates at its ammo per second. As it fires, a shot of its projectile spec leaves
 * its fire point at its angle, through the engine's spawnProjectile, and its on-fire effect gets
 * onFire; a beam weapon has a beam while it fires, each beam with its own beam effect. Each frame
 * its effect gets advance after it. One made from its spec gets the autofire AI that the mod plugin
 * picks for it (none leaves it to the game: the stand-in has no autofire of its own), which
 * advances each frame before it and tells it to fire when it should. Its animation (frames, alpha,
 * pause) and sprite are only kept.
 */
package standin.game;

import com.fs.starfarer.api.AnimationAPI;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.combat.AmmoTrackerAPI;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.lwjgl.util.vector.Vector2f;

public class StandInWeapon implements WeaponAPI, WeaponSpecAPI, AmmoTrackerAPI {
    public final String id;
    public String name;
    public WeaponSlotAPI slot;
    public WeaponType type = WeaponType.BALLISTIC;
    public float maxRange = 600f;
    public boolean beam;
    public final Set<AIHints> aiHints = EnumSet.noneOf(AIHints.class);
    public StandInShip ship;
    public EveryFrameWeaponEffectPlugin effect;
    public OnFireEffectPlugin onFireEffect;
    /** A beam weapon's beam effect class (beamEffect), or null; and its beam while it fires. */
    public String beamEffect;
    public StandInBeam activeBeam;
    /** The autofire AI the mod plugin picked for it, or null. */
    public AutofireAIPlugin autofireAI;
    /** The spec of the projectile it fires (its spec's projectileSpecId), or null. */
    public StandInProjectileSpec projectileSpec;
    public Animation animation;
    public final StandInSprite sprite;
    public final Vector2f location = new Vector2f();
    public float currAngle, chargeUp, burstDuration, burstRemaining, cooldown, chargeLevel, cooldownRemaining, ammoPerSecond, reloadProgress;
    /** Its ammo and max ammo; Integer.MAX_VALUE for a weapon without ammo, as the game gives it. */
    public int ammo = Integer.MAX_VALUE, maxAmmo = Integer.MAX_VALUE;
    /** Set by the command to fire; the weapon takes it on the first frame it is ready. */
    public boolean fireCommand;
    public boolean firing, disabled;

    public static class Slot implements WeaponSlotAPI {
        public final String id;
        public boolean hardpoint;

        public Slot(String id) {
            this.id = id;
        }

        @Override
        public boolean isHardpoint() {
            return hardpoint;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    /** A weapon's animation: its frame count, the frame shown, its alpha and whether it is paused. */
    public static class Animation implements AnimationAPI {
        public final int numFrames;
        public int frame;
        public float alphaMult = 1f;
        public boolean paused;

        public Animation(int numFrames) {
            this.numFrames = numFrames;
        }

        @Override
        public int getNumFrames() {
            return numFrames;
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void setAlphaMult(float alphaMult) {
            this.alphaMult = alphaMult;
        }

        @Override
        public void setFrame(int index) {
            frame = index;
        }
    }

    public StandInWeapon(String id) {
        this.id = id;
        name = id;
        sprite = (StandInSprite) StandInGame.settings.getSprite("weapons", id);
    }

    public StandInWeapon(String id, String slotId, WeaponType type, float maxRange, boolean beam, AIHints... aiHints) {
        this(id);
        this.slot = new Slot(slotId);
        this.type = type;
        this.maxRange = maxRange;
        this.beam = beam;
        this.aiHints.addAll(List.of(aiHints));
    }

    /** The ship's weapon in the slot, made from its spec, with its own effect. */
    public StandInWeapon(StandInShip ship, String slotId, JSONObject spec) {
        this(spec.getString("id"), slotId, WeaponType.valueOf(spec.getString("type")), spec.optFloat("range", 0f), spec.optBoolean("beam"));
        this.ship = ship;
        name = spec.optString("name", id);
        chargeUp = spec.optFloat("chargeUp", 0f);
        burstDuration = spec.optFloat("burstDuration", 0f);
        cooldown = spec.optFloat("cooldown", 0f);
        ammo = maxAmmo = spec.optInt("maxAmmo", Integer.MAX_VALUE);
        ammoPerSecond = spec.optFloat("ammoPerSecond", 0f);
        projectileSpec = StandInGame.settings.projectiles.get(spec.optString("projectileSpecId"));
        if (spec.has("numFrames")) animation = new Animation(spec.getInt("numFrames"));
        if (spec.has("everyFrameEffect")) effect = (EveryFrameWeaponEffectPlugin) StandInShipSystem.create(spec.getString("everyFrameEffect"));
        if (spec.has("onFireEffect")) onFireEffect = (OnFireEffectPlugin) StandInShipSystem.create(spec.getString("onFireEffect"));
        beamEffect = spec.optString("beamEffect", null);
        PluginPick<AutofireAIPlugin> pick = Launcher.modPlugin.pickWeaponAutofireAI(this);
        if (pick != null) autofireAI = pick.plugin;
    }

    /** The command to fire. */
    public void fire() {
        fireCommand = true;
    }

    /** One frame: the autofire AI, the command to fire starts a charge-up, charge-up, burst or cooldown runs, ammo regenerates, the beam, then the effect. */
    public void advance(float amount) {
        location.set(ship.location);
        if (autofireAI != null) {
            autofireAI.advance(amount);
            if (autofireAI.shouldFire()) fire();
        }
        if (fireCommand && !firing && !disabled && cooldownRemaining <= 0f && ammo > 0) {
            firing = true;
            fireCommand = false;
        }
        float time = amount * rateOfFire();
        if (burstRemaining > 0f) {
            burstRemaining -= amount;
        } else if (cooldownRemaining > 0f || chargeLevel >= 1f) {
            cooldownRemaining = Math.max(0f, cooldownRemaining - time);
            chargeLevel = firing && cooldown > 0f ? cooldownRemaining / cooldown : 0f;
            firing &= cooldownRemaining > 0f;
        } else if (firing) {
            chargeLevel = chargeUp > 0f ? Math.min(1f, chargeLevel + time / chargeUp) : 1f;
            if (chargeLevel >= 1f) {
                if (usesAmmo()) ammo--;
                cooldownRemaining = cooldown;
                burstRemaining = burstDuration;
                if (projectileSpec != null) shoot();
            }
        }
        if (ammo < maxAmmo) {
            reloadProgress += amount * ammoPerSecond;
            ammo = Math.min(maxAmmo, ammo + (int) reloadProgress);
            reloadProgress %= 1f;
        }
        if (beam && firing && activeBeam == null) activeBeam = new StandInBeam(this);
        if (activeBeam != null) activeBeam.advance(amount);
        if (!firing) activeBeam = null;
        if (effect != null) effect.advance(amount, StandInGame.combatEngine, this);
    }

    /** Its shot: a projectile of its spec from its fire point at its angle, then its on-fire effect. */
    private void shoot() {
        StandInCombatEngine engine = StandInGame.combatEngine;
        DamagingProjectileAPI projectile = (DamagingProjectileAPI) engine.spawnProjectile(ship, this, id, getFirePoint(0), currAngle, ship.velocity);
        if (onFireEffect != null) onFireEffect.onFire(projectile, this, engine);
    }

    private float rateOfFire() {
        switch (type) {
            case BALLISTIC: return ship.stats.ballisticRoFMult.getModifiedValue();
            case ENERGY: return ship.stats.energyRoFMult.getModifiedValue();
            case MISSILE: return ship.stats.missileRoFMult.getModifiedValue();
            default: return 1f;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getWeaponId() {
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
        return type == WeaponType.DECORATIVE;
    }

    /** Its range as its ship's WeaponBaseRangeModifier listeners make it, then the ship's ballistic range bonus for a ballistic weapon. */
    @Override
    public float getRange() {
        if (ship == null) return maxRange;
        float range = ship.getWeaponBaseRange(this);
        return type == WeaponType.BALLISTIC ? ship.stats.ballisticWeaponRangeBonus.computeEffective(range) : range;
    }

    @Override
    public StandInShip getShip() {
        return ship;
    }

    @Override
    public AnimationAPI getAnimation() {
        return animation;
    }

    @Override
    public StandInSprite getSprite() {
        return sprite;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    /** The stand-in weapon has no barrels: it fires from its location. */
    @Override
    public Vector2f getFirePoint(int barrel) {
        return location;
    }

    @Override
    public float getCurrAngle() {
        return currAngle;
    }

    @Override
    public void setCurrAngle(float angle) {
        currAngle = angle;
    }

    @Override
    public int getAmmo() {
        return ammo;
    }

    @Override
    public float getChargeLevel() {
        return chargeLevel;
    }

    @Override
    public boolean isFiring() {
        return firing;
    }

    /** The stand-in does no repairs: a disabled weapon stays so for the battle. */
    @Override
    public void disable() {
        disabled = true;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public float getCooldownRemaining() {
        return cooldownRemaining;
    }

    @Override
    public void setRemainingCooldownTo(float cooldown) {
        cooldownRemaining = cooldown;
    }

    @Override
    public int getMaxAmmo() {
        return maxAmmo;
    }

    @Override
    public float getAmmoPerSecond() {
        return ammoPerSecond;
    }

    @Override
    public StandInProjectileSpec getProjectileSpec() {
        return projectileSpec;
    }

    @Override
    public AmmoTrackerAPI getAmmoTracker() {
        return this;
    }

    @Override
    public boolean usesAmmo() {
        return maxAmmo != Integer.MAX_VALUE;
    }

    @Override
    public float getCooldown() {
        return cooldown;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getTurretSpriteName() {
        return sprite.filename;
    }

    @Override
    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    @Override
    public void setAmmoPerSecond(float ammoPerSecond) {
        this.ammoPerSecond = ammoPerSecond;
    }

    @Override
    public void setMaxAmmo(int maxAmmo) {
        this.maxAmmo = maxAmmo;
    }
}
