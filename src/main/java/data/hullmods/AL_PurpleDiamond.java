/*
 * Gives a ship a crystal-blast cycle. Whenever the ship overloads, it phases out while charging,
 * then releases an expanding electrical blast, restores part of its armor and hull, clears its
 * flux and overload, and waits out a cooldown before it can trigger again. The hullmod's per-frame
 * hook drives a per-ship CrystalBlastData state machine, and the RAISING-to-CHARGE_DOWN transition
 * spawns a BlastPlugin that runs the damaging shockwave for half a second and then removes itself.
 * Blasts within a battle raise damage, radius and visuals, but they also lengthen the cooldown and
 * shrink flux capacity. A CrystalBlastCampaignBuff on the fleet member keeps a lifetime blast
 * count that unlocks further bonuses, and the tooltip describes these rules and shows that count.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BuffManagerAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.MagicRender;
import data.scripts.util.MagicUI;
import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.OwnerUtils;
import data.scripts.utils.AL.string.DescriptionParams;
import data.scripts.utils.AL.string.HighlightedTextParser;
import data.scripts.utils.AL.visual.LensFlare;
import data.scripts.utils.AL.visual.particles.ParticleGlow;
import data.scripts.utils.AL.visual.particles.ParticleSystems;
import data.scripts.utils.ALP_Constants;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.dark.shaders.distortion.WaveDistortion;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Holds no instance fields: combat state lives in each ship's CrystalBlastData and persistent
 * state in the fleet member's buff.
 */
public class AL_PurpleDiamond extends AL_BaseHullMod {

    //═══════════════════════════════════════════════════════════════════════════════
    //系统常量
    //═══════════════════════════════════════════════════════════════════════════════

    /**
     * 基础冷却时间
     */
    public static final float CB_COOLDOWN = 5f;

    /**
     * Upper recovery percentage shown in the tooltip; getRecoverPercentage starts from it for a
     * ship with no blasts yet.
     */
    public static final float CB_MAX_RECOVER = 25f;

    /**
     * Lower recovery percentage shown in the tooltip; it matches getRecoverPercentage's floor of
     * 25 - 20 = 5, reached at 90 blasts.
     */
    public static final float CB_MIN_RECOVER = 5f;

    /**
     * No stat changes before creation; every effect of this hullmod is applied at runtime in
     * combat.
     */
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {

    }

