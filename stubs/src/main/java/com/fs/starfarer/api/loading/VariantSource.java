/* Stand-in for the game's API type VariantSource: only the members this mod calls. */
package com.fs.starfarer.api.loading;

public enum VariantSource {
    REFIT
}
