/* Stand-in for the game's API type SalvageEntity: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import java.util.List;
import java.util.Random;

public class SalvageEntity {
    public static CargoAPI generateSalvage(Random random, float valueMult, float overallMult, float contentMult, float shipMult, List<SalvageEntityGenDataSpec.DropData> dropValue, List<SalvageEntityGenDataSpec.DropData> dropRandom) {
        throw new UnsupportedOperationException("stub");
    }
}
