/*
 * Stand-in game damage: one hit's amount, type and EMP, with the modifier that damage-taken
 * listeners change, and what it did to shields, armor and hull once dealt. A beam's is its damage
 * per second, with the time its last tick of damage covered (0 on frames without one).
 */
package standin.game;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import org.json.JSONObject;

public class StandInDamage implements DamageAPI, ApplyDamageResultAPI {
    public final float damage;
    public final DamageType type;
    public final MutableStat modifier = new MutableStat(1f);
    public float emp, dpsDuration;
    public float damageToShields, damageToArmor, damageToHull;

    public StandInDamage(float damage, DamageType type) {
        this.damage = damage;
        this.type = type;
    }

    /** The damage of a weapon spec (data/weapons/<id>.wpn): its damage (a shot's, or a beam's per second), damage type and EMP. */
    public static StandInDamage of(JSONObject weaponSpec) {
        StandInDamage damage = new StandInDamage(weaponSpec.getFloat("damage"), DamageType.valueOf(weaponSpec.getString("damageType")));
        damage.emp = weaponSpec.optFloat("emp", 0f);
        return damage;
    }

    @Override
    public float getDamage() {
        return damage;
    }

    @Override
    public MutableStat getModifier() {
        return modifier;
    }

    @Override
    public float getDpsDuration() {
        return dpsDuration;
    }

    /** Its EMP. */
    @Override
    public float getFluxComponent() {
        return emp;
    }

    @Override
    public float getTotalDamageToArmor() {
        return damageToArmor;
    }

    @Override
    public float getDamageToHull() {
        return damageToHull;
    }
}
