/* Stand-in for the game's API type FleetInteractionDialogPluginImpl: the config types of a fleet encounter. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;

/**
 * Fleet-encounter config: a generator builds an FIDConfig, whose delegate receives salvage, leave
 * and battle-setup callbacks.
 */
public class FleetInteractionDialogPluginImpl {
    public interface FIDDelegate {
        void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage);
        void notifyLeave(InteractionDialogAPI dialog);
        void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc);
    }
    public interface FIDConfigGen {
        FleetInteractionDialogPluginImpl.FIDConfig createConfig();
    }
    public static class FIDConfig {
        public boolean showTransponderStatus = true;
        public boolean aiRetreatAllowed = true;
        public FleetInteractionDialogPluginImpl.FIDDelegate delegate;
    }
}
