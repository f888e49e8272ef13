/* Stand-in for the game's API type DamageType: the kinds of damage and how hard each presses a shield. */
package com.fs.starfarer.api.combat;

public enum DamageType {
    KINETIC(2f), HIGH_EXPLOSIVE(0.5f), ENERGY(1f), FRAGMENTATION(0.25f), OTHER(1f);

    private final float shieldMult;

    DamageType(float shieldMult) {
        this.shieldMult = shieldMult;
    }
    public float getShieldMult() {
        return shieldMult;
    }
}