    // 为有舰队成员的舰船挂载战役数据
    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // A ship without a fleet member gets no buff, so its CrystalBlastData runs with null
        // campaign data: the harsher flux penalty, and weapons disabled after every blast.
        if (ship.getFleetMember() != null) {
            // Called only for its side effect of attaching a buff when the member has none, so the
            // lifetime count exists before the first blast.
            CrystalBlastCampaignBuff.getInstance(ship.getFleetMember());
        }
    }

    public void advanceInCombat(ShipAPI ship, float amount) {
        // A destroyed ship stops advancing, so its cycle freezes in whatever state it was in.
        if (ship.isAlive()) {
            // All cycle timers and counters are fields of this object, so the same instance has to
            // come back every frame; CREATOR is what builds it for a ship.
            CrystalBlastData cbdata = DataUtils.getData(CrystalBlastData.CREATOR, ship);
            cbdata.advance(ship, amount);
        }
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // desc
        HighlightedTextParser.addPara(tooltip, 5f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_title"));

        // title1
        tooltip.setBulletedListMode("- ");
        // The numeric arguments are fixed strings filled into translated text, so they must be
        // kept in step with the values used in CrystalBlastData by hand.
        HighlightedTextParser.addPara(tooltip, 3f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_1"));
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_2"), "1.5");
        // Both percentages come from the class constants, formatted as percentages.
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_3"),
                DescriptionParams.build(CB_MAX_RECOVER).setPercentage().toString(), DescriptionParams.build(CB_MIN_RECOVER).setPercentage().toString());
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_4"));
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_5"), "5%");
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_6"), "5", "10");
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_blast_7"));
        tooltip.setBulletedListMode(null);

        // Campaign section, describing the lifetime tiers kept by CrystalBlastCampaignBuff.
        tooltip.addSectionHeading(ALP_Constants.hullmod_i18n.get("campaign_effect"), Alignment.MID, 5f);

        HighlightedTextParser.addPara(tooltip, 8f, ALP_Constants.hullmod_i18n.get("cb_desc_49_title"));
        tooltip.setBulletedListMode("- ");
        HighlightedTextParser.addPara(tooltip, 3f, ALP_Constants.hullmod_i18n.get("cb_desc_49_1"));
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_49_2"));
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_49_3"));
        // Indent-only bullet markers nest the tier labels under the list; in code, voice level 4
        // enables isPeakDurationBuffed and level 7 enables isFullByDefault.
        tooltip.setBulletedListMode("  ");
        tooltip.addPara("- 1 ~ 3:", 0f);
        tooltip.setBulletedListMode("    ");
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_49_4"));
        tooltip.setBulletedListMode("  ");
        tooltip.addPara("- 4 ~ 6:", 0f);
        tooltip.setBulletedListMode("    ");
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_49_5"));
        tooltip.setBulletedListMode("  ");
        tooltip.addPara("- 7:", 0f);
        tooltip.setBulletedListMode("    ");
        HighlightedTextParser.addPara(tooltip, 0f, ALP_Constants.hullmod_i18n.get("cb_desc_49_6"));
        tooltip.setBulletedListMode("- ");


        // With no ship or no fleet member, the lifetime-count line is left out.
        if (ship != null && ship.getFleetMember() != null) {
            // Read straight from the buff manager rather than through getInstance, so showing a
            // tooltip never attaches a buff.
            CrystalBlastCampaignBuff crystalBlastCampaignBuff =
                    (CrystalBlastCampaignBuff)
                            ship.getFleetMember().getBuffManager().getBuff(CrystalBlastCampaignBuff.ID);
            if (crystalBlastCampaignBuff != null) {
                // The voice level is truncated for display; for example, 100 lifetime blasts give
                // 100/49 ≈ 2.04, shown as 2.
                new HighlightedTextParser(ALP_Constants.hullmod_i18n.get("cb_desc_info"),
                        "" + crystalBlastCampaignBuff.totalBlastTimes,
                        "" + (int) crystalBlastCampaignBuff.getVoiceLevel()).addPara(
                        tooltip,
                        5f,
                        Misc.getBasePlayerColor(),
                        Misc.getHighlightColor()
                );
            }
        }

        // Flavour lines use a different italic gray font, and the font is reset at the end so
        // later tooltip sections keep the default.
        tooltip.setBulletedListMode(null);
        tooltip.setParaFontVictor14();
        tooltip.addPara(ALP_Constants.hullmod_i18n.get("cb_desc_extra1"), Misc.getGrayColor(), 10f).italicize();


        // extra
        LabelAPI extra = tooltip.addPara(
                ALP_Constants.hullmod_i18n.get("cb_desc_extra2"),
                Misc.getGrayColor(), 5f);
        // The second flavour line is right-aligned beneath the first.
        extra.setAlignment(Alignment.RMID);
        extra.italicize();
        tooltip.setParaFontDefault();
    }

    /**
     * Runs a single blast as a one-shot combat plugin. The constructor fires the explosion, sound,
     * ripple, nebula ring and corona at once. advance then grows a damage ring from zero to
     * maxRange*effectFactor over duration seconds, pulsing every 0.1 s, and unregisters the plugin
     * once time runs out.
     */
    public static final class BlastPlugin extends BaseEveryFrameCombatPlugin {

        private CombatEngineAPI engine;
        private ShipAPI ship;
        private Vector2f blastLocation;
        private float maxRange;
        private float effectFactor;
        private float elapsed = 0f;
        /**
         * Shockwave lifetime in seconds; it also sets the nebula ring speed and the ripple frame
         * rate.
         */
        private float duration = 0.5f;
        private float baseDamage;
        /**
         * When true, every arc that lands on a ship is followed by an extra hit with reduced armor
         * protection.
         */
        private boolean overload;

        /**
         * Visual and damage pulses fire every 0.1 s rather than every frame, giving about five
         * pulses in a 0.5 s blast.
         */
        private IntervalUtil arcInterval = new IntervalUtil(0.1f,0.1f);

        /**
         * The growing ring still contains earlier targets on later pulses, so this list keeps each
         * entity from being hit twice.
         */
        private List<CombatEntityAPI> damagedEntities=new ArrayList<>();
        public BlastPlugin(ShipAPI ship, float maxRange, float effectFactor, float baseDamage,boolean overload) {
            this.ship = ship;
            this.maxRange = maxRange;
            this.effectFactor = effectFactor;
            this.baseDamage = baseDamage;

            this.blastLocation = ship.getLocation();
            this.overload=overload;
            // Final shockwave radius; for example, 800 range at effect factor 1.08 gives 864.
            float radiusOut = maxRange * effectFactor;
            // With duration 0.5, the ripple plays at 120 frames per second.
            float rateOut = 60f / duration;

            // explosion
            Global.getCombatEngine().spawnExplosion(blastLocation, MyMath.ZERO, CrystalBlastData.CORE_COLOR, radiusOut, 2f);
            // sound
            Global.getSoundPlayer().playSound("AL_purpledimand_explode",1f,1f,blastLocation,MyMath.ZERO);
            // distortion
            RippleDistortion ripple = new RippleDistortion(blastLocation,
                    MyMath.ZERO);
            ripple.setFrameRate(rateOut);
            ripple.setSize(radiusOut);
            ripple.fadeInSize(duration);
            ripple.setIntensity(200f);
            DistortionShader.addDistortion(ripple);

            // nebula
            float speedOut = radiusOut/duration;
            // Sixty particles at 6-degree steps cover the full circle, and a speed of
            // radiusOut/duration carries the outer ring to radiusOut as the blast ends.
            for(int i=0;i<60;i++){
                Vector2f vel=MathUtils.getPointOnCircumference(null, speedOut, 6*i);
                Color color=CrystalBlastData.getRandomFringeColor(effectFactor);
                Global.getCombatEngine().addNebulaParticle(blastLocation,
                        vel,
                        MathUtils.getRandomNumberInRange(100f, 150f),
                        1.5f,
                        0.5f, 0f,
                        duration,
                        color);
                // The second ring moves at half speed, is blended halfway toward blue and lives
                // 20% longer, leaving a slower inner ring.
                vel.scale(0.5f);
                color= ALMisc.colorBlend(color, Constants.SOLID_BLUE_0, 0.5f);
                Global.getCombatEngine().addNebulaParticle(blastLocation,
                        vel,
                        MathUtils.getRandomNumberInRange(100f, 150f),
                        1.5f,
                        0.5f, 0f,
                        duration*1.2f,
                        color);

            }
            // corona
            for(int i=0;i<10;i++){

                // Ten corona sprites with random angle and spin, expanding at four times the ring
                // speed and fading over duration.
                MagicRender.battlespace(
                        Global.getSettings().getSprite("graphics/fx/wormhole_corona.png"),
                        blastLocation,
                        MyMath.ZERO,
                        new Vector2f(0f, 0f),
                        new Vector2f(speedOut*4, speedOut*4),
                        MyMath.getRandomAngle(),
                        MathUtils.getRandomNumberInRange(-270f,270f),
                        Color.white,
                        true,
                        0f,0f,
                        duration
                );
            }
        }
        @Override
        public void init(CombatEngineAPI engine) {
            // The engine is kept for spawning arcs and for removing this plugin later.
            this.engine=engine;
        }

        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            // Pausing freezes both elapsed time and the pulse timer, so the shockwave resumes
            // where it left off.
            if(!engine.isPaused()){
                elapsed+=amount;
                arcInterval.advance(amount);
                if(arcInterval.intervalElapsed()){
                    // The ring radius grows linearly with time; for example, with range 800 and
                    // factor 1, after 0.3 s it is 0.3/0.5*800 = 480.
                    float bounceRadius=elapsed/duration*maxRange*effectFactor;
                    // center small arcs
                    for(int i=0;i<12f*effectFactor;i++){
                        // Arcs land in a band from 70% to 100% of the current radius and reach
                        // back into the ship's collision circle; the count is 12*effectFactor
                        // rounded up, e.g. 9 at factor 0.75.
                        float validRange=bounceRadius;
                        validRange=MathUtils.getRandomNumberInRange(validRange*0.7f, validRange);
                        Vector2f arcTarget=MathUtils.getRandomPointOnCircumference(blastLocation, validRange);
                        Vector2f corePoint = MathUtils.getRandomPointInCircle(blastLocation, ship.getCollisionRadius());
                        engine.spawnEmpArcVisual(arcTarget,
                                        null,
                                        corePoint,
                                        ship,
                                        MathUtils.getRandomNumberInRange(10f, 20f),
                                        CrystalBlastData.getRandomFringeColor(effectFactor),CrystalBlastData.CORE_COLOR)
                                .setSingleFlickerMode();
                    }
                    // Arcs along the ring itself, each spanning 30 to 60 degrees of the current
                    // circle with no anchor entity; at factor 0.75 the bound is 6.75, so 7 arcs
                    // spawn.
                    for(int i=0;i<9f*effectFactor;i++){

                        float angle= MyMath.getRandomAngle();
                        float endAngle= angle+MathUtils.getRandomNumberInRange(30f,60f);
                        engine.spawnEmpArcVisual(
                                MathUtils.getPointOnCircumference(blastLocation,bounceRadius,angle),
                                null,
                                MathUtils.getPointOnCircumference(blastLocation,bounceRadius,endAngle),
                                null,
                                MathUtils.getRandomNumberInRange(10f, 20f),
                                CrystalBlastData.getRandomFringeColor(effectFactor),CrystalBlastData.CORE_COLOR
                        );
                    }

                    // lightning like particles
                    for(int i=0;i<8f*effectFactor;i++){
                        // Spark particles scattered on the ring edge, 8*effectFactor of them per
                        // pulse.
                        ParticleSystems.LIGHTNING_SPARK.addFlickerParticle(
                                MathUtils.getPointOnCircumference(blastLocation, bounceRadius, MyMath.getRandomAngle()),
                                MyMath.ZERO,
                                MathUtils.getRandomNumberInRange(150f, 300f), 0f,
                                MyMath.getRandomAngle(), 0f,
                                MathUtils.getRandomNumberInRange(0.6f,0.8f),
                                0.5f,
                                CrystalBlastData.getRandomFringeColor(effectFactor), true);
                    }

                    // flak like particles
                    for(int i=0;i<20f*effectFactor;i++){
                        // Square flak particles start at half the ring radius and fly outward
                        // along the same angle at 100 to 500 units per second.
                        float angle= MyMath.getRandomAngle();
                        Vector2f loc= MathUtils.getPointOnCircumference(blastLocation, bounceRadius*0.5f, angle);
                        Vector2f vel= MathUtils.getPointOnCircumference(null, MathUtils.getRandomNumberInRange(100f, 500f), angle);
                        Vector2f size=new Vector2f(10,10);
                        // Size ranges from 10 up to 20*effectFactor units.
                        size.scale(MathUtils.getRandomNumberInRange(1f,2*effectFactor));
                        ParticleSystems.SMOOTH_SQ.addFlickerParticle(loc, vel,
                                size, MyMath.ZERO,
                                angle, 0f,
                                MathUtils.getRandomNumberInRange(0.8f,1f),
                                0.8f,
                                CrystalBlastData.getRandomFringeColor(effectFactor),
                                true
                        ).setGlow(ParticleGlow.DEFAULT);
                    }

                    // do damage
                    List<CombatEntityAPI> entities= CombatUtils.getEntitiesWithinRange(blastLocation, bounceRadius);
                    for(CombatEntityAPI entity:entities){

                        // Entities with the blasting ship's owner are never damaged.
                        if(OwnerUtils.isSameOwner(entity, ship))
                            continue;
                        // Only entities not yet hit by this blast are considered.
                        if(!damagedEntities.contains(entity)){
                            if(entity instanceof ShipAPI){
                                ShipAPI targetShip=(ShipAPI) entity;
                                // Hulks, shuttle pods and phased ships are skipped without being
                                // recorded, so a ship that unphases before the ring finishes can
                                // still be hit by a later pulse.
                                if(targetShip.isHulk()|| targetShip.isShuttlePod()||targetShip.isPhased())
                                    continue;

                                // The cast binds before the division, so the truncated radius is
                                // divided as an integer; for example, radius 450 gives 1 + 450/200
                                // = 3 arcs, and radius 199 gives 1.
                                int times=1+(int) targetShip.getCollisionRadius()/200;

                                // The shield-pierce chance rises with the target's hard flux: at
                                // 60% hard flux it is 0.5 before the multiplier, and it goes
                                // negative below 10%.
                                float chance=targetShip.getHardFluxLevel()-0.1f;
                                // The blasting ship's dynamic stat "shield_pierced_mult" scales
                                // the chance.
                                chance*=ship.getMutableStats().getDynamic().getValue("shield_pierced_mult");
                                // Each arc rolls its pierce chance on its own.
                                for(int i=0;i<times;i++){
                                    damageTarget(targetShip,chance);
                                }
                                damagedEntities.add(entity);
                            }
                            // Missiles pass chance 1 to the pierce roll; entities that are neither
                            // ships nor missiles match neither check and are never hit.
                            if(entity instanceof MissileAPI){
                                damageTarget(entity,1);
                                damagedEntities.add(entity);
                            }
                        }
                    }

                }

                // Removal is checked after the pulse, so a final pulse can fire with elapsed just
                // past duration and a radius slightly beyond nominal.
                if(elapsed>duration){
                    engine.removePlugin(this);
                }
            }
        }

        /**
         * Spawns one energy arc from a point near the target into it, rolling whether it ignores
         * shields; overload blasts add a follow-up hit on ships.
         */
        private void damageTarget(CombatEntityAPI target,float chance){
            // The angle points from the target to the blast centre, so the arc starts on the
            // blast-facing side, jittered by up to 45 degrees and placed 1 to 1.5 collision radii
            // out.
            float angle = VectorUtils.getAngle(target.getLocation(), blastLocation);
            Vector2f arcStart= MathUtils.getPointOnCircumference(target.getLocation(),
                    target.getCollisionRadius()*MathUtils.getRandomNumberInRange(1f,1.5f), angle+MathUtils.getRandomNumberInRange(-45f, 45f));

            EmpArcEntityAPI arc;
            // pierce shield
            if(MyMath.rollChance(chance)){
                arc=engine.spawnEmpArcPierceShields(ship, arcStart,
                        null,
                        target,
                        DamageType.ENERGY,
                        baseDamage*MathUtils.getRandomNumberInRange(0.8f,1.2f), baseDamage*0.5f,
                        10000f, null,
                        10,
                        CrystalBlastData.getRandomFringeColor(effectFactor), Constants.SOLID_LIGHT_BLUE_0);
            }else{
                arc=engine.spawnEmpArc(ship, arcStart,
                        null,
                        target,
                        DamageType.ENERGY,
                        baseDamage*MathUtils.getRandomNumberInRange(0.8f,1.2f), baseDamage*0.5f,
                        10000f, null,
                        10,
                        CrystalBlastData.getRandomFringeColor(effectFactor), Constants.SOLID_LIGHT_BLUE_0);
            }

            // break armor
            if(overload&&arc!=null&& target instanceof ShipAPI){
                // The follow-up applies only when an arc was actually produced and the target is a
                // ship.
                ShipAPI targetShip=(ShipAPI) target;
                MutableShipStatsAPI stats=targetShip.getMutableStats();
                // The armor-reduction cap is halved only around this one applyDamage call and
                // removed right after, so the modifier never stays on the target.
                stats.getMaxArmorDamageReduction().modifyMult("AL_cb_armor_nerf",0.5f);

                // Deals baseDamage energy, with half as EMP, at the point where the arc ended.
                engine.applyDamage(targetShip, arc.getTargetLocation(), baseDamage, DamageType.ENERGY, baseDamage*0.5f, true, false, ship, false);

                stats.getMaxArmorDamageReduction().unmodify("AL_cb_armor_nerf");
            }
        }
    }

    /**
     * Keeps a lifetime blast record per fleet member, stored in its buff manager under ID. The
     * buff never expires and does nothing over time. The voice level is totalBlastTimes/49, capped
     * at 7, and gates the campaign and combat bonuses.
     */
    public static class CrystalBlastCampaignBuff implements BuffManagerAPI.Buff {

        /**
         * The same key is used by getInstance and by the tooltip lookup.
         */
        public static final String ID = "AL_crystalblast_member_data";
        private int totalBlastTimes;

        @Override
        public void apply(FleetMemberAPI member) {
            // Voice level 4 needs 196 lifetime blasts; at that level, peak CR duration gets +350
            // flat under the buff's ID.
            if (isPeakDurationBuffed()) {
                member.getStats().getPeakCRDuration().modifyFlat(ID, 350f);
            }
        }

        @Override
        public String getId() {
            return ID;
        }

        @Override
        public boolean isExpired() {
            // Because it never expires, the buff and its count stay on the member permanently.
            return false;
        }

        @Override
        public void advance(float days) {

        }

        public void increaseBlastTimes() {
            // Blasts in the simulator or in missions are not added to the lifetime total.
            if (!Global.getCombatEngine().isSimulation()&&!Global.getCombatEngine().isMission()) {
                this.totalBlastTimes++;
            }
        }

        /**
         * A single counted blast switches the ship to the milder 0.975-per-blast flux penalty and
         * keeps its weapons enabled.
         */
        public boolean isFluxPenaltyReduced() {
            return totalBlastTimes > 0;
        }

        public boolean isPeakDurationBuffed() {
            return getVoiceLevel() >= 4;
        }

        /**
         * Needs 7*49 = 343 lifetime blasts; CrystalBlastData then starts each battle at count 21
         * and fires shards with every blast.
         */
        public boolean isFullByDefault() {
            return getVoiceLevel() >= 7;
        }

        public float getVoiceLevel() {
            // Float division keeps fractions: 98 blasts give exactly 2, and 120 give about 2.45.
            float voiceLevel = totalBlastTimes / 49f;
            if (voiceLevel > 7) {
                voiceLevel = 7;
            }
            return voiceLevel;
        }

        /**
         * Returns the member's existing buff, or creates and registers one; the cast relies on
         * every buff under ID being of this class.
         */
        public static CrystalBlastCampaignBuff getInstance(FleetMemberAPI memberAPI) {
            BuffManagerAPI.Buff buff = memberAPI.getBuffManager().getBuff(ID);
            CrystalBlastCampaignBuff crystalBlastCampaignBuff;
            if (buff == null) {
                crystalBlastCampaignBuff = new CrystalBlastCampaignBuff();
                memberAPI.getBuffManager().addBuff(crystalBlastCampaignBuff);
            } else {
                crystalBlastCampaignBuff = (CrystalBlastCampaignBuff) buff;
            }

            return crystalBlastCampaignBuff;
        }
    }

    /**
     * Holds per-ship combat state for the blast cycle, which runs IDLE, RAISING, CHARGE_DOWN,
     * COOLDOWN and back to IDLE. advance handles the per-frame behaviour of each state, and
     * nextState performs every transition. Two counters drive the cycle: countedBlastTimes sets
     * power tiers, and actualBlastTimes sets costs.
     */
    public static class CrystalBlastData {
        //═══════════════════════════════════════════════════════════════════════════════
        //系统阶段时间
        //═══════════════════════════════════════════════════════════════════════════════
        /**
         * 升起时间
         */
        public static final float IN = 1.5f;
        public static final Color CORE_COLOR=new Color(185,9,153,255);
        /**
         * Used both as the status-line key and as the modifier source, so each hull-repair and
         * flux-capacity modify call replaces the previous value rather than stacking.
         */
        public static final String STATS_KEY="AL_crystalBlast_hp";
        /**
         * Base radius for the charging visuals, the blast ring and the shard speed, all scaled by
         * getEffectFactor.
         */
        public static final float BLAST_RANGE=800;
        public static final DataUtils.BaseCustomDataCreator<CrystalBlastData> CREATOR=new DataUtils.BaseCustomDataCreator<CrystalBlastData>() {
            @Override
            public CrystalBlastData create(ShipAPI ship) {
                return new CrystalBlastData(ship);
            }
        };

        /**
         * Blast count shown to the player and used for power tiers; it starts at 21 for
         * full-by-default ships, and an overload blast adds 2.
         */
        private int countedBlastTimes = 0;
        /**
         * Incremented the same way but always starting at 0, so cooldown, recovery and flux costs
         * grow even for ships that start at full power.
         */
        private int actualBlastTimes = 0;
        /**
         * Power tier set by calculate: 0, 0.33, 0.66 or 1, doubled for an overload blast.
         */
        private float blastCountFactor =0;
        /**
         * Set when the ship overloads while its system was active on the previous frame; the next
         * blast consumes it.
         */
        private boolean overloadNextBlast=false;


        private State state;
        private float elapsed = 0f;
        private float effectLevel = 0f;
        /**
         * Cooldown length for the current cycle, refreshed by calculate at every transition.
         */
        private float realCoolDown = CB_COOLDOWN;
        /**
         * Shrinking distortion shown during RAISING; it is created when the state is entered and
         * removed when it is left.
         */
        private WaveDistortion distortion;

        /**
         * Set on every COOLDOWN frame and cleared only by an IDLE frame without overload, so an
         * overload that outlasts the cooldown cannot start a new blast until it ends.
         */
        private boolean lockBlastWhileInCD=false;
        /**
         * System state from the previous IDLE frame; the overload check reads it before it is
         * refreshed.
         */
        private boolean isSystemActiveLastTime=false;

        /**
         * Runs at the start of every transition, so tiers use counts from before the current blast
         * is added; for example, the seventh blast still fires at factor 0 because the count is 6
         * when it is computed.
         */
        private void calculate(){
            realCoolDown=getCoolDown();

            // Tier 3 is the default so that the final else branch gets it.
            visualEffectUpgrade=3;
            if(countedBlastTimes<7){
                blastCountFactor=0;
                visualEffectUpgrade=0;
            }else if(countedBlastTimes<14){
                blastCountFactor=0.33f;
                visualEffectUpgrade=1;
            }else if(countedBlastTimes<21){
                blastCountFactor=0.66f;
                visualEffectUpgrade=2;
            }else {
                blastCountFactor=1f;
            }

            // Doubling can push the factor to 2, giving effect factor 1.25 and damage 2000.
            if(overloadNextBlast){
                blastCountFactor*=2;
            }
        }
        /**
         * Scales radius, arc counts and charge-sound pitch: 0.75 at factor 0, 1.0 at factor 1, and
         * 1.25 at a doubled 2.
         */
        private float getEffectFactor(){
            return 0.75f+ blastCountFactor *0.25f;
        }
        /**
         * Base damage per blast arc: 500 at factor 0, 1250 at factor 1, and 2000 when doubled.
         */
        private float getBlastDamage(){
            return 500+blastCountFactor*750;
        }
        /**
         * A flat 5 s for the first 21 blasts, then rising quadratically to 10 s at 81; for
         * example, 51 blasts give p = 0.5 and 5 + 0.25*5 = 6.25 s.
         */
        private float getCoolDown(){
            int n=actualBlastTimes;
            if(n<=21)
                return CB_COOLDOWN;
            float p=(n-21)/60f;
            if(p>1f)
                p=1f;
            return CB_COOLDOWN+p*p*5f;
        }

        /**
         * Falls linearly from 25 to 5 percent over 90 blasts; for example, 45 blasts give 25 -
         * 0.5*20 = 15.
         */
        private float getRecoverPercentage(){
            int n=actualBlastTimes;
            float p=n/90f;
            if(p>1f)
                p=1f;
            return CB_MAX_RECOVER-p*20f;
        }
        private Color getRandomFringeColor(){
            return getRandomFringeColor( blastCountFactor);
        }
        /**
         * Visual tier 0 to 3 set by calculate: 1 adds dark-zone sprites while charging, 2 adds a
         * lens flare to the blast, and 3 adds bright rings.
         */
        private int visualEffectUpgrade=0;
        /**
         * The blend toward red is random in [0, 0.5*blastFactor], so factor 0 always gives pure
         * purple.
         */
        public static Color getRandomFringeColor(float blastFactor){
            return ALMisc.colorBlend(Constants.SOLID_PURPLE_1,Constants.SOLID_RED_0, MathUtils.getRandomNumberInRange(0f,0.5f*blastFactor));
        }

        /**
         * While charging, dark-zone and ring sprites spawn on this 0.1 s timer.
         */
        private IntervalUtil spawnDarkzoneInterval=new IntervalUtil(0.1f,0.1f);
        /**
         * nextState is the only place the state changes, and it always steps to the next state in
         * this order, wrapping from COOLDOWN to IDLE.
         */
        private enum State {
            IDLE, RAISING, CHARGE_DOWN, COOLDOWN
        }
        /**
         * Null when the ship has no fleet member; every use checks for that.
         */
        private CrystalBlastCampaignBuff campaignData;

        public boolean isCoolingDown(){
            return state==State.COOLDOWN;
        }
        /**
         * Moves each armor cell the recovery percentage of the way to the cell maximum; for
         * example, 15% on a cell at 20 of 100 gives 20 + 80*0.15 = 32, and full cells stay full.
         */
        private void recoverArmor(ShipAPI ship){
            ArmorGridAPI grid=ship.getArmorGrid();
            float[][]damData=grid.getGrid();
            float percent=getRecoverPercentage()*0.01f;
            for(int x=0;x<damData.length;x++){
                for(int y=0;y<damData[x].length;y++){
                    grid.setArmorValue(x,y,damData[x][y]+(grid.getMaxArmorInCell()-damData[x][y])*percent);
                }
            }
            // Syncing after editing the grid makes the ship and its weapon decals show the new
            // armor values.
            ship.syncWithArmorGridState();
            ship.syncWeaponDecalsWithArmorDamage();
        }
        public CrystalBlastData(ShipAPI ship) {
            this.state = State.IDLE;
            FleetMemberAPI fleetMember = ship.getFleetMember();
            if (fleetMember != null) {
                campaignData = CrystalBlastCampaignBuff.getInstance(fleetMember);
                // Ships at voice level 7 start at count 21 and so fire top-tier blasts from the
                // first one.
                if (campaignData.isFullByDefault()) {
                    countedBlastTimes = 21;
                }
            }
        }

        /**
         * Advances the current state by one frame; showStatus runs after every branch.
         */
        public void advance(ShipAPI ship, float amount) {
            Vector2f shipLocation = ship.getLocation();

            switch (state) {
                case RAISING:
                    // The ship is held phased for the whole charge and fades toward 40% opacity as
                    // effectLevel approaches 1.
                    ship.setPhased(true);
                    elapsed += amount;
                    effectLevel = elapsed / IN;
                    ship.setExtraAlphaMult(1f - (0.6f * effectLevel));
                    ship.setApplyExtraAlphaToEngines(true);

                    // After IN seconds, nextState fires the blast.
                    if (elapsed >= IN) {
                        nextState(ship);
                    } else {
                        CombatEngineAPI engine = Global.getCombatEngine();
                        float factor=getEffectFactor();

                        // The distortion shrinks from full size to 20% of BLAST_RANGE*factor while
                        // its intensity ramps to 300, pulling the field inward.
                        distortion.setSize(BLAST_RANGE * (1f - effectLevel * 0.8f)*factor);
                        distortion.setIntensity(effectLevel * 300f);
                        distortion.setLocation(shipLocation);

                        // emp arcs
                        {
                            // The per-frame count is 90*amount*factor rounded up; for example, at
                            // 60 fps and factor 1 the bound is 1.5, giving 2 arcs.
                            for (int i = 0; i < 90f * amount*factor; i++) {
                                // Arc ends sit in a band that contracts along with the distortion.
                                float arcRadius=MathUtils.getRandomNumberInRange(BLAST_RANGE*0.8f, BLAST_RANGE)*(1-effectLevel*0.8f)*factor;
                                Vector2f arcTarget=MathUtils.getRandomPointOnCircumference(shipLocation, arcRadius);
                                Vector2f corePoint = MathUtils.getRandomPointInCircle(shipLocation, ship.getCollisionRadius());
                                engine.spawnEmpArcVisual(arcTarget,
                                        null,
                                        corePoint,
                                        ship,
                                        MathUtils.getRandomNumberInRange(10f, 20f),
                                        getRandomFringeColor(),CORE_COLOR)
                                        .setSingleFlickerMode();
                            }
                        }

                        {
                            spawnDarkzoneInterval.advance(amount);
                            if(spawnDarkzoneInterval.intervalElapsed()){
                                // Dark-zone size is about 1.5 times the scaled range, shrinking by
                                // up to 20% as the charge completes.
                                float size = BLAST_RANGE*factor*MathUtils.getRandomNumberInRange(0.8f,1.2f)*1.5f*(1-0.2f*effectLevel);
                                Vector2f sizeV=new Vector2f(size,size);

                                // Tier 1 and above add the dark-zone sprite.
                                if(visualEffectUpgrade>0){
                                    MagicRender.objectspace(
                                            Global.getSettings().getSprite("graphics/fx/AL_crystalblast_darkzone.png"),
                                            ship,
                                            MyMath.ZERO,
                                            MyMath.ZERO,
                                            sizeV,
                                            MyMath.ZERO,
                                            MyMath.getRandomAngle(),
                                            MathUtils.getRandomNumberInRange(-60f,60f),
                                            false,
                                            Color.white,
                                            false ,
                                            0.2f,0,
                                            0.2f,true
                                    );
                                }

                                // Tier 3 adds a bright ring placed at a random offset near the
                                // ship.
                                if(visualEffectUpgrade>2){
                                    float size2 = BLAST_RANGE*factor*MathUtils.getRandomNumberInRange(0.4f,1f)*1.5f*(1-0.4f*effectLevel);
                                    Vector2f sizeV2=new Vector2f(size2,size2);

                                    Vector2f offset2=new Vector2f(-size2,-size2);
                                    offset2.scale(MathUtils.getRandomNumberInRange(0.5f,1.5f));
                                    MagicRender.objectspace(
                                            Global.getSettings().getSprite("graphics/fx/wormhole_ring_bright2.png"),
                                            ship,
                                            MathUtils.getRandomPointInCircle(null, ship.getCollisionRadius()*0.5f),
                                            MyMath.ZERO,
                                            sizeV2,
                                            offset2,
                                            MyMath.getRandomAngle(),
                                            MathUtils.getRandomNumberInRange(-60f,60f),
                                            false,
                                            Color.white,
                                            true ,
                                            0.2f,0,
                                            0.2f,true
                                    );
                                }
                            }
                        }

                    }
                    break;
                case CHARGE_DOWN:
                    elapsed += amount;
                    // Fades back in from fully transparent over one second.
                    if (elapsed < 1f) {
                        ship.setExtraAlphaMult(elapsed / 1f);
                    } else {
                        // The phase is lifted only here, one second after the blast.
                        ship.setPhased(false);
                        ship.setExtraAlphaMult(1f);
                        nextState(ship);
                    }
                    break;
                case COOLDOWN:
                    // Held true on every cooldown frame so an overload that outlasts the cooldown
                    // cannot retrigger.
                    lockBlastWhileInCD=true;
                    elapsed += amount;
                    // effectLevel runs from 1 down to 0 as cooldown progress, clamped at zero.
                    effectLevel = 1f - elapsed / realCoolDown;
                    if (effectLevel < 0f) {
                        effectLevel = 0f;
                    }
                    if (elapsed >= realCoolDown) {
                        nextState(ship);
                    }
                    break;
                case IDLE:
                    effectLevel=0;
                    // Overload is the only thing that starts a blast.
                    if(ship.getFluxTracker().isOverloaded()){
                        // 锁定不会触发
                        if(!lockBlastWhileInCD){
                            // Overloading while the system was active on the previous frame
                            // doubles the blast's tier and count.
                            if(isSystemActiveLastTime){
                                overloadNextBlast=true;
                            }
                            nextState(ship);
                        }
                    }else{
                        // The lock clears only once the ship is no longer overloaded.
                        lockBlastWhileInCD=false;
                    }
                    // Refreshed after the overload check, so that check saw the previous frame's
                    // value.
                    isSystemActiveLastTime=ship.getSystem().isActive();

                    if(isSystemActiveLastTime){
                        // The countdown loop's pitch runs from 0.8 at zero flux to 1.2 at full
                        // flux.
                        Global.getSoundPlayer().playLoop("AL_blastcountdown_loop",ship,0.8f+ 0.4f*ship.getFluxLevel(),1f,shipLocation, ship.getVelocity(),0.2f,0.2f);
                    }

                    // Ambient particles spawn with chance 30*amount*factor per frame, doubled
                    // while the system is active; none spawn at tier 0.
                    if(MyMath.rollChance(30*amount* blastCountFactor*(isSystemActiveLastTime?2:1))){
                        Vector2f vel=new Vector2f(ship.getVelocity());
                        vel.scale(MathUtils.getRandomNumberInRange(0f,0.2f));
                        ParticleSystems.SMOOTH_SQ.addFlickerParticle(
                                MathUtils.getRandomPointInCircle(shipLocation, ship.getCollisionRadius()*1.1f),
                                vel,
                                MathUtils.getRandomNumberInRange(8f,16f), -4f,
                                0f, 0f,
                                MathUtils.getRandomNumberInRange(0.6f,1f),
                                0.5f,
                                getRandomFringeColor(), true).setGlow(ParticleGlow.DEFAULT);
                    }

                    if(isSystemActiveLastTime){
                        if(campaignData!=null&& campaignData.isPeakDurationBuffed()){
                            // With voice level 4 and an active system, roughly 5*(1+factor) times
                            // per second, every non-friendly entity within two collision radii
                            // takes a 250 energy, 250 EMP arc; plain projectiles are skipped.
                            if(MyMath.rollChance(5*amount*(1+blastCountFactor))){
                                List<CombatEntityAPI> entities=CombatUtils.getEntitiesWithinRange(ship.getLocation(), ship.getCollisionRadius()*2);
                                for(CombatEntityAPI entity:entities){
                                    if(entity instanceof DamagingProjectileAPI&&!(entity instanceof MissileAPI))
                                        continue;
                                    if(OwnerUtils.isSameOwner(ship, entity))
                                        continue;
                                    // Each arc starts on the ship's own edge, facing its target.
                                    float angle = VectorUtils.getAngle(shipLocation, entity.getLocation());
                                    Vector2f arcStart= MathUtils.getPointOnCircumference(shipLocation,
                                            ship.getCollisionRadius()*MathUtils.getRandomNumberInRange(0.8f,1f), angle);

                                    Global.getCombatEngine().spawnEmpArc(ship, arcStart,
                                            null,
                                            entity,
                                            DamageType.ENERGY,
                                            250f, 250f,
                                            10000f, null,
                                            MathUtils.getRandomNumberInRange(10f,20f),
                                            getRandomFringeColor(), Constants.SOLID_LIGHT_BLUE_0);
                                }
                            }
                        }
                    }

                    break;
            }
            showStatus(ship);
        }

        /**
         * Draws only during COOLDOWN; the bar fills with effectLevel from 1 to 0 and its color
         * shifts from red toward the positive highlight as it empties.
         */
        public void drawHudCD(ShipAPI ship) {
            if (state == State.COOLDOWN) {
                Color color = ALMisc.colorBlend(Misc.getPositiveHighlightColor(), Constants.SOLID_RED_0, effectLevel);
                MagicUI.drawHUDStatusBar(ship, effectLevel, color, null, effectLevel,
                        ALP_Constants.hullmod_i18n.get("cb_hud_title"), null, false);
            }
        }

        private void showStatus(ShipAPI ship) {
            // Only the player's ship gets a status line.
            if (ship == Global.getCombatEngine().getPlayerShip()) {
                int voiceLevel = 0;
                if (campaignData != null) {
                    voiceLevel = (int) campaignData.getVoiceLevel();
                }
                switch (state) {
                    case IDLE:
                    case RAISING:
                    case CHARGE_DOWN:
                        // Before cooldown the line shows the blast count; during cooldown it shows
                        // the remaining seconds, flagged as a debuff.
                        Global.getCombatEngine().maintainStatusForPlayerShip(STATS_KEY, "graphics/icons/hullsys/AL_crystalblast_ico.png",
                                ALP_Constants.hullmod_i18n.format("cb_name", "" + voiceLevel),
                                ALP_Constants.hullmod_i18n.get("cb_blastTimes") + countedBlastTimes,
                                false);
                        break;
                    case COOLDOWN:
                        Global.getCombatEngine().maintainStatusForPlayerShip(STATS_KEY, "graphics/icons/hullsys/AL_crystalblast_ico.png",
                                ALP_Constants.hullmod_i18n.format("cb_name", "" + voiceLevel),
                                ALP_Constants.hullmod_i18n.get("cb_stats_cd") + DescriptionParams.build(realCoolDown - elapsed).toString() + "s",
                                true);
                        break;
                }
            }
        }

        /**
         * Resets elapsed and recomputes tiers and cooldown before acting on the current state.
         */
        public void nextState(ShipAPI ship) {
            elapsed = 0;
            calculate();
            float factor=getEffectFactor();
            switch (state) {
                case IDLE:
                    effectLevel = 0f;
                    // show distorsion
                    distortion = new WaveDistortion();
                    distortion.setSize(BLAST_RANGE*2.5f);
                    distortion.setIntensity(1f);
                    distortion.flip(true);
                    DistortionShader.addDistortion(distortion);

                    // Hull repair is allowed up to full hull, at getRecoverPercentage per second,
                    // only during the charge.
                    ship.getMutableStats().getMaxCombatHullRepairFraction().modifyFlat(STATS_KEY, 1);
                    ship.getMutableStats().getHullCombatRepairRatePercentPerSecond().modifyFlat(STATS_KEY, getRecoverPercentage());


                    // The charge sound's pitch equals the effect factor.
                    Global.getSoundPlayer().playSound("AL_crystalblast_charge", 1f, factor, ship.getLocation(), ship.getVelocity());


                    state = State.RAISING;
                    break;
                case RAISING:
                    if (distortion != null) {
                        DistortionShader.removeDistortion(distortion);
                        distortion = null;
                    }
                    // The plugin gets the factor and damage computed before this blast's counts
                    // are added, plus the overload flag before it is cleared below.
                    Global.getCombatEngine().addPlugin(new BlastPlugin(ship,BLAST_RANGE,factor,getBlastDamage(),overloadNextBlast));
                    if(visualEffectUpgrade>1){
                        // lens flare
                        LensFlare.addAnamorphicFlare(ship.getLocation(), 120*factor, 900*factor, 0, Constants.SOLID_LIGHT_BLUE_1, getRandomFringeColor(factor));
                    }
                    // Armor recovery uses the percentage from before this blast is counted.
                    recoverArmor(ship);
                    // The repair modifiers are removed, so combat hull repair happens only during
                    // the charge.
                    ship.getMutableStats().getHullCombatRepairRatePercentPerSecond().unmodify(STATS_KEY);
                    ship.getMutableStats().getMaxCombatHullRepairFraction().unmodify(STATS_KEY);
                    // An overload blast counts twice in both counters.
                    actualBlastTimes++;
                    this.countedBlastTimes++;
                    if(overloadNextBlast){
                        this.countedBlastTimes++;
                        actualBlastTimes++;
                    }

                    if(campaignData!=null){
                        campaignData.increaseBlastTimes();
                        // The second lifetime increment for an overload blast applies only while
                        // the already-incremented battle count is under 21.
                        if(overloadNextBlast&&countedBlastTimes<21){
                            campaignData.increaseBlastTimes();
                        }
                    }
                    overloadNextBlast=false;

                    // Flux capacity shrinks geometrically with actualBlastTimes, and the same key
                    // replaces the old value; for example, after 4 blasts the multiplier is 0.95^4
                    // ≈ 0.815, or 0.975^4 ≈ 0.904 with the milder penalty.
                    if (campaignData == null) {
                        float capacityMult = (float) Math.pow(0.95, actualBlastTimes);
                        ship.getMutableStats().getFluxCapacity().modifyMult(STATS_KEY, capacityMult);
                        for (WeaponAPI w : ship.getUsableWeapons()) {
                            w.disable();
                        }
                    } else {
                        if (campaignData.isFluxPenaltyReduced()) {
                            float capacityMult = (float) Math.pow(0.975, actualBlastTimes);
                            ship.getMutableStats().getFluxCapacity().modifyMult(STATS_KEY, capacityMult);
                        } else {
                            float capacityMult = (float) Math.pow(0.95, actualBlastTimes);
                            ship.getMutableStats().getFluxCapacity().modifyMult(STATS_KEY, capacityMult);
                            for (WeaponAPI w : ship.getUsableWeapons()) {
                                w.disable();
                            }
                        }
                        // Fires (int)(6+6*factor) shards, 12 at tier 1 and 18 when doubled, evenly
                        // spaced with a random rotation and launched outward from the ship's edge
                        // at factor*BLAST_RANGE speed.
                        if (campaignData.isFullByDefault()) {
                            int count=(int) (6+6*blastCountFactor);
                            float randomAngle= MyMath.getRandomAngle();
                            float angleGap=360f/count;
                            for(int i=0;i<count;i++){
                                float angle=angleGap*i+randomAngle;
                                MissileAPI shard=(MissileAPI) Global.getCombatEngine().spawnProjectile(
                                        ship,
                                        null,
                                        "AL_crystalblast_shard",
                                        MathUtils.getPointOnCircumference(ship.getLocation(),ship.getCollisionRadius(),angle),
                                        angle,
                                        MathUtils.getPointOnCircumference(null,factor*BLAST_RANGE,angle)
                                );
                                // Shards are spawned with no weapon, so the ship's energy damage
                                // modifiers are applied to them explicitly; the cast relies on the
                                // shard spec being a missile.
                                Global.getCombatEngine().applyDamageModifiersToSpawnedProjectileWithNullWeapon(ship,
                                        WeaponAPI.WeaponType.ENERGY,false,shard.getDamage());
                            }
                        }
                    }
                    state = State.CHARGE_DOWN;
                    Global.getCombatEngine().addFloatingText(ship.getLocation(),
                            countedBlastTimes + "!",
                            30f,
                            CORE_COLOR, ship, 0f, 0f);
                    // Ending the overload and emptying flux is what returns control of the ship
                    // once the blast fires.
                    ship.getFluxTracker().stopOverload();
                    ship.getFluxTracker().setCurrFlux(0);
                    break;
                case CHARGE_DOWN:
                    // The cooldown bar starts full, and realCoolDown was just recomputed from the
                    // post-blast count.
                    effectLevel = 1f;
                    state = State.COOLDOWN;
                    break;
                case COOLDOWN:
                    state = State.IDLE;
                    break;
            }

        }
    }

}
