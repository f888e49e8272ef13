/* Stand-in for the game's API type OfficerManagerEvent: only the members this mod calls. */
package com.fs.starfarer.api.impl.campaign.events;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.Random;

public class OfficerManagerEvent {
    public static PersonAPI createOfficer(FactionAPI faction, int level, boolean allowNonDoctrinePersonalities) {
        throw new UnsupportedOperationException("stub");
    }
    public static PersonAPI createOfficer(FactionAPI faction, int level, OfficerManagerEvent.SkillPickPreference pref, boolean allowNonDoctrinePersonalities, CampaignFleetAPI fleet, boolean allowAnyLevel, boolean withEliteSkills, int eliteSkillsOverride, Random random) {
        throw new UnsupportedOperationException("stub");
    }
    public enum SkillPickPreference {
        ANY
    }
}
