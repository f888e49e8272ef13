/*
 * Builds an intel report announcing the knights' arrival in one star system, and while being
 * constructed also spawns a single-ship station fleet in that system. The constructor queues the
 * report, marks it important, places the station through addBattleStation and hands the resulting
 * fleet to a Knight_ArrivalFleetManager script attached to the system. The display methods read
 * their text from the "Intel" settings category under keys prefixed "knight_arrival_". The map
 * marker is the system's hyperspace anchor.
 */
package data.scripts.campaign.intel;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.BaseThemeGenerator;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantThemeGenerator;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.fleet.Knight_ArrivalFleetManager;

import java.awt.Color;
import java.util.Random;
import java.util.Set;

/**
 * Intel report about the knights' arrival in a star system, which also places their battle station there.
 */
public class Knight_ArrivalIntel extends BaseIntelPlugin {
    private StarSystemAPI system;

    /**
     * Unseeded, so the station's location and its commander's skills differ on every run; both
     * draws share this one generator.
     */
    private Random random;

    public Knight_ArrivalIntel(StarSystemAPI system) {
        this.system = system;
        random = new Random();

        // Send to intel
        Global.getSector().getIntelManager().queueIntel(this);
        setImportant(true);

        // Must run before the manager is built, because the manager receives this fleet; it is
        // null when no location could be picked.
        CampaignFleetAPI fleet = addBattleStation();

        system.addScript(new Knight_ArrivalFleetManager(
                fleet,
                1f,
                0,
                12,
                10f,
                9,
                25
        ));
    }


    public CampaignFleetAPI addBattleStation() {
        // Returns null when the system offers no usable spot, and then no station is created.
        BaseThemeGenerator.EntityLocation loc = BaseThemeGenerator.pickCommonLocation(random, system,
                200f, true, null);

        String variantId = "remnant_station2_Standard";
        if (loc != null) {
            // Built as a "remnant" fleet so the interaction config and officer setup below follow
            // that faction; the owner changes to "knight" only as the last step.
            CampaignFleetAPI fleet = FleetFactoryV3.createEmptyFleet("remnant", "battlestation", null);
            FleetMemberAPI member = Global.getFactory().createFleetMember(FleetMemberType.SHIP, variantId);
            fleet.getFleetData().addFleetMember(member);

            // These memory flags are read by the campaign fleet AI and set its combat stance:
            // aggressive, never jumping out, allowed to disengage.
            fleet.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
            fleet.getMemoryWithoutUpdate().set("$cfai_noJump", true);
            fleet.getMemoryWithoutUpdate().set("$cfai_makeAllowDisengage", true);

            fleet.setStationMode(true);
            RemnantThemeGenerator.addRemnantStationInteractionConfig(fleet);

            // The fleet is added to the system before its abilities, detection and position are
            // set.
            system.addEntity(fleet);

            fleet.clearAbilities();
            fleet.addAbility("transponder");
            fleet.getAbility("transponder").activate();
            // Adds a flat 1000 to the range at which the station is detected, under the modifier
            // id "gen", so it shows up from far away.
            fleet.getDetectedRangeMod().modifyFlat("gen", 1000f);

            // With no AI the station never moves on its own; its position comes only from the
            // location and orbit set next.
            fleet.setAI(null);

            BaseThemeGenerator.setEntityLocation(fleet, loc, null);
            BaseThemeGenerator.convertOrbitWithSpin(fleet, 5f);

            // Level-20 officer drawn from the remnant faction, who becomes both the fleet
            // commander and the flagship captain.
            PersonAPI commander = OfficerManagerEvent.createOfficer(
                    Global.getSector().getFaction("remnant"),
                    20, true);
            FleetFactoryV3.addCommanderSkills(commander, fleet, random);
            fleet.setCommander(commander);
            fleet.getFlagship().setCaptain(commander);

            // Starts the only ship at its maximum combat readiness instead of the default.
            member.getRepairTracker().setCR(member.getRepairTracker().getMaxCR());

            fleet.setFaction("knight", true);
            return fleet;
        }
        return null;
    }

    @Override
    public String getSmallDescriptionTitle() {
        return getString("title");
    }

    @Override
    public void createIntelInfo(TooltipMakerAPI info, IntelInfoPlugin.ListInfoMode mode) {
        Color gray = Misc.getGrayColor();
        Color tc = getTitleColor(mode);
        float p = 3f;

        info.addPara(getSmallDescriptionTitle(), tc, 0f);
        info.addPara(getString("smallDes"), gray, p);
    }


    @Override
    public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
        // Image
        Color h = Misc.getHighlightColor();

        FactionAPI faction = Global.getSector().getFaction("knight");

        info.addImages(width, 128, 10, 10, faction.getLogo());

        // The system name is substituted into the description and drawn in the highlight color.
        info.addPara(getString("des"), 10f, h, system.getName());
    }


    // Helper
    private String getString(String key) {
        // For example, key "title" is looked up as "knight_arrival_title" in the "Intel" category.
        return Global.getSettings().getString("Intel", "knight_arrival_" + key);
    }


    @Override
    public SectorEntityToken getMapLocation(SectorMapAPI map) {
        // The hyperspace anchor lets the sector map point at the system as a whole.
        return this.system.getHyperspaceAnchor();
    }


    @Override
    public Set<String> getIntelTags(SectorMapAPI map) {
        // The "knight" tag is added to the base tags so the report is listed under that filter.
        Set<String> tags = super.getIntelTags(map);
        tags.add("knight");
        return tags;
    }


    public String getIcon() {
        return Global.getSettings().getSpriteName("intel", "Knight_arrival");
    }
}
