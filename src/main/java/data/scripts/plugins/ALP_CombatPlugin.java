/*
 * Runs once per combat frame to drive three effects: it draws a crystal-blast cooldown HUD for the
 * player's ship, swings the two decorative arms of ships whose hull id starts with
 * "Knight_holyGrail", and splits chaos tracking missiles into five guided fragments near their
 * target. init stores the engine and registers a LocalData under a fixed custom-data key, and
 * advance reads that LocalData back through LocalData.getInstance, so init must run before
 * advance. This plugin also advances the per-ship ALP_SubspaceDetonationManager of every live ship
 * that carries subspace detonation weapons.
 */
package data.scripts.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import data.hullmods.AL_PurpleDiamond;
import data.scripts.util.MagicAnim;
import data.scripts.util.MagicRender;
import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.DataUtils;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.SoundUtils;
import data.scripts.utils.AL.visual.SpriteUtils;
import data.scripts.utils.everyframe.ALP_SubspaceDetonationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class ALP_CombatPlugin extends BaseEveryFrameCombatPlugin
{
    private CombatEngineAPI engine;

    @Override
    public void init(CombatEngineAPI engine)
    {
        this.engine = engine;
        engine.getCustomData().put(LocalData.ID, new LocalData());
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events)
    {
        // The engine stays null until init has run, and any frame before that does nothing.
        if (engine == null)
        {
            return;
        }

        ShipAPI playerShip = engine.getPlayerShip();
        // The HUD is drawn before the pause check, so it stays visible while the game is paused.
        // If getDataWithNull returns null for the player ship, the draw is skipped.
        AL_PurpleDiamond.CrystalBlastData data;
        // 绘制钻石爆破的UI
        if (playerShip != null && playerShip.isAlive() && (data = DataUtils.getDataWithNull(AL_PurpleDiamond.CrystalBlastData.CREATOR, playerShip)) != null)
        {
            data.drawHudCD(playerShip);
        }

        // Everything below changes combat state, so it is skipped while the game is paused.
        if (engine.isPaused())
        {
            return;
        }

        LocalData localData = LocalData.getInstance();
        Iterator<HolyGrailEffect> iter = localData.holyGrailEffects.iterator();
        // shipsWithEffect collects every ship whose effect survived this frame, so the ship loop
        // below creates an effect only for ships that have none. Effects of dead ships are dropped
        // first. New effects are added only after the iterator finishes, so the list is never
        // changed while it is being iterated.
        List<ShipAPI> shipsWithEffect=new ArrayList<>();
        while (iter.hasNext())
        {
            HolyGrailEffect effect =iter.next();
            if (!effect.ship.isAlive())
            {
                iter.remove();
                continue;
            }
            effect.advance(amount);
            shipsWithEffect.add(effect.ship);
        }

        for (ShipAPI ship :engine.getShips())
        {
            if (!ship.isAlive())
            {
                continue;
            }
            if(ALP_SubspaceDetonationManager.hasSpecWeapon(ship)){
                // The manager is looked up per ship through its CREATOR, and advance receives the
                // raw frame time, which the manager scales by the ship's own time multiplier.
                ALP_SubspaceDetonationManager manager=DataUtils.getData(ALP_SubspaceDetonationManager.CREATOR,ship);
                manager.advance(engine,amount);
            }
            if (!shipsWithEffect.contains(ship) && ship.getHullSpec().getHullId().startsWith("Knight_holyGrail")){
                // A newly added effect is not advanced again this frame; its constructor has
                // already placed the arms with a zero-length step.
                localData.holyGrailEffects.add(new HolyGrailEffect(ship));
            }
        }

        //追踪导弹的命中效果和分弹逻辑
        for (DamagingProjectileAPI proj : engine.getProjectiles())
        {

            //不是导弹就不干了
            if (!(proj instanceof MissileAPI))
            {
                continue;
            }
            //查看是否是混沌追踪导弹
            if (!proj.getProjectileSpecId().equals("AL_chaosdisruptor_missile_ying"))
            {
                continue;
            }
            //转为导弹
            MissileAPI missile = (MissileAPI) proj;

            //确保这个导弹有追踪AI
            if (!(missile.getMissileAI() instanceof GuidedMissileAI))
            {
                continue;
            }

            //获取其追踪的目标
            CombatEntityAPI target = ((GuidedMissileAI) missile.getMissileAI()).getTarget();

            //确保这个目标还存在
            if (target == null)
            {
                continue;
            }

            //判断距离是否足够近，是则摧毁导弹，生成分裂导弹
            if (MathUtils.getDistance(missile, target) < 300f)
            {
                // maxSize and effectiveRange only feed the two size vectors of the ripple sprite.
                // The 300-unit trigger distance above is a separate literal.
                float maxSize = 40f;
                float effectiveRange = 300f;
                //在实际引爆对象位置产生效果
                Vector2f loc = missile.getLocation();
                SpriteAPI ring = SpriteUtils.getFxSprite("AL_ripple0");
                MagicRender.battlespace(ring,
                        loc,
                        MyMath.ZERO,
                        new Vector2f(maxSize, maxSize),
                        new Vector2f(effectiveRange, effectiveRange),
                        0f,
                        0f,
                        Constants.SOLID_PURPLE_1,
                        true,
                        0f,
                        0f,
                        MathUtils.getRandomNumberInRange(0.3f, 0.4f)
                );
                engine.addSmoothParticle(loc, MyMath.ZERO, 400f, 1f, 0.4f, Constants.SOLID_BRIGHT_LILAC);
                engine.addSwirlyNebulaParticle(loc, MyMath.ZERO, MathUtils.getRandomNumberInRange(100f, 150f), 1.5f, 0.5f, 0f, MathUtils.getRandomNumberInRange(0.5f, 0.6f), Constants.SOLID_PURPLE_1, true);

                //生成五个分裂导弹
                float baseAngle = missile.getFacing();
                // i runs from -2 to 2, so the five fragments leave at facing -60, -30, 0, +30 and
                // +60 degrees. For a facing of 90 this gives 30, 60, 90, 120 and 150. Each
                // fragment inherits the parent's source and weapon.
                for (int i = -2; i < 3; i++)
                {
                    MissileAPI splitMissile = (MissileAPI) engine.spawnProjectile(missile.getSource(), missile.getWeapon(), "AL_chaosdisruptor_split_ying", loc, baseAngle + 30f * i, null);
                    // The casts rely on the split spec spawning a MissileAPI whose AI is a
                    // GuidedMissileAI; otherwise a ClassCastException is thrown. Each fragment is
                    // handed the parent's target directly.
                    GuidedMissileAI ai = (GuidedMissileAI) splitMissile.getMissileAI();
                    ai.setTarget(target);
                }

                //播一个音效，同时销毁源头导弹
                SoundUtils.playSoundOnce("AL_hundun_ying_missile_split", loc);
                // The parent is removed after its fragments spawn, so each missile splits only
                // once.
                engine.removeEntity(missile);
            }
        }
    }

    /**
     * Swings the decorative ARM0 and ARM1 weapons as mirror images around the hull's facing on a
     * repeating cycle. There is one instance per ship, and it is kept in LocalData.
     */
    public static class HolyGrailEffect {

        private ShipAPI ship;
        private WeaponAPI arm0;
        private WeaponAPI arm1;
        /**
         * After advance runs, this holds the arm offset in degrees, between -30 and +30.
         */
        private float spinRotation;
        private float spinDuration = 2f;
        private float spinElapsed = 0f;
        private boolean stopped = false;

        public HolyGrailEffect(ShipAPI ship) {
            this.ship = ship;
            for (WeaponAPI w : ship.getAllWeapons()) {
                if (w.isDecorative()) {
                    if (w.getSlot().getId().contentEquals("ARM0")) {
                        arm0 = w;
                    }
                    if (w.getSlot().getId().contentEquals("ARM1")) {
                        arm1 = w;
                    }
                }
            }

            // This overrides the 2-second default, so one full out-and-back swing takes 6 seconds.
            // The advance(0f) call then sets both arms to their starting angles at once.
            spinDuration = 6f;
            advance(0f);
        }

        public void advance(float amount) {
            spinElapsed += amount;
            // The timer wraps to zero at the end of the cycle. Any time past spinDuration is
            // dropped, not carried over.
            if (spinElapsed >= spinDuration) {
                spinElapsed = 0f;
            }


            // This is a triangle wave that rises from 0 to 1 over the first half of the cycle and
            // falls back to 0 over the second half. With a 6-second cycle, an elapsed time of 1.5
            // gives 0.5, and 4.5 gives 1 - 1.5/3 = 0.5.
            if (spinElapsed < spinDuration / 2) {
                spinRotation = spinElapsed / (spinDuration / 2f);
            } else {
                spinRotation = 1f - (spinElapsed - (spinDuration / 2f)) / (spinDuration / 2f);
            }

            spinRotation = MagicAnim.smoothReturnNormalizeRange(spinRotation, 0f, 1f);
            // This maps the smoothed 0..1 value to -30..+30 degrees. arm0 adds the offset to the
            // facing and arm1 subtracts it. For example, a value of 1 with facing 90 puts arm0 at
            // 120 and arm1 at 60.
            spinRotation = (spinRotation - 0.5f) * 60f;
            float angle0 = ship.getFacing() + spinRotation;
            float angle1 = ship.getFacing() - spinRotation;
            angle0 = MathUtils.clampAngle(angle0);
            angle1 = MathUtils.clampAngle(angle1);
            arm0.setCurrAngle(angle0);
            arm1.setCurrAngle(angle1);

            if (!stopped && !ship.isAlive()) {
                stop();
            }
        }

        private void stop() {
            stopped = true;
        }
    }

    /**
     * A per-combat container kept in the engine's custom data under ID. init replaces it at the
     * start of each combat.
     */
    public static class LocalData
    {
        private static final String ID = "knight_LocalData";

        private final List<HolyGrailEffect> holyGrailEffects = new ArrayList<>(5);

        public static LocalData getInstance()
        {
            // When no combat engine exists, a fresh unregistered instance is returned, so anything
            // added to it is not kept.
            return Global.getCombatEngine() != null ? (LocalData) Global.getCombatEngine().getCustomData().get(ID) : new LocalData();
        }
    }

    @Override
    public void renderInWorldCoords(ViewportAPI viewport) {
        super.renderInWorldCoords(viewport);
    }
}
