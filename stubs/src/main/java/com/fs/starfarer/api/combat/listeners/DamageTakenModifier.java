/* Stand-in for the game's API type DamageTakenModifier: only the members this mod calls. */
package com.fs.starfarer.api.combat.listeners;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import org.lwjgl.util.vector.Vector2f;

public interface DamageTakenModifier {
    String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit);
}
