/* Stand-in for the game's API type ShipVariantAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.VariantSource;

public interface ShipVariantAPI {
    ShipVariantAPI clone();
    void setSource(VariantSource source);
    void addMod(String modId);
    void addTag(String tag);
    void setOriginalVariant(String variantId);
    boolean hasHullMod(String modId);
    int getNumFluxCapacitors();
    int getNumFluxVents();
}
