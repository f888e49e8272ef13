/*
 * Stand-in game hull mod spec: a row of the mod's data/hullmods/hull_mods.csv (id, name, script,
 * description) with the script's hull mod, made once and given init(spec) as the game does.
 */
package standin.game;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;

public class StandInHullModSpec implements HullModSpecAPI {
    public final String id, name, description;
    public final BaseHullMod plugin;

    public StandInHullModSpec(String id, String name, String script, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
        plugin = (BaseHullMod) StandInShipSystem.create(script);
        plugin.init(this);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    /** Its icon, named by its id as the game's sprite names are. */
    @Override
    public String getSpriteName() {
        return StandInGame.settings.getSpriteName("hullmods", id);
    }

    /**
     * The hull mod's tooltip as the game writes it: the description with each "%s" filled by
     * getDescriptionParam in turn, then the hull mod's post-description section.
     */
    public StandInTooltip tooltip(ShipAPI.HullSize hullSize, ShipAPI ship, boolean expanded) {
        StandInTooltip tooltip = new StandInTooltip();
        tooltip.expanded = expanded;
        String[] parts = description.split("%s", -1);
        StringBuilder text = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            text.append(plugin.getDescriptionParam(i - 1, hullSize, ship)).append(parts[i]);
        }
        tooltip.addPara(text.toString(), 0f);
        plugin.addPostDescriptionSection(tooltip, hullSize, ship, tooltip.position.width, false);
        return tooltip;
    }
}
