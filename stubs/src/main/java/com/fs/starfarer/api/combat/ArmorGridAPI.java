/* Stand-in for the game's API type ArmorGridAPI: only the members this mod calls. */
package com.fs.starfarer.api.combat;

public interface ArmorGridAPI {
    float[][] getGrid();
    float getArmorValue(int cellX, int cellY);
    void setArmorValue(int cellX, int cellY, float value);
    float getMaxArmorInCell();
}
