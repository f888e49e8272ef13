/* Stand-in for the game's API type BattleCreationContext: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public class BattleCreationContext {
    public boolean aiRetreatAllowed;
    public boolean fightToTheLast;
    public boolean enemyDeployAll;
}
