/* Stand-in for the game's API type BeamAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {
    DamageAPI getDamage();
    ShipAPI getSource();
    boolean didDamageThisFrame();
    float getWidth();
    Color getFringeColor();
    Color getCoreColor();
    float getBrightness();
    CombatEntityAPI getDamageTarget();
    Vector2f getFrom();
    Vector2f getTo();
    Vector2f getRayEndPrevFrame();
    WeaponAPI getWeapon();
    void setWidth(float width);
}
