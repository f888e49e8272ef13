/*
 * Spawns and maintains "knight" faction patrols around a source entity and sets how they fight and
 * what they drop. spawnFleet sizes each fleet from a random point range plus a bonus that grows
 * with every fleet of this manager destroyed in battle. It then configures abilities, AI memory
 * flags and a salvage seed, and attaches the Remnant-style AI. Encounters use the generated dialog
 * config, which forbids AI retreat and adds loot based on the combat points of the ships the fleet
 * lost.
 */
package data.scripts.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.fleets.SourceBasedFleetManager;
import com.fs.starfarer.api.impl.campaign.ids.FleetTypes;
import com.fs.starfarer.api.impl.campaign.procgen.SalvageEntityGenDataSpec;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.SalvageEntity;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Knight_ArrivalFleetManager extends SourceBasedFleetManager {
    /**
     * Combat points that buy one guaranteed knight_drop pick in post-battle salvage.
     */
    private static final int BASIC_DROP_FACTOR=45;
    private int minPts, maxPts;
    /**
     * Counts only despawns destroyed in battle and is never reset, so every later spawn grows.
     */
    private int totalLost = 0;

    public Knight_ArrivalFleetManager(SectorEntityToken source, float thresholdLY, int minFleets, int maxFleets, float respawnDelay, int minPts, int maxPts) {
        super(source, thresholdLY, minFleets, maxFleets, respawnDelay);
        this.minPts = minPts;
        this.maxPts = maxPts;
    }

    protected CampaignFleetAPI spawnFleet() {
        Random random = new Random();
        // Requires maxPts >= minPts, since nextInt needs a positive bound. Example: minPts 4,
        // maxPts 10 and totalLost 2 give 4 to 10 plus a bonus of 8, so 12 to 18.
        int pts = minPts + random.nextInt(maxPts - minPts + 1);
        int bonus = totalLost * 4;
        // The bonus is capped at maxPts, so a fleet never exceeds twice maxPts.
        if (bonus > maxPts) bonus = maxPts;
        pts += bonus;
        String type = FleetTypes.PATROL_SMALL;
        // 8 or less is a small patrol, 9 to 16 a medium one, and above 16 a large one; for example
        // 12 points gives a medium patrol.
        if (pts > 8f) type = FleetTypes.PATROL_MEDIUM;
        if (pts > 16f) type = FleetTypes.PATROL_LARGE;
        // Example: 12 points ask the factory for 96 combat points, all combat, with quality fixed
        // at 1.0.
        FleetParamsV3 params = new FleetParamsV3(
                source.getMarket(),
                source.getLocationInHyperspace(),
                "knight",
                1.0f, // quality override
                type,
                pts * 8f, // combatPts
                0f, // freighterPts 
                0f, // tankerPts
                0f, // transportPts
                0f, // linerPts
                0f, // utilityPts
                0f // qualityMod
                );
        params.averageSMods = 1;
        params.officerLevelBonus = 2;
        params.officerNumberBonus = 10;
        params.random = random;
        CampaignFleetAPI fleet = FleetFactoryV3.createFleet(params);
        // When the factory produces no fleet, nothing is added and null is returned.
        if (fleet == null) return null;
        source.getContainingLocation().addEntity(fleet);
        initFleetProperties(random, fleet);
        fleet.setLocation(source.getLocation().x, source.getLocation().y);
        fleet.setFacing(random.nextFloat() * 360f);
        // The cast requires the source entity to lie inside a star system.
        fleet.addScript(new Knight_ArrivalFleetBuffAndAI(fleet, (StarSystemAPI)source.getContainingLocation(), source));
        return fleet;
    }

    @Override
    public void reportFleetDespawnedToListener(CampaignFleetAPI fleet, CampaignEventListener.FleetDespawnReason reason, Object param) {
        super.reportFleetDespawnedToListener(fleet, reason, param);

        if (reason == CampaignEventListener.FleetDespawnReason.DESTROYED_BY_BATTLE) {
            totalLost++;
        }
    }

    /**
     * Removes the emergency burn, sensor burst and go dark abilities, then sets the memory flags
     * the fleet AI reads for pursuit, engagement and jumping.
     */
    private void initFleetProperties(Random random, CampaignFleetAPI fleet) {
        if (random == null) random = new Random();
        fleet.removeAbility("emergency_burn");
        fleet.removeAbility("sensor_burst");
        fleet.removeAbility("go_dark");
        fleet.getMemoryWithoutUpdate().set("$sawPlayerTransponderOn", true);
        fleet.getMemoryWithoutUpdate().set("$isPatrol", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_longPursuit", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_holdVsStronger", true);
        fleet.getMemoryWithoutUpdate().set("$cfai_noJump", true);
        // Makes encounters with this fleet use the configuration built by
        // KnightFleetInteractionConfigGen.
        fleet.getMemoryWithoutUpdate().set("$fidConifgGen", new KnightFleetInteractionConfigGen());
        // The stored seed is read back by Misc.getSalvageSeed after battle, so the same fleet
        // always rolls the same extra loot.
        long salvageSeed = random.nextLong();
        fleet.getMemoryWithoutUpdate().set("$salvageSeed", salvageSeed);
    }
    public static class KnightFleetInteractionConfigGen implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig params = new FleetInteractionDialogPluginImpl.FIDConfig();
            params.showTransponderStatus = false;
            params.delegate = new FleetInteractionDialogPluginImpl.FIDDelegate() {
                // Adds extra loot to the player's salvage from the target fleet's own casualties,
                // runs only when the target is a fleet, and leaves the normal salvage in place.
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    
                    if (dialog.getInteractionTarget() instanceof CampaignFleetAPI) {
                        CampaignFleetAPI fleet = (CampaignFleetAPI) dialog.getInteractionTarget();
                        FleetEncounterContextPlugin.DataForEncounterSide data = context.getDataFor(fleet);
                        List<FleetMemberAPI> losses = new ArrayList<FleetMemberAPI>();
                        for (FleetEncounterContextPlugin.FleetMemberData fmd : data.getOwnCasualties()) {
                            losses.add(fmd.getMember());
                        }
                        List<SalvageEntityGenDataSpec.DropData> extra = new ArrayList<SalvageEntityGenDataSpec.DropData>();
                        int FA = 0, DE = 0, CR = 0, CAP = 0, BASE = 0;
                        int points = 0;//3 dp for each FA, 6 dp for DE, 12 for CR, 20 for CAP, 270 for BASE

                        for (FleetMemberAPI member : losses) {
                            // A station counts as both BASE and CAP, so it adds a rem_capital roll
                            // as well as a guaranteed_alpha roll.
                            if (member.isStation()) {
                                BASE++;
                                CAP++;
                                points += 270;
                            } else if (member.isCapital()) {
                                CAP++;
                                points += 20;
                            } else if (member.isCruiser()) {
                                CR++;
                                points += 12;
                            } else if (member.isDestroyer()) {
                                DE++;
                                points += 6;
                            } else if (member.isFrigate()) {
                                FA++;
                                points += 3;
                            }
                        }
                        int[] lostCounts = new int[]{FA, DE, CR, CAP, BASE};
                        String[] group = new String[]{"rem_frigate", "rem_destroyer", "rem_cruiser", "rem_capital", "guaranteed_alpha"};
                        for (int i = 0; i < lostCounts.length; i++) {
                            if (lostCounts[i] > 0) {
                                float prob = 1.0f;
                                SalvageEntityGenDataSpec.DropData d = new SalvageEntityGenDataSpec.DropData();
                                d.group = group[i];
                                // With prob at 1.0 the chances equal the count, for example 3
                                // cruisers lost give 3 chances at rem_cruiser.
                                d.chances = (int) Math.ceil(lostCounts[i] * prob);
                                extra.add(d);
                            }
                        }
                        
                        // Seeded from the fleet's stored salvage seed, so the pick rolls and the
                        // generated cargo are the same every time.
                        Random r = new Random(Misc.getSalvageSeed(fleet));
                        
                        int picks = 0;
                        // Whole multiples of 45 points give sure picks, and the remainder is a
                        // chance at one more. Example: 44 points give one pick with chance 44/45;
                        // 282 points give 6 picks plus a seventh with chance 12/45; 0 points give
                        // none.
                        if(points<BASIC_DROP_FACTOR){
                            if(r.nextFloat()<((float)points)/BASIC_DROP_FACTOR){
                                picks=1;
                            }
                        }
                        else{
                            picks=points/BASIC_DROP_FACTOR+(r.nextFloat()<((float)(points%BASIC_DROP_FACTOR))/BASIC_DROP_FACTOR?1:0);
                        }
                        
                        SalvageEntityGenDataSpec.DropData knightDrop = new SalvageEntityGenDataSpec.DropData();
                        knightDrop.group = "knight_drop";
                        // May be zero, in which case this group adds nothing.
                        knightDrop.chances = picks;
                        extra.add(knightDrop);
                        
                        // Generates only the extra drop groups, then copies each resulting stack
                        // into the player's salvage cargo.
                        CargoAPI cargo = SalvageEntity.generateSalvage(r, 1f, 1f, 1f, 1f, null, extra);
                        for (CargoStackAPI stack : cargo.getStacksCopy()) {
                            salvage.addFromStack(stack);
                        }
                        
                    }
                }
                public void notifyLeave(InteractionDialogAPI dialog) {
                }
                // The enemy may not retreat, fights to the last ship and deploys its whole fleet.
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                    bcc.aiRetreatAllowed = false;
                    bcc.fightToTheLast = true;
                    bcc.enemyDeployAll = true;
                }
            };
            return params;
        }
    }
}
