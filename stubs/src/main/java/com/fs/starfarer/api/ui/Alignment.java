/* Stand-in for the game's API type Alignment: only the members this mod calls. */
package com.fs.starfarer.api.ui;

public enum Alignment {
    MID, RMID
}
