/*
 * Tracks every no-fall knight officer, each bound by id to a freezer special item, and steps them
 * all each campaign frame. advance collects the knight ids written into freezer items in the
 * player's cargo and counts fleet ships carrying the Knight_nofallbase hullmod. It then advances
 * each KnightData, which moves between FROZEN, UNFREEZING, ACTIVE and EMPTY while draining or
 * restoring durability measured in days. ACTIVE knights sit in the player fleet as officers and
 * raise the officer limit by at most three, and EMPTY entries are dropped from the map. The static
 * helpers reach the manager through sector persistent data, so an instance must be constructed
 * before they are called.
 */
package data.scripts.campaign.everyframe;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.intel.MessageIntel;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.SoundUtils;
import data.scripts.utils.ALP_Constants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Knight_NoFallKnightManager implements EveryFrameScript {
    /**
     * Shared result for items whose bound knight is no longer tracked; built from a null stack, so
     * its state is EMPTY and its knight is null.
     */
    private static final KnightData EMPTY_DATA=new KnightData(null);
    /**
     * Keyed by knight person id, the same string stored in the freezer item's data; an entry is
     * removed as soon as its data turns EMPTY.
     */
    private Map<String,KnightData> knightDataMap=new HashMap<String, KnightData>();
    public static final String KNIGHT_MANAGER_KEY="Knight_noFallKnightManager";
    public static final int MAX_OFFICER_BONUS=3;
    /**
     * Never reports done, so the script keeps running for the whole campaign; since it does not
     * run while paused, knights gain and lose no time during pauses.
     */
    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean runWhilePaused() {
        return false;
    }

    /**
     * Registers itself under KNIGHT_MANAGER_KEY so getInstance and the static helpers find this
     * object; constructing another manager replaces the stored one.
     */
    public Knight_NoFallKnightManager(){
        Global.getSector().getPersistentData().put(KNIGHT_MANAGER_KEY,this);
    }

    @Override
    public void advance(float amount) {
        if(!knightDataMap.isEmpty()) {
            // Frame time in campaign days, the unit used by durability and the unfreeze timer.
            float days = Global.getSector().getClock().convertToDays(amount);
            CampaignFleetAPI fleet = Global.getSector().getPlayerFleet();
            //Check inventory, see if a freezer is installed.
            CargoAPI cargo = fleet.getCargo();
            //Check if any no-fall base exists.
            int noFallShipCount = 0;
            // One ship with the base hullmod anywhere in the fleet is enough for every knight.
            FleetDataAPI fleetData = fleet.getFleetData();
            if (fleetData != null) {
                for (FleetMemberAPI member : fleetData.getMembersListCopy()) {
                    if (member.getVariant().hasHullMod("Knight_nofallbase")) {
                        ++noFallShipCount;
                    }
                }
            }
            // A knight counts as in its freezer only while the item bound to its id is in the
            // player's cargo; items with null or empty data were never bound and are skipped.
            List<String> freezerBounds = new ArrayList<>();

            for (CargoStackAPI stack : cargo.getStacksCopy()) {
                if (stack.isSpecialStack() && stack.getSpecialDataIfSpecial().getId().contentEquals("Knight_nofallfreezer")) {
                    String knightId = stack.getSpecialDataIfSpecial().getData();
                    if (knightId != null && !knightId.isEmpty()) {
                        freezerBounds.add(knightId);
                    }
                }
            }
            int fleetNofallCount = 0;
            Iterator<Map.Entry<String, KnightData>> iter = knightDataMap.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, KnightData> entry = iter.next();
                KnightData knightData = entry.getValue();
                knightData.advance(freezerBounds.contains(entry.getKey()), days, noFallShipCount > 0);
                //Fleet capped at active 3
                if (knightData.getShownState() == KnightData.StoreState.ACTIVE) {
                    ++fleetNofallCount;
                }
                // Checked after advance, so a knight that dies this frame is dropped in the same
                // pass.
                if (knightData.isExpired()) {
                    // no knight or expired(death)
                    iter.remove();
                }
            }
            MutableStat officerNumber = Global.getSector().getPlayerStats().getOfficerNumber();
            // A flat modifier under one fixed key replaces the previous frame's value instead of
            // stacking; for example five active knights give min(5, 3) = 3 extra officer slots.
            officerNumber.modifyFlat(KNIGHT_MANAGER_KEY, Math.min(fleetNofallCount, MAX_OFFICER_BONUS));
        }

    }
    /**
     * Returns null when no manager has been constructed into this sector's persistent data.
     */
    public static Knight_NoFallKnightManager getInstance(){
        return (Knight_NoFallKnightManager)Global.getSector().getPersistentData().get(KNIGHT_MANAGER_KEY);
    }
    /**
     * Creates a new knight for a freezer item, writes its id into the item and starts tracking it
     * FROZEN with full durability; the stack must not be null, because a null stack gives data
     * without a person.
     */
    public static KnightData addNewKnight(CargoStackAPI stack){
        Knight_NoFallKnightManager nofallKnightManager= getInstance();
        KnightData knightData=new KnightData(stack);
        nofallKnightManager.knightDataMap.put(knightData.knight.getId(),knightData);
        return knightData;
    }
    /**
     * Three outcomes: the tracked data for the item's id; EMPTY_DATA when the item carries an id
     * that is no longer tracked, so callers see isExpired as true; or null when the item has no id
     * yet and was never bound.
     */
    public static KnightData getBoundedKnightData(CargoStackAPI stack){
        Knight_NoFallKnightManager nofallKnightManager= getInstance();
        SpecialItemData specialItemData=stack.getSpecialDataIfSpecial();
        KnightData result=nofallKnightManager.knightDataMap.get(specialItemData.getData());
        if(specialItemData.getData()!=null&&!specialItemData.getData().isEmpty()&&result==null){
            //isExpired=true
            result=EMPTY_DATA;
        }
        return result;
    }
    public static final class KnightData{
        /**
         * Days of unfreezing before the knight turns ACTIVE; also the durability level below which
         * the dying warning fires.
         */
        public final static int UNFREEZE_DURATION=5;//资产待机期
        /**
         * Full durability, in days of drain without a base ship.
         */
        private static final float ALIVE_DAYS=20f;
        private float durability=ALIVE_DAYS;
        private PersonAPI knight;
        /**
         * Memory flag that spaces out repeated dying warnings.
         */
        public final static String MEM_DYING_FLAG="$Knight_nofalldying_warning";
        private float unfreezeElapsed=0f;
        private StoreState state=StoreState.FROZEN;
        /**
         * A null stack yields an EMPTY entry with no person; otherwise a new officer of the
         * "knight" faction is created and renamed, and its id is written into the stack to bind
         * it.
         */
        public KnightData(CargoStackAPI stack){
            if(stack==null) state=StoreState.EMPTY;
            else {
                knight = OfficerManagerEvent.createOfficer(
                        Global.getSector().getFaction("knight"),
                        8,
                        OfficerManagerEvent.SkillPickPreference.ANY,
                        true,
                        null,
                        true,
                        true,
                        3,
                        null);
                knight.getName().setLast("the NoFall");
                //initial bound.
                stack.getSpecialDataIfSpecial().setData(knight.getId());
            }
        }
        /**
         * Does nothing once EMPTY, so death is final; each call drains or restores durability,
         * moves the state and then checks the warning and death thresholds.
         */
        public void advance(boolean knightIsInFreezer,float days,boolean hasNoFallBase){
            if(!isExpired()){
                //DurabilityDrop
                if(state!=StoreState.FROZEN&&knightIsInFreezer) {
                    //No durability loss while a no-fall base is present.
                    if(!hasNoFallBase) {
                        // Example: durability 6 and a 1.5 day step give 4.5, below
                        // UNFREEZE_DURATION, so the warning further down fires in this same call.
                        durability -= days;
                        if (durability < 0f) durability = 0f;
                    }
                    //WAKEUP,Only When Unfreezing
                    if(state==StoreState.UNFREEZING){
                        unfreezeElapsed+=days;
                        // Strictly greater, so exactly 5 days is not yet enough and the switch
                        // happens on a later frame.
                        if(unfreezeElapsed>UNFREEZE_DURATION){
                            switchToState(StoreState.ACTIVE);
                        }
                    }else
                    //FALLINGSLEEP,Best switchTo control
                    if(knight.getFleet()==null||knight.getFleet().getFleetData().getOfficerData(knight)==null){
                        switchToState(StoreState.FROZEN);
                    }
                }else {
                    // Frozen out the freezer.
                    switchToState(StoreState.FROZEN);
                }
                // Regain applies to carried freezers in any state, frozen ones included, and is
                // capped at ALIVE_DAYS; for example 19.5 plus a 1 day step gives 20.
                if(hasNoFallBase&&knightIsInFreezer){
                    durability+=days;
                    if (durability > ALIVE_DAYS) durability = ALIVE_DAYS;
                }
                //Play a sound when dying.
                if(durability<UNFREEZE_DURATION&&!knight.getMemoryWithoutUpdate().contains(MEM_DYING_FLAG)){
                    MessageIntel intel = new MessageIntel(
                            ALP_Constants.hullmod_i18n.format("nfk_dying_warning",
                            knight.getNameString(),
                            ((int) durability) + ""),
                            Misc.getNegativeHighlightColor(),
                            new String[]{knight.getNameString(),((int) durability) + ""},
                            new Color[]{Misc.getHighlightColor()});
                    intel.setIcon(knight.getPortraitSprite());
                    Global.getSector().getCampaignUI().addMessage(intel);
                    knight.getMemoryWithoutUpdate().set(MEM_DYING_FLAG,true,2f);
                    SoundUtils.playUIWarningSound();
                }
                // An exact zero is reachable because the drain above clamps at zero.
                if(durability==0f){
                    //DEATH: Unbind Unequip; Floating Message.
                    switchToState(StoreState.EMPTY);
                }
            }
        }


        public void unfreeze(){
            // Adds the knight to the player fleet as an officer and posts a message that opens the
            // fleet tab when clicked.
            setKnightFleet(Global.getSector().getPlayerFleet());
            MessageIntel intel = new MessageIntel(
                    knight.getNameString()+" "+ALP_Constants.hullmod_i18n.get("nfk_unfreeze_complete"),
                    Misc.getTextColor(),
                    new String[]{knight.getNameString()},
                    new Color[]{Misc.getHighlightColor()});
            intel.setIcon(knight.getPortraitSprite());
            Global.getSector().getCampaignUI().addMessage(intel, CommMessageAPI.MessageClickAction.FLEET_TAB);
        }
        public void removeKnightFromPlayerFleet(){
            setKnightFleet(null);
        }
        /**
         * A non-null fleet gets the knight as an officer; null detaches the knight from its
         * current fleet, first clearing any ship it captains and then removing the officer record.
         */
        private void setKnightFleet(CampaignFleetAPI fleet){
            if(fleet!=null){
                fleet.getFleetData().addOfficer(knight);
                knight.setFleet(fleet);
            }else {
                CampaignFleetAPI oldFleet=knight.getFleet();
                if(oldFleet!=null) {
                    FleetMemberAPI member = oldFleet.getFleetData().getMemberWithCaptain(knight);
                    if (member != null) {
                        member.setCaptain(null);
                    }
                    oldFleet.getFleetData().removeOfficer(knight);
                }
                knight.setFleet(null);
            }
        }
        /**
         * Resets the unfreeze timer on every call, repeats of the current state included. The
         * EMPTY case posts its message before clear nulls the person the message needs, then falls
         * into the empty default.
         */
        public void switchToState(StoreState newState){
            unfreezeElapsed=0f;
            switch(newState){
                case FROZEN:
                    removeKnightFromPlayerFleet();
                    break;
                case ACTIVE:
                    unfreeze();
                    break;
                case EMPTY:
                    MessageIntel intel = new MessageIntel(
                            knight.getNameString()+" "+ALP_Constants.hullmod_i18n.get("nfk_die_message"),
                            Misc.getNegativeHighlightColor(),
                            new String[]{knight.getNameString()},
                            new Color[]{Misc.getHighlightColor()});
                    intel.setIcon(knight.getPortraitSprite());
                    Global.getSector().getCampaignUI().addMessage(intel);
                    SoundUtils.playUIWarningSound();
                    clear();
                default:
            }
            state=newState;
        }
        /**
         * Days left before ACTIVE, for example 5 - 3.5 = 1.5; it reads 5 right after any state
         * switch.
         */
        public float getUnfreezeDuration(){
            return UNFREEZE_DURATION - unfreezeElapsed;
        }
        public float getDurability() {
            return durability;
        }
        /**
         * Fraction of full durability from 0 to 1, for example 15 / 20 = 0.75.
         */
        public float getDurabilityLevel(){
            return durability/ ALIVE_DAYS;
        }
        /**
         * Leaves state untouched; switchToState sets EMPTY after calling this.
         */
        public void clear(){
            removeKnightFromPlayerFleet();
            knight=null;
            durability=0f;
        }
        public boolean isExpired(){
            return state==StoreState.EMPTY;
        }
        public StoreState getShownState(){
            // 用于循环中,判定为展示文本(最外层之判定isExpired即可
            return state;
        }

        public PersonAPI getKnight() {
            return knight;
        }

        public enum StoreState{
            UNFREEZING,FROZEN,ACTIVE,EMPTY
        }

    }
}
