/* Stand-in for the game's API type FluxTrackerAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {
    boolean isOverloadedOrVenting();
    boolean isOverloaded();
    float getCurrFlux();
    float getHardFlux();
    float getMaxFlux();
    float getFluxLevel();
    void increaseFlux(float amount, boolean hardFlux);
    void setHardFlux(float hardFlux);
    boolean isVenting();
    float getOverloadTimeRemaining();
    void forceOverload(float time);
    void stopOverload();
    void setCurrFlux(float flux);
}
