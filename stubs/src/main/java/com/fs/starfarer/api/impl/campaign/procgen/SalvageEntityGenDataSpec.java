/* Stand-in for the game's API type SalvageEntityGenDataSpec: a drop group and how many picks from it. */
package com.fs.starfarer.api.impl.campaign.procgen;

public class SalvageEntityGenDataSpec {
    public static class DropData {
        public String group;
        public int chances;
    }
}
