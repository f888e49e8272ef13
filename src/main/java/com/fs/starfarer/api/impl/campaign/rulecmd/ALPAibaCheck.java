/*
 * Counts the distinct base hull ids from the manufacturer "大荒秘藏" or "Ancient Secrets" in the
 * player fleet and disables the dialog option "al_credits_aiba_contact" when there are fewer than
 * three. It always returns false and acts only on the option panel.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FleetDataAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ALPAibaCheck extends BaseCommandPlugin {
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		//set up 玩家舰队信息
		FleetDataAPI fleet = Global.getSector().getPlayerFleet().getFleetData();
		// The set keeps each base hull id once, so duplicate ships of one hull count as one.
		Set<String> ids = new HashSet<>();
		if (fleet !=null) {
			for (FleetMemberAPI member :fleet.getMembersListCopy()) {
				// check hullspec
				if (member.getHullSpec().getManufacturer().contentEquals("大荒秘藏")||member.getHullSpec().getManufacturer().contentEquals("Ancient Secrets")) {
					ids.add(member.getHullSpec().getBaseHullId());
				}
			}
		}
		// Example: four ships of two base hulls give size 2, so the option is disabled; null fleet
		// data leaves the set empty and disables it too.
		if (ids.size()<3){
			dialog.getOptionPanel().setEnabled("al_credits_aiba_contact", false);
		}
		return false;
	}
}
