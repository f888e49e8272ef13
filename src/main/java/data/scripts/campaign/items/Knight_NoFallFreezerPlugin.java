/*
 * Special cargo item that holds one officer bound to its stack, and toggles that officer between
 * frozen and unfrozen on right-click. Every method first asks Knight_NoFallKnightManager for the
 * KnightData bound to the stack, and null means no officer has been bound yet.
 * performRightClickAction creates the binding on first use and then switches its state. The
 * tooltip, the item sprite and the name suffix are all derived from getShownState and isExpired.
 * Right-click use is allowed only while the stack sits in the player's cargo and its knight has
 * not expired.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CargoTransferHandlerAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.everyframe.Knight_NoFallKnightManager;
import data.scripts.utils.AL.ALMisc;
import data.scripts.utils.AL.string.HighlightedTextParser;
import data.scripts.utils.ALP_Constants;

import java.awt.Color;

public class Knight_NoFallFreezerPlugin extends BaseSpecialItemPlugin {


    @Override
    public void init(CargoStackAPI stack) {
        super.init(stack);
    }

    @Override
    public void performRightClickAction() {
        // The first right-click on an unbound stack binds a new knight, and that knight goes
        // straight through the state switch below.
        Knight_NoFallKnightManager.KnightData knightData = Knight_NoFallKnightManager.getBoundedKnightData(stack);
        if (knightData == null) {
            knightData = Knight_NoFallKnightManager.addNewKnight(stack);
        }
        // ACTIVE or UNFREEZING goes to FROZEN, so right-clicking during unfreezing refreezes the
        // knight. FROZEN goes to UNFREEZING, and any other state is left unchanged.
        Knight_NoFallKnightManager.KnightData.StoreState state = knightData.getShownState();
        switch (state) {
            case UNFREEZING:
            case ACTIVE:
                //转到冻结状态
                knightData.switchToState(Knight_NoFallKnightManager.KnightData.StoreState.FROZEN);
                break;
            case FROZEN:
                //转到解冻阶段
                knightData.switchToState(Knight_NoFallKnightManager.KnightData.StoreState.UNFREEZING);
                break;
            default:
                //默认返回无操作
                break;
        }
    }

    @Override
    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded, CargoTransferHandlerAPI transferHandler, Object stackSource) {
        super.createTooltip(tooltip, expanded, transferHandler, stackSource);
        // The tip text is parsed with "1" and "3" as the substrings to highlight.
        HighlightedTextParser descTip = new HighlightedTextParser(ALP_Constants.hullmod_i18n.get("nfk_officer_bonus_tip"), new String[]{
                "1", "3"
        });
        Color cGray = Misc.getGrayColor();
        Color cBad = Misc.getNegativeHighlightColor();
        Color cNeutral = Misc.getHighlightColor();
        Color cGood = Misc.getPositiveHighlightColor();
        descTip.addPara(tooltip, 10f, cGray, Misc.getHighlightColor());
        Knight_NoFallKnightManager.KnightData knightData = Knight_NoFallKnightManager.getBoundedKnightData(stack);
        // Durability and officer details appear only for a bound knight that has not expired.
        // Unbound or expired stacks show just the tip, the cost and a right-click hint.
        if (knightData != null && !knightData.isExpired()) {
            tooltip.setBulletedListMode(" - ");
            // The color is blended from the bad color toward the good one by getDurabilityLevel;
            // the number is truncated, so 73.9 prints as 73.
            tooltip.addPara(ALP_Constants.hullmod_i18n.get("nfk_durability"), 10f, ALMisc.colorBlend(cBad, cGood, knightData.getDurabilityLevel()), (int) knightData.getDurability() + "");
            if (knightData.getShownState() == Knight_NoFallKnightManager.KnightData.StoreState.UNFREEZING) {
                tooltip.addPara(ALP_Constants.hullmod_i18n.get("nfk_unfreeze_duration"), 0f, Color.CYAN, (int) knightData.getUnfreezeDuration() + "");
            }
            // Bullet mode is turned off before the heading, so the officer section and the hints
            // are not bulleted.
            tooltip.setBulletedListMode(null);
            tooltip.addSectionHeading(ALP_Constants.hullmod_i18n.get("nfk_bounded_officer_title"), Alignment.MID, 10f);
            PersonAPI officer = knightData.getKnight();
            // Portrait at 64 pixels with the officer's name beside it, followed by the officer's
            // skill panel.
            tooltip.beginImageWithText(officer.getPortraitSprite(), 64f)
                    .addPara(officer.getNameString(),cNeutral, 0f);
            tooltip.addImageWithText(10f);
            tooltip.addSkillPanel(officer, 10f);
        }
        addCostLabel(tooltip, 10f, transferHandler, stackSource);

        //右键信息打印
        if(!hasRightClickAction()){
            if(knightData!=null && knightData.isExpired()){
                tooltip.addPara(ALP_Constants.hullmod_i18n.get("nfk_rc_empty"), cBad, 10f);
            }else {
                tooltip.addPara(ALP_Constants.hullmod_i18n.get("nfk_rc_notInPlayerCargo"), cBad, 10f);
                tooltip.addPara(ALP_Constants.hullmod_i18n.get("nfk_rc_notInPlayerCargoTip"), cGray, 0f);
            }
        }else{
            //可以进行右键操作
            if(knightData==null || knightData.getShownState()== Knight_NoFallKnightManager.KnightData.StoreState.FROZEN){
                HighlightedTextParser.parse(ALP_Constants.hullmod_i18n.get("nfk_rc_unfreeze"), new String[0]).addPara(tooltip, 10f, cGood, cNeutral);
            } else {
                if(knightData.isExpired()){
                    tooltip.addPara(ALP_Constants.hullmod_i18n.get("nfk_rc_empty"), cBad, 10f);
                }else {
                    HighlightedTextParser.parse(ALP_Constants.hullmod_i18n.get("nfk_rc_freeze"), new String[0]).addPara(tooltip, 10f, cGood, cNeutral);
                }

            }
        }

    }

    //检查是否可以进行右键操作
    public boolean hasRightClickAction(){
        // Stacks in markets, storage or other cargo cannot be right-clicked.
        if(!stack.isInPlayerCargo()){
            return false;
        }
        //若不是空的，就可以右键
        Knight_NoFallKnightManager.KnightData knightData = Knight_NoFallKnightManager.getBoundedKnightData(stack);
        // Unbound stacks can be used because the right-click creates their knight.
        return knightData==null || !knightData.isExpired();
    }

    @Override
    public boolean shouldRemoveOnRightClickAction() {
        // The item is a reusable container, so right-clicking never consumes it.
        return false;
    }

    @Override
    public void render(float x, float y, float w, float h, float alphaMult,
                       float glowMult, SpecialItemPlugin.SpecialItemRendererAPI renderer) {
        Knight_NoFallKnightManager.KnightData knightData = Knight_NoFallKnightManager.getBoundedKnightData(stack);
        SpriteAPI image;
        //如果为激活，或者空
        if (knightData!=null && (knightData.getShownState() == Knight_NoFallKnightManager.KnightData.StoreState.ACTIVE
                        || knightData.isExpired())) {
            image = Global.getSettings().getSprite("cargo", "Knight_nofallfreezer_active");

        } else {
            image = Global.getSettings().getSprite("cargo", "Knight_nofallfreezer_frozen");
        }
        float cx = x + w/2f;
        float cy = y + h/2f;
        // The sprite fills 80% of the cell, centered on it.
        image.setSize((float) (w*0.8), (float) (h*0.8));
        image.setAlphaMult(alphaMult);
        image.renderAtCenter(cx, cy);
        // A second additive pass at half the glow multiplier adds the highlight glow over the
        // normal draw.
        image.setAlphaMult(glowMult*0.5f);
        image.setAdditiveBlend();
        image.renderAtCenter(cx, cy);
    }

    @Override
    public String getName() {
        Knight_NoFallKnightManager.KnightData knightData = Knight_NoFallKnightManager.getBoundedKnightData(stack);
        // The suffix shows the knight's state; an unbound stack keeps the plain item name.
        if(knightData!=null){
            String suffix = " - ";
            switch(knightData.getShownState()){
                case UNFREEZING:
                    suffix += ALP_Constants.hullmod_i18n.get("nfk_item_unfreezing");
                    break;
                case ACTIVE:
                    suffix += ALP_Constants.hullmod_i18n.get("nfk_item_active");
                    break;
                case FROZEN:
                    suffix += ALP_Constants.hullmod_i18n.get("nfk_item_frozen");
                    break;
                case EMPTY:
                    suffix += ALP_Constants.hullmod_i18n.get("nfk_item_empty");
                    break;
            }
            return super.getName()+suffix;
        }
        return super.getName();
    }
}
