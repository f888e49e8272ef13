/*
 * Wires the mod into the game's lifecycle. On application load it runs two check processes and
 * loads light and texture data. On a new game it generates the mod's sector content, and after
 * procedural generation it places derelict master ships at a black hole. On every load it
 * registers every-frame scripts, the campaign plugin and contacts. It also replaces the autofire
 * AI for one family of weapons.
 */
package data.scripts;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.combat.AutofireAIPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.impl.campaign.DerelictShipEntityPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.SalvageSpecialAssigner;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.special.ShipRecoverySpecial;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.campaign.Knight_ArrivalManager;
import data.scripts.campaign.Knight_CampaignPlugin;
import data.scripts.campaign.everyframe.Knight_NoFallKnightManager;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.advanced.MyBaseModPlugin;
import data.scripts.utils.AL.encrypt.ModChecker;
import data.scripts.utils.ALP_Contacts;
import data.scripts.utils.approlight.ModDependencyChecker;
import data.scripts.weapons.ai.AL_NoAutoFireAI;
import data.scripts.world.KnightGen;

import java.util.List;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;
import org.lazywizard.lazylib.MathUtils;

@SuppressWarnings("unchecked")
public class ApproLightPlusModPlugin extends MyBaseModPlugin {

    public void onApplicationLoad() {
        ModDependencyChecker.runCheckProcess();
        ModChecker.runCheckProcess();

        // GraphicsLib/ShaderLib light and texture data
        ShaderLib.init();
        LightData.readLightDataCSV("data/lights/ALP_light_data.csv");
        TextureData.readTextureDataCSV("data/lights/ALP_texture_data.csv");

    }

    public void onNewGame() {
        // Runs during new-game creation, before onNewGameAfterProcGen calls generateMaster.
        new KnightGen().generate(Global.getSector());
    }


    public void onGameLoad(boolean newGame) {
        // Runs on every load, whether of a new game or a save; the newGame flag is not used.
        syncScriptsIfNeeded();

        ALP_Contacts.loadImportantPeople();
    }

    private void syncScriptsIfNeeded() {
        // Scripts are added by class through addEveryFrameScriptIfNeeded rather than created
        // directly, because this path runs on every load.
        addEveryFrameScriptIfNeeded(Knight_ArrivalManager.class, false);

        addEveryFrameScriptIfNeeded(Knight_NoFallKnightManager.class, false);

        // A fresh Knight_CampaignPlugin instance is passed on every load.
        registerCampaignPlugin(new Knight_CampaignPlugin());
    }

    @Override
    public void onNewGameAfterProcGen() {
        // Placing the wrecks after procedural generation means the scan in generateMaster sees the
        // generated star systems.
        generateMaster();
    }

    // Places three derelict master ships around a random unsurveyed, unpopulated black hole
    private void generateMaster() {
        // Candidates are black-hole planets in star systems that have a black hole, have no survey
        // data and lack the theme_core_populated tag. Each is added with the picker's default
        // weight.
        WeightedRandomPicker<PlanetAPI> picker = new WeightedRandomPicker<>();
        for (LocationAPI loc : Global.getSector().getAllLocations()) {
            if (!(loc instanceof StarSystemAPI)) continue;
            StarSystemAPI system = (StarSystemAPI) loc;
            if (!system.hasBlackHole()) continue;
            if (Misc.hasAnySurveyDataFor(system)) continue;
            if (!system.hasTag("theme_core_populated")) {
                for (PlanetAPI planet : system.getPlanets()) {
                    if (planet.getSpec().isBlackHole()) {
                        picker.add(planet);
                    }
                }
            }
        }
        // pick yields null when no system qualified, and then no wreck is placed.
        PlanetAPI blackHole = picker.pick();
        if (blackHole != null) {
            float startAngle = MyMath.getRandomAngle();
            String favType = "AL_master_Standard";

            // The three wrecks are spaced 120 degrees apart. With a start of 300 the angles are
            // 300, 60 (420 clamped) and 180.
            int n = 3;
            for (int i = 0; i < n; i++) {
                float angle = MathUtils.clampAngle(startAngle + i * 120f);
                // Every wreck holds the same variant in battered condition.
                DerelictShipEntityPlugin.DerelictShipData params = new DerelictShipEntityPlugin.DerelictShipData(new ShipRecoverySpecial.PerShipData(favType, ShipRecoverySpecial.ShipCondition.BATTERED), false);
                // Each wreck is created as a neutral "wreck" entity in the black hole's own
                // location.
                SectorEntityToken master = BaseThemeGenerator.addSalvageEntity(blackHole.getContainingLocation(), "wreck", "neutral", params);
                master.setDiscoverable(true);
                // The orbit radius equals the black hole's radius, with an orbit period of 30.
                master.setCircularOrbitPointingDown(blackHole, angle, blackHole.getRadius(), 30);
                // A salvage special is attached only when MyMath.roll() returns true, so each of
                // the three wrecks gets its own roll.
                if (MyMath.roll()) {
                    SalvageSpecialAssigner.ShipRecoverySpecialCreator creator = new SalvageSpecialAssigner.ShipRecoverySpecialCreator(null, 0, 0, false, null, null);
                    Misc.setSalvageSpecial(master, creator.createSpecial(master, null));
                }
            }
        }
    }

    // Subspace detonation weapons never autofire
    @Override
    public PluginPick<AutofireAIPlugin> pickWeaponAutofireAI(WeaponAPI weapon) {
        if (weapon != null) {
            if (weapon.getId() != null
                    && weapon.getId().startsWith("AL_subspace_detonation")) {
                return new PluginPick<>(new AL_NoAutoFireAI(weapon), CampaignPlugin.PickPriority.MOD_SPECIFIC);
            }
        }
        return super.pickWeaponAutofireAI(weapon);
    }

}
