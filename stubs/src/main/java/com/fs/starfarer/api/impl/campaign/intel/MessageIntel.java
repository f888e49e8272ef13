/* Stand-in for the game's API type MessageIntel: a campaign message with its highlights and icon. */
package com.fs.starfarer.api.impl.campaign.intel;

import java.awt.Color;

public class MessageIntel {
    public final String text;
    public final Color color;
    public final String[] highlights;
    public String icon;

    public MessageIntel(String text, Color color, String[] highlights, Color[] highlightColors) {
        this.text = text;
        this.color = color;
        this.highlights = highlights;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
}
