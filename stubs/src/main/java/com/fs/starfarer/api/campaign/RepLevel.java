/* Stand-in for the game's API type RepLevel: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public enum RepLevel {
    INHOSPITABLE, HOSTILE
}
