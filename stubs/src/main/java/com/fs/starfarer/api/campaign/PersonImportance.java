/* Stand-in for the game's API type PersonImportance: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public enum PersonImportance {
    MEDIUM
}
