/* Stand-in for the game's API type InteractionDialogAPI: only the members this mod calls. */
package com.fs.starfarer.api.campaign;

public interface InteractionDialogAPI {
    SectorEntityToken getInteractionTarget();
    OptionPanelAPI getOptionPanel();
}
