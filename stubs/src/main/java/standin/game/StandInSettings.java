/*
 * Stand-in game settings: strings from the mod's data/strings/strings.json, a mod manager over the
 * mods' mod_info.json, hull mod specs from data/hullmods/hull_mods.csv, ship system specs from
 * data/shipsystems/*.system, weapon specs from data/weapons/*.wpn and their projectiles' from
 * data/weapons/proj/*.proj, the combat plugins data/config/settings.json names, sprites and UI
 * panels as plain objects (nothing is drawn), and the dev mode switch.
 */
package standin.game;

import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.ModSpecAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.VersionInfoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StandInSettings implements SettingsAPI {
    public final File modDir;
    private final JSONObject strings;
    private final Map<String, ModSpecAPI> mods = new HashMap<>();
    public boolean devMode;
    public final Map<String, StandInHull> hulls = new HashMap<>();
    public final Map<String, StandInVariant> variants = new LinkedHashMap<>();
    /** Drop groups by name: rows of item and weight, from the game's own drop_groups.csv and the mod's. */
    public final Map<String, List<String[]>> dropGroups = new HashMap<>();
    /** Special item rows by id: id, name, plugin, from the mod's special_items.csv. */
    public final Map<String, String[]> specialItems = new HashMap<>();
    public final Map<String, StandInHullModSpec> hullMods = new LinkedHashMap<>();
    /** Fighter wing specs by id, as the game's wing data would hold them. */
    public final Map<String, StandInWing.Spec> wings = new HashMap<>();
    /** Ship system specs by id, as their .system files hold them. */
    public final Map<String, JSONObject> shipSystems = new HashMap<>();
    /** Weapon specs by id, as their .wpn files hold them. */
    public final Map<String, JSONObject> weapons = new HashMap<>();
    /** Projectile specs by id, from their .proj files. */
    public final Map<String, StandInProjectileSpec> projectiles = new HashMap<>();
    /** The classes of the combat plugins that data/config/settings.json names under plugins. */
    public final List<String> combatPlugins = new ArrayList<>();

    public StandInSettings(File modDir, File baseModDir) {
        this.modDir = modDir;
        strings = readJson(new File(modDir, "data/strings/strings.json"));
        for (File dir : new File[]{modDir, baseModDir}) {
            JSONObject info = readJson(new File(dir, "mod_info.json"));
            mods.put(info.getString("id"), new ModSpec(info.getJSONObject("version")));
        }
        File items = new File(modDir, "data/campaign/special_items.csv");
        if (items.exists()) {
            for (String[] row : StandInCsv.read(items)) specialItems.put(row[0], row);
        }
        addDropGroups(StandInCsv.readGameData("data/campaign/procgen/drop_groups.csv"));
        readSpecs(new File(modDir, "data/shipsystems"), ".system", shipSystems);
        readSpecs(new File(modDir, "data/weapons"), ".wpn", weapons);
        Map<String, JSONObject> projectileJson = new HashMap<>();
        readSpecs(new File(modDir, "data/weapons/proj"), ".proj", projectileJson);
        projectileJson.forEach((id, json) -> projectiles.put(id, StandInProjectileSpec.of(json)));
        File config = new File(modDir, "data/config/settings.json");
        if (config.exists()) readJson(config).getJSONObject("plugins").toMap().values().forEach(plugin -> combatPlugins.add((String) plugin));
        File drops = new File(modDir, "data/campaign/procgen/drop_groups.csv");
        if (drops.exists()) addDropGroups(StandInCsv.read(drops));
    }

    private void addDropGroups(List<String[]> rows) {
        for (String[] row : rows.subList(1, rows.size())) {
            dropGroups.computeIfAbsent(row[0], k -> new ArrayList<>()).add(new String[]{row[1], row[2]});
        }
    }

    /** The specs of the folder's files with that ending, by their ids; none where a mod has no such folder. */
    private static void readSpecs(File dir, String ending, Map<String, JSONObject> specs) {
        File[] files = dir.listFiles((parent, name) -> name.endsWith(ending));
        if (files == null) return;
        for (File file : files) {
            JSONObject spec = readJson(file);
            specs.put(spec.getString("id"), spec);
        }
    }

    public static JSONObject readJson(File file) {
        return new JSONObject(readText(file));
    }

    /** The file's text, read as UTF-8; a missing file fails. */
    public static String readText(File file) {
        try {
            return Files.readString(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    /**
     * The hull mods of data/hullmods/hull_mods.csv, and the game's and the base mod's own that the mod names. Called
     * once the settings are in place, since hull mods may reach them when they are made.
     */
    public void loadHullMods() {
        addHullMod("converted_hangar", "Converted Hangar", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("fluxdistributor", "Flux Distributor", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("fluxbreakers", "Flux Breakers", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("targetingunit", "Integrated Targeting Unit", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("dedicated_targeting_core", "Dedicated Targeting Core", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("missleracks", "Expanded Missile Racks", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("AL_glittertargetingcore", "Glitter Targeting Core", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("AL_brainAI", "Brain AI", "com.fs.starfarer.api.combat.BaseHullMod", "");
        addHullMod("AL_frequencybuffergrid", "Frequency Buffer Grid", "com.fs.starfarer.api.combat.BaseHullMod", "");
        List<String[]> rows = StandInCsv.read(modFile("data/hullmods/hull_mods.csv"));
        List<String> header = Arrays.asList(rows.get(0));
        for (String[] row : rows.subList(1, rows.size())) {
            addHullMod(row[header.indexOf("id")], row[header.indexOf("name")],
                    row[header.indexOf("script")], row[header.indexOf("desc")]);
        }
    }

    public StandInHullModSpec addHullMod(String id, String name, String script, String description) {
        StandInHullModSpec spec = new StandInHullModSpec(id, name, script, description);
        hullMods.put(id, spec);
        return spec;
    }

    public StandInHull addHull(String id, ShipAPI.HullSize size) {
        StandInHull hull = new StandInHull(id, size);
        hulls.put(id, hull);
        return hull;
    }

    public StandInVariant addVariant(String variantId, String hullId, String... hullMods) {
        StandInVariant variant = new StandInVariant(variantId, hulls.get(hullId), hullMods);
        variants.put(variantId, variant);
        return variant;
    }

    @Override
    public List<String> getAllVariantIds() {
        return new ArrayList<>(variants.keySet());
    }

    @Override
    public SpecialItemSpecAPI getSpecialItemSpec(String itemId) {
        String[] row = specialItems.get(itemId);
        return () -> row[1];
    }

    /** The item's plugin, made from its spec and bound to the stack, as the game does for each stack it shows. */
    public BaseSpecialItemPlugin createSpecialItemPlugin(CargoStackAPI stack) {
        BaseSpecialItemPlugin item = (BaseSpecialItemPlugin) StandInShipSystem.create(specialItems.get(stack.getSpecialDataIfSpecial().getId())[2]);
        item.init(stack);
        return item;
    }

    /** A file of the mod folder, as the game resolves the paths the mod names. */
    public File modFile(String path) {
        return new File(modDir, path);
    }

    @Override
    public ModManagerAPI getModManager() {
        return mods::get;
    }

    @Override
    public String getString(String category, String id) {
        return strings.getJSONObject(category).getString(id);
    }

    @Override
    public String getSpriteName(String category, String id) {
        return "graphics/" + category + "/" + id + ".png";
    }

    @Override
    public boolean isDevMode() {
        return devMode;
    }

    @Override
    public SpriteAPI getSprite(String filename) {
        return new StandInSprite(filename);
    }

    @Override
    public SpriteAPI getSprite(String category, String key) {
        return new StandInSprite(getSpriteName(category, key));
    }

    @Override
    public HullModSpecAPI getHullModSpec(String modId) {
        return hullMods.get(modId);
    }

    @Override
    public CustomPanelAPI createCustom(float width, float height, CustomUIPanelPlugin plugin) {
        return new StandInCustomPanel(plugin);
    }

    private static class ModSpec implements ModSpecAPI, VersionInfoAPI {
        private final JSONObject version;

        ModSpec(JSONObject version) {
            this.version = version;
        }

        @Override
        public VersionInfoAPI getVersionInfo() {
            return this;
        }

        @Override
        public String getMajor() {
            return version.get("major").toString();
        }

        @Override
        public String getMinor() {
            return version.get("minor").toString();
        }

        @Override
        public String getPatch() {
            return version.get("patch").toString();
        }
    }
}
