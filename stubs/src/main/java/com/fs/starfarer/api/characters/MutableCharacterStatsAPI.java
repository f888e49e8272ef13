/* Stand-in for the game's API type MutableCharacterStatsAPI: only the members this mod calls. */
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.combat.MutableStat;

public interface MutableCharacterStatsAPI {
    MutableStat getOfficerNumber();
}
