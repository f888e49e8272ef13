/*
 * Stand-in game damage: one hit's amount, type and EMP, with the modifier that damage-taken
 * listeners change, and what it did to shields, armor and hull once dealt.
 */
package standin.game;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

public class StandInDamage implements DamageAPI, ApplyDamageResultAPI {
    public final float damage;
    public final DamageType type;
    public final MutableStat modifier = new MutableStat(1f);
    public float emp;
    public float damageToShields, damageToArmor, damageToHull;

    public StandInDamage(float damage, DamageType type) {
        this.damage = damage;
        this.type = type;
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
    public float getTotalDamageToArmor() {
        return damageToArmor;
    }

    @Override
    public float getDamageToHull() {
        return damageToHull;
    }
}
