/* Stand-in for the game's API type SalvageEntityGenDataSpec: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.procgen;

public class SalvageEntityGenDataSpec {
    public static class DropData {
    public String group;
    public int chances;
    }
}
