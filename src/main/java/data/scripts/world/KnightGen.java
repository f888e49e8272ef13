/*
 * Sets the knight faction's starting relations when the sector is generated. It becomes
 * inhospitable toward every faction that is neither the player's nor neutral, and then hostile
 * toward the player.
 */
package data.scripts.world;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;

public class KnightGen implements SectorGeneratorPlugin {

	public void generate(SectorAPI sector) {
                FactionAPI knight = sector.getFaction("knight");
		for (FactionAPI faction : sector.getAllFactions()){
                    if (!faction.isPlayerFaction() && !faction.isNeutralFaction()){
                        knight.setRelationship(faction.getId(), RepLevel.INHOSPITABLE);
                    }
		}
                // Runs after the loop, which skips the player faction.
                knight.setRelationship(sector.getPlayerFaction().getId(), RepLevel.HOSTILE);
	}
}
