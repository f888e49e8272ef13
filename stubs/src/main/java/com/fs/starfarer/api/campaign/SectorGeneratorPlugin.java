/* Stand-in for the game's API type SectorGeneratorPlugin: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface SectorGeneratorPlugin {
    void generate(SectorAPI sector);
}
