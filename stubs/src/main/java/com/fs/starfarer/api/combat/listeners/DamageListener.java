/* Stand-in for the game's API type DamageListener: only the members this mod calls. */
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.CombatEntityAPI;

public interface DamageListener {
    void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result);
}
