/*
 * Stand-in game fleet encounter: what the game's encounter dialog does with a fleet's interaction
 * config. The battle itself is not fought: the caller says which of the other fleet's members were
 * destroyed, and the player wins.
 */
package standin.game;

import com.fs.starfarer.api.campaign.CampaignEventListener;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;

import java.util.List;

public class StandInBattle extends StandInDialog {
    public final StandInFleet other;
    public final FleetInteractionDialogPluginImpl.FIDConfig config;
    public final BattleCreationContext context = new BattleCreationContext();
    public final FleetEncounterContext encounter = new FleetEncounterContext();
    public final StandInCargo salvage = new StandInCargo();

    /** The config comes from the generator in the fleet's memory under "$fidConifgGen", else the default. */
    public StandInBattle(StandInFleet other) {
        super(other);
        this.other = other;
        Object gen = other.memory.get("$fidConifgGen");
        config = gen != null ? ((FleetInteractionDialogPluginImpl.FIDConfigGen) gen).createConfig()
                : new FleetInteractionDialogPluginImpl.FIDConfig();
        context.aiRetreatAllowed = config.aiRetreatAllowed;
        if (config.delegate != null) config.delegate.battleContextCreated(this, context);
    }

    /** The player wins: the losses leave the other fleet, salvage is made, and a fleet left empty is destroyed. */
    public void playerWins(List<FleetMemberAPI> losses) {
        FleetEncounterContextPlugin.DataForEncounterSide side = encounter.getDataFor(other);
        for (FleetMemberAPI member : losses) {
            side.getOwnCasualties().add(new FleetEncounterContextPlugin.FleetMemberData(member));
            other.fleetData.members.remove(member);
        }
        if (config.delegate != null) config.delegate.postPlayerSalvageGeneration(this, encounter, salvage);
        if (other.fleetData.members.isEmpty()) other.despawn(CampaignEventListener.FleetDespawnReason.DESTROYED_BY_BATTLE);
        if (config.delegate != null) config.delegate.notifyLeave(this);
    }
}
