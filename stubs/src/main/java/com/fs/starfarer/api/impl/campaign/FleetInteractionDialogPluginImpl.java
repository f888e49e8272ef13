/* Stand-in for the game's API type FleetInteractionDialogPluginImpl: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;

public class FleetInteractionDialogPluginImpl {
    public interface FIDDelegate {
    void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage);
    void notifyLeave(InteractionDialogAPI dialog);
    void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc);
    }
    public interface FIDConfigGen {
    }
    public static class FIDConfig {
    public boolean showTransponderStatus;
    public FleetInteractionDialogPluginImpl.FIDDelegate delegate;
    }
}
