/*
 * Base for the Knight hullmods: gives them a cyan name colour and attaches one shared custom panel
 * to each tooltip, whose plugin scrolls a highlight sprite down over the tooltip area. The panel
 * and plugin are static, so every subclass and every open tooltip reuse the same pair, and each
 * call rebinds the plugin to the latest tooltip.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CustomUIPanelPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.ui.CustomPanelAPI;
import com.fs.starfarer.api.ui.PositionAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.utils.AL.Constants;
import data.scripts.utils.AL.MyMath;
import data.scripts.utils.AL.advanced.MyBaseHullMod;
import data.scripts.utils.AL.visual.OpenGLUtils;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.FastTrig;

public class Knight_BaseHullMod extends MyBaseHullMod {
    protected final static Color HULLMOD_NAME_COLOR = new Color(157, 252, 255);
    protected static Knight_CustomPanelPlugin panelPlugin = new Knight_CustomPanelPlugin();
    protected static CustomPanelAPI panel = Global.getSettings().createCustom(0, 0, panelPlugin);

    public void addPostDescriptionSection(final TooltipMakerAPI tooltip, final ShipAPI.HullSize hullSize, final ShipAPI ship, final float width, final boolean isForModSpec) {
        // Removing first keeps the shared panel from being added to the same tooltip twice;
        // setTooltip then restarts the animation.
        tooltip.removeComponent(panel);
        panelPlugin.setTooltip(tooltip);
        tooltip.addComponent(panel);
    }

    @Override
    public Color getNameColor() {
        return HULLMOD_NAME_COLOR;
    }

    public static class Knight_CustomPanelPlugin implements CustomUIPanelPlugin {
        protected PositionAPI pos;
        protected SpriteAPI sprite;
        protected float elapsed = 0;
        protected float scrollLength = 0;
        protected TooltipMakerAPI boundTooltip;
        protected PositionAPI boundPos;

        public void setTooltip(TooltipMakerAPI tooltip) {
            boundTooltip = tooltip;
            elapsed = 0f;
            sprite = Global.getSettings().getSprite("fx", "Knight_hullmod_highlight");
            sprite.setAdditiveBlend();
            sprite.setColor(Constants.SOLID_CYAN_0);
        }

        /**
         * Reads the bound tooltip's size each frame; scrollLength is the 64-pixel sprite height
         * plus the tooltip height, the distance for the sprite to pass fully over it.
         */
        private void updateSprite() {
            boundPos = boundTooltip.getPosition();
            sprite.setHeight(64);
            sprite.setWidth(boundPos.getWidth());
            scrollLength = sprite.getHeight() + boundPos.getHeight();
        }

        public void positionChanged(PositionAPI position) {
            this.pos = position;
        }

        public void renderBelow(float alphaMult) {

        }

        public void render(float alphaMult) {
            // boundPos is set only by advance, so this also ensures scrollLength is non-zero
            // before it is used as a divisor.
            if (boundPos == null || sprite == null) return;
            final float x = boundPos.getX();
            final float y = boundPos.getY();
            final float w = boundPos.getWidth();
            final float h = boundPos.getHeight();
            OpenGLUtils.renderMask(new OpenGLUtils.MaskRenderer() {
                @Override
                public void renderMask() {
                    Misc.renderQuad(x, y, w, h, Color.white, 1f);
                }

                @Override
                public void renderSprite() {
                    // The sprite moves down 60 pixels per second from the tooltip's top and wraps
                    // after scrollLength. Alpha is 0.4 × sin(π√(t/L)): zero at both ends and
                    // peaking a quarter of the way through; e.g. L 264 at 1 s gives t 60 and alpha
                    // near 0.4.
                    float times = (elapsed * 60f) % scrollLength;
                    float scale1 = (float) FastTrig.sin(Math.PI * MyMath.pow(times / scrollLength, 0.5D));
                    sprite.setAlphaMult(0.4F * scale1);
                    sprite.render(x, y + h - times);
                }
            }, 0f);
        }

        public void processInput(List<InputEventAPI> events) {
        }

        public void buttonPressed(Object buttonId) {
        }

        public void advance(float amount) {
            elapsed += amount;
            updateSprite();
        }
    }
}
