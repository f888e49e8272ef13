/* Stand-in for the game's API type OfficerManagerEvent: makes officers of a faction, with a level and that many skills. */
package com.fs.starfarer.api.impl.campaign.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import java.util.Random;
import standin.game.StandInPerson;

public class OfficerManagerEvent {
    public enum SkillPickPreference {
        ANY
    }

    private static final String[] SKILLS = {"helmsmanship", "combat_endurance", "impact_mitigation", "damage_control",
            "field_modulation", "point_defense", "target_analysis", "ballistic_mastery", "systems_expertise",
            "missile_specialization", "gunnery_implants", "energy_weapon_mastery", "ordnance_expertise", "polarized_armor"};
    private static final String[] FIRST = {"Ada", "Bran", "Cora", "Dain", "Esk", "Fenn"};
    private static final String[] LAST = {"Voss", "Kerr", "Hale", "Mott", "Rook", "Saye"};

    public static PersonAPI createOfficer(FactionAPI faction, int level, boolean allowNonDoctrinePersonalities) {
        return createOfficer(faction, level, SkillPickPreference.ANY, allowNonDoctrinePersonalities, null, true, false, 0, null);
    }
    /** One skill a level, each different; with elite skills, the first ones (as many as the override) are elite. */
    public static PersonAPI createOfficer(FactionAPI faction, int level, OfficerManagerEvent.SkillPickPreference pref, boolean allowNonDoctrinePersonalities, CampaignFleetAPI fleet, boolean allowAnyLevel, boolean withEliteSkills, int eliteSkillsOverride, Random random) {
        // This stub ignores the skill preference, the personality, fleet and any-level flags, sets
        // no personality and draws names from fixed lists; the game uses the preference when
        // picking skills and takes names from the faction.
        if (random == null) random = new Random();
        StandInPerson person = (StandInPerson) Global.getFactory().createPerson();
        person.setFaction(faction.getId());
        person.getName().setFirst(FIRST[random.nextInt(FIRST.length)]);
        person.getName().setLast(LAST[random.nextInt(LAST.length)]);
        person.level = level;
        int start = random.nextInt(SKILLS.length);
        for (int i = 0; i < Math.min(level, SKILLS.length); i++) {
            person.skills.put(SKILLS[(start + i) % SKILLS.length], withEliteSkills && i < eliteSkillsOverride ? 2 : 1);
        }
        return person;
    }
}
