/*
 * Stand-in for the game's API type BaseCombatLayeredRenderingPlugin: keeps the entity the engine
 * gives it and holds the layer a subclass sets; it draws nothing and never expires until a
 * subclass says so.
 */
package com.fs.starfarer.api.combat;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
    protected CombatEngineLayers layer;
    protected CombatEntityAPI entity;

    public void init(CombatEntityAPI entity) {
        this.entity = entity;
    }
    public void advance(float amount) {
    }
    public boolean isExpired() {
        return false;
    }
    public float getRenderRadius() {
        return 0f;
    }
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
    }
}
