/* Stand-in for the game's API type CombatLayeredRenderingPlugin: what the engine calls on it. */
package com.fs.starfarer.api.combat;

public interface CombatLayeredRenderingPlugin {
    void init(CombatEntityAPI entity);
    void advance(float amount);
    boolean isExpired();
    float getRenderRadius();
    void render(CombatEngineLayers layer, ViewportAPI viewport);
}
