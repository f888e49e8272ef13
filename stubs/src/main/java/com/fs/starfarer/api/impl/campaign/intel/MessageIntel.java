/* Stand-in for the game's API type MessageIntel: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.intel;

import java.awt.Color;

public class MessageIntel {
    public void setIcon(String icon) {
        throw new UnsupportedOperationException("stub");
    }
    public MessageIntel(String text, Color color, String[] highlights, Color[] highlightColors) {
    }
}
