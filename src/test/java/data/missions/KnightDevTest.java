/*
 * Checks the KnightDev mission setup and the ALPAibaCheck rule command against the loaded mod
 * data. The first test loads the mission twice, once normally and once after switching devMode on,
 * because the fleet lists are read when the mission loads. The second test starts a new game and
 * grows the player fleet hull by hull, rerunning the command on a fresh dialog each round.
 */
package data.missions;

import com.fs.starfarer.api.mission.FleetSide;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInDialog;
import standin.game.StandInFleetMember;
import standin.game.StandInGame;
import standin.game.StandInMission;
import standin.game.StandInSector;

import static org.junit.jupiter.api.Assertions.*;

class KnightDevTest {
    @Test
    void eachSideGetsOneShipPerKnightHullLargestFirstBossesInDevModeOnly() {
        Launcher.loadApplication(new File("."));
        Launcher.createSector();
        StandInMission mission = StandInMission.load("KnightDev");
        // Both sides expect the same list, largest hull first.
        List<String> ships = List.of("Knight_Crusader_Hull", "Knight_Paladin_Hull", "Knight_Lancer_Hull", "Knight_Squire_Hull");
        assertEquals(ships, mission.fleets.get(FleetSide.PLAYER));
        assertEquals(ships, mission.fleets.get(FleetSide.ENEMY));
        assertEquals("Testing Fleet", mission.taglines.get(FleetSide.PLAYER));
        assertEquals("DEEPDARKFANTASY", mission.taglines.get(FleetSide.ENEMY));
        assertEquals(List.of("Nothing serious..."), mission.briefing);
        assertArrayEquals(new float[]{-12000, 12000, -9000, 9000}, mission.map);
        assertEquals(7, mission.nebulae.size());
        assertEquals(List.of("sensor_array 4800 -4500", "nav_buoy 7200 4500", "nav_buoy -7200 -4500"), mission.objectives);

        // devMode is switched on only after the first load, so the earlier assertions see the
        // normal list. The reload then puts a boss hull second, where Knight_Paladin_Hull stood
        // before.
        StandInGame.settings.devMode = true;
        assertEquals("Knight_Apostle_Hull", StandInMission.load("KnightDev").fleets.get(FleetSide.PLAYER).get(1));
    }

    @Test
    void theAibaOptionNeedsThreeAncientSecretsHulls() {
        Launcher.loadApplication(new File("."));
        StandInSector sector = Launcher.createSector();
        Launcher.newGame(sector);
        // Each row holds a hull id and the manufacturer to give it. The middle row uses a
        // different manufacturer string, and the final assertion shows that it still counts.
        String[][] hulls = {{"Knight_Squire", "Ancient Secrets"}, {"Knight_Lancer", "大荒秘藏"}, {"Knight_Paladin", "Ancient Secrets"}};
        for (int i = 0; i < 3; i++) {
            StandInGame.settings.hulls.get(hulls[i][0]).manufacturer = hulls[i][1];
            StandInDialog dialog = new StandInDialog(null);
            // Round i checks before adding its own ships, so the fleet then holds ships of only i
            // qualifying hulls, e.g. two hulls in round 2, and the option must stay disabled.
            assertFalse(dialog.runCommand("aiba", "ALPAibaCheck"));
            assertEquals(Boolean.FALSE, dialog.optionsEnabled.get("al_credits_aiba_contact"));
            sector.playerFleet.fleetData.addFleetMember(new StandInFleetMember(StandInGame.settings.variants.get(hulls[i][0] + "_Standard")));
            sector.playerFleet.fleetData.addFleetMember(new StandInFleetMember(StandInGame.settings.variants.get(hulls[i][0] + "_Standard")));
        }
        // Six ships of three hulls are now present; null means the command left no disable entry
        // for the option.
        StandInDialog dialog = new StandInDialog(null);
        dialog.runCommand("aiba", "ALPAibaCheck");
        assertNull(dialog.optionsEnabled.get("al_credits_aiba_contact"));
    }
}
