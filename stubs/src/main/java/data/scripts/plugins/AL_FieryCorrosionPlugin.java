/*
 * Stand-in for the base mod ApproLight's AL_FieryCorrosionPlugin, written from its callers: a
 * corrosion burns on a ship at the point it was hit, anchored to the ship, and deals its damage to
 * the ship (energy, past its shield) over its duration, credited to its source, in ticks of its
 * interval (the first argument); the 8-argument form also adds its flux to the ship, as hard flux,
 * the same way. One plugin a battle, added to the engine as a combat plugin with the battle's first
 * corrosion, burns them all each frame. The flames (of the last argument's size) are the
 * renderer's.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import java.util.ArrayList;
import java.util.List;

import org.lazywizard.lazylib.combat.entities.AnchoredEntity;
import org.lwjgl.util.vector.Vector2f;

public class AL_FieryCorrosionPlugin extends BaseEveryFrameCombatPlugin {
    public final List<Corrosion> corrosions = new ArrayList<>();
    private CombatEngineAPI engine;

    public static class Corrosion {
        public final ShipAPI source, target;
        public final AnchoredEntity point;
        public final float interval, damage, flux, duration;
        /** The time it has burned, and the time its damage has been dealt for. */
        public float elapsed, dealt;

        public Corrosion(float interval, ShipAPI source, ShipAPI target, float damage, float flux, float duration, Vector2f point) {
            this.interval = interval;
            this.source = source;
            this.target = target;
            this.damage = damage;
            this.flux = flux;
            this.duration = duration;
            this.point = new AnchoredEntity(target, point);
        }
    }

    public static boolean addCorrosion(float interval, ShipAPI source, ShipAPI target, float damage, float duration, Vector2f point, float size) {
        return addCorrosion(interval, source, target, damage, 0f, duration, point, size);
    }

    /** A corrosion on the target, and true; a ship that is no longer alive takes none, and false. */
    public static boolean addCorrosion(float interval, ShipAPI source, ShipAPI target, float damage, float flux, float duration, Vector2f point, float size) {
        if (!target.isAlive()) return false;
        CombatEngineAPI engine = Global.getCombatEngine();
        AL_FieryCorrosionPlugin plugin = (AL_FieryCorrosionPlugin) engine.getCustomData().get(AL_FieryCorrosionPlugin.class.getName());
        if (plugin == null) {
            plugin = new AL_FieryCorrosionPlugin();
            engine.getCustomData().put(AL_FieryCorrosionPlugin.class.getName(), plugin);
            engine.addPlugin(plugin);
        }
        plugin.corrosions.add(new Corrosion(interval, source, target, damage, flux, duration, point));
        return true;
    }

    @Override
    public void init(CombatEngineAPI engine) {
        this.engine = engine;
    }

    /** Each corrosion burns on; once an interval has passed, or its duration is over, it deals the damage and flux of the time since its last tick; then an ended one goes. */
    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        for (Corrosion corrosion : new ArrayList<>(corrosions)) {
            corrosion.elapsed = Math.min(corrosion.duration, corrosion.elapsed + amount);
            float time = corrosion.elapsed - corrosion.dealt;
            if (time < corrosion.interval && corrosion.elapsed < corrosion.duration) continue;
            corrosion.dealt = corrosion.elapsed;
            float share = time / corrosion.duration;
            engine.applyDamage(corrosion.target, corrosion.point.getLocation(), corrosion.damage * share, DamageType.ENERGY, 0f, true, false, corrosion.source);
            corrosion.target.getFluxTracker().increaseFlux(corrosion.flux * share, true);
            if (corrosion.elapsed >= corrosion.duration) corrosions.remove(corrosion);
        }
    }
}
