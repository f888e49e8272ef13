/*
 * Stand-in for the game's API type SalvageEntity: generates salvage from drop groups. Each chance
 * picks one entry of the group by its weight; "special:ID" entries are special items, others are
 * commodities.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import standin.game.StandInCargo;
import standin.game.StandInGame;

public class SalvageEntity {
    /**
     * This stub ignores the value, overall, content and ship multipliers, and each pick adds one
     * unit; the game scales the quantities by them.
     */
    public static CargoAPI generateSalvage(Random random, float valueMult, float overallMult, float contentMult, float shipMult, List<SalvageEntityGenDataSpec.DropData> dropValue, List<SalvageEntityGenDataSpec.DropData> dropRandom) {
        StandInCargo cargo = new StandInCargo();
        List<SalvageEntityGenDataSpec.DropData> drops = new ArrayList<>();
        if (dropValue != null) drops.addAll(dropValue);
        if (dropRandom != null) drops.addAll(dropRandom);
        // This stub picks value drops by chances like random ones; the game spends value drops by
        // their value.
        for (SalvageEntityGenDataSpec.DropData drop : drops) {
            WeightedRandomPicker<String> picker = new WeightedRandomPicker<>(random);
            for (String[] entry : StandInGame.settings.dropGroups.getOrDefault(drop.group, List.of())) picker.add(entry[0], Float.parseFloat(entry[1]));
            String item;
            for (int i = 0; i < drop.chances && (item = picker.pick()) != null; i++) {
                if (item.startsWith("special:")) {
                    cargo.addSpecial(new SpecialItemData(item.substring("special:".length()), null), 1f);
                } else {
                    cargo.addCommodity(item, 1f);
                }
            }
        }
        return cargo;
    }
}
