/* Stand-in for the game's API type MessageIntel: a campaign message; only its text is kept (its colours, highlights and icon are for drawing). */
package com.fs.starfarer.api.impl.campaign.intel;

import java.awt.Color;

public class MessageIntel {
    public final String text;

    public MessageIntel(String text, Color color, String[] highlights, Color[] highlightColors) {
        this.text = text;
    }
    public void setIcon(String icon) {
    }
}
