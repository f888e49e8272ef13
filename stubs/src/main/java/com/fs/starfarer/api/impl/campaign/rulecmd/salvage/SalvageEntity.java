/*
 * Stand-in for the game's API type SalvageEntity: generates salvage from drop groups. Each chance
 * picks one entry of the group by its weight; "special:ID" entries are special items, others are
 * commodities.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import standin.game.StandInCargo;
import standin.game.StandInGame;

public class SalvageEntity {
    public static CargoAPI generateSalvage(Random random, float valueMult, float overallMult, float contentMult, float shipMult, List<SalvageEntityGenDataSpec.DropData> dropValue, List<SalvageEntityGenDataSpec.DropData> dropRandom) {
        StandInCargo cargo = new StandInCargo();
        List<SalvageEntityGenDataSpec.DropData> drops = new ArrayList<>();
        if (dropValue != null) drops.addAll(dropValue);
        if (dropRandom != null) drops.addAll(dropRandom);
        for (SalvageEntityGenDataSpec.DropData drop : drops) {
            List<String[]> entries = StandInGame.settings.dropGroups.getOrDefault(drop.group, List.of());
            float total = 0f;
            for (String[] entry : entries) total += Float.parseFloat(entry[1]);
            for (int i = 0; i < drop.chances && total > 0f; i++) {
                float roll = random.nextFloat() * total;
                for (String[] entry : entries) {
                    roll -= Float.parseFloat(entry[1]);
                    if (roll < 0f) {
                        if (entry[0].startsWith("special:")) {
                            cargo.addSpecial(new SpecialItemData(entry[0].substring("special:".length()), null), 1f);
                        } else {
                            cargo.addCommodity(entry[0], 1f);
                        }
                        break;
                    }
                }
            }
        }
        return cargo;
    }
}
