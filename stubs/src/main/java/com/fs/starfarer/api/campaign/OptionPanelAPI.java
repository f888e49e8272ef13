/* Stand-in for the game's API type OptionPanelAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface OptionPanelAPI {
    void setEnabled(String optionData, boolean enabled);
}
