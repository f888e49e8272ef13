/*
 * Tests the No-Fall Freezer special item and the knight officer bound to it as game days pass.
 * Right-clicking a freezer in player cargo binds a knight through Knight_NoFallKnightManager,
 * which then tracks waking, activity, durability loss and death under Launcher.advanceDays. The
 * plugin's name reports each stage. UI sounds are cleared before each test so that fading warnings
 * can be counted.
 */
package data.scripts.campaign.items;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.comm.CommMessageAPI;
import com.fs.starfarer.api.campaign.impl.items.BaseSpecialItemPlugin;
import com.fs.starfarer.api.combat.ShipAPI;

import data.hullmods.Knight_NoFallBase;
import data.scripts.campaign.everyframe.Knight_NoFallKnightManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Launcher;
import standin.game.StandInCargo;
import standin.game.StandInFleetMember;
import standin.game.StandInGame;
import standin.game.StandInPerson;
import standin.game.StandInSector;

import static org.junit.jupiter.api.Assertions.*;

class Knight_NoFallFreezerTest {
    StandInSector sector;

    @BeforeEach
    void newGame() {
        Launcher.loadApplication(new File("."));
        sector = Launcher.createSector();
        Launcher.newGame(sector);
        StandInGame.uiSounds.clear();
    }

    /**
     * Adds one freezer with no data to the given cargo; binding later stores the knight's id as
     * the stack's data.
     */
    StandInCargo.Stack freezer(StandInCargo cargo) {
        return cargo.addSpecial(new SpecialItemData("Knight_nofallfreezer", null), 1);
    }

    BaseSpecialItemPlugin plugin(StandInCargo.Stack stack) {
        return StandInGame.settings.createSpecialItemPlugin(stack);
    }

    /**
     * Looks up the knight bound to the stack through the manager.
     */
    StandInPerson knightOf(StandInCargo.Stack stack) {
        return (StandInPerson) Knight_NoFallKnightManager.getBoundedKnightData(stack).getKnight();
    }

    String lastMessage() {
        return sector.messages.get(sector.messages.size() - 1).text;
    }

    @Test
    void rightClickBindsAKnightWhoWakesAfterFiveDaysAndFreezesAgain() {
        StandInCargo.Stack stack = freezer(sector.playerFleet.cargo);
        assertEquals("No-Fall Freezer", plugin(stack).getName());
        assertTrue(plugin(stack).hasRightClickAction());
        // The item stays in cargo after a right click, which the later freeze and rebind clicks
        // rely on.
        assertFalse(plugin(stack).shouldRemoveOnRightClickAction());

        plugin(stack).performRightClickAction();
        StandInPerson knight = knightOf(stack);
        assertEquals(knight.getId(), stack.special.getData());
        // A fresh knight starts at level 8 with exactly three skills at level 2.
        assertEquals(8, knight.level);
        assertEquals(3, knight.skills.values().stream().filter(level -> level == 2).count());
        assertTrue(knight.getNameString().endsWith("the NoFall"));
        assertEquals("No-Fall Freezer - Waking", plugin(stack).getName());

        // 4.9 days falls short of the wake, while 5.2 days is past it.
        Launcher.advanceDays(4.9f);
        assertNull(sector.playerFleet.fleetData.getOfficerData(knight));
        Launcher.advanceDays(0.3f);
        assertNotNull(sector.playerFleet.fleetData.getOfficerData(knight));
        assertSame(sector.playerFleet, knight.getFleet());
        assertEquals(knight.getNameString() + " has woken and joined your fleet.", lastMessage());
        assertEquals(CommMessageAPI.MessageClickAction.FLEET_TAB, sector.messageActions.get(sector.messageActions.size() - 1));
        assertEquals("No-Fall Freezer - Active", plugin(stack).getName());

        // Right-clicking an active knight freezes it and removes it as an officer. The next click
        // starts waking again, and the freezer stays a single stack throughout.
        plugin(stack).performRightClickAction();
        assertNull(sector.playerFleet.fleetData.getOfficerData(knight));
        assertNull(knight.getFleet());
        assertEquals("No-Fall Freezer - Frozen", plugin(stack).getName());
        plugin(stack).performRightClickAction();
        assertEquals("No-Fall Freezer - Waking", plugin(stack).getName());
        assertEquals(1, sector.playerFleet.cargo.stacks.size());

        StandInCargo market = new StandInCargo();
        // A freezer in a cargo other than the player fleet's offers no right-click action.
        assertFalse(plugin(freezer(market)).hasRightClickAction());
    }

    @Test
    void withoutABaseShipTheKnightFadesWarnsAndDiesAndABaseShipRestoresIt() {
        StandInCargo.Stack stack = freezer(sector.playerFleet.cargo);
        plugin(stack).performRightClickAction();
        StandInPerson knight = knightOf(stack);
        // After 14 days without a base ship, durability is near 6, about one lost per day from a
        // full 20.
        Launcher.advanceDays(14f);
        assertEquals(6f, Knight_NoFallKnightManager.getBoundedKnightData(stack).getDurability(), 0.2f);
        assertTrue(StandInGame.uiSounds.isEmpty());
        // At 15.5 days durability is about 4.5. The first fading warning shows 4 days and plays
        // one sound.
        Launcher.advanceDays(1.5f);
        assertEquals(String.format("%s is fading: %s days of durability left.", knight.getNameString(), 4), lastMessage());
        assertEquals(1, StandInGame.uiSounds.size());
        // No sound at 16.9 days and a second one by 17.4 days, so the next warning comes 1.4 to
        // 1.9 days after the first.
        Launcher.advanceDays(1.4f);
        assertEquals(1, StandInGame.uiSounds.size());
        Launcher.advanceDays(0.5f);
        assertEquals(2, StandInGame.uiSounds.size());

        // A base ship is a variant carrying Knight_nofallbase. Two days with one raise durability
        // from about 2.6 to about 4.6, regaining roughly one a day.
        StandInFleetMember base = new StandInFleetMember(StandInGame.settings.addVariant("Knight_Squire_Base", "Knight_Squire", "Knight_nofallbase"));
        sector.playerFleet.fleetData.addFleetMember(base);
        Launcher.advanceDays(2f);
        assertEquals(4.6f, Knight_NoFallKnightManager.getBoundedKnightData(stack).getDurability(), 0.2f);
        sector.playerFleet.fleetData.members.remove(base);

        // Five more days without the base ship run durability out. The knight dies, and the
        // freezer turns empty with no right-click action.
        Launcher.advanceDays(5f);
        assertEquals(knight.getNameString() + " has fallen for good.", lastMessage());
        assertNull(sector.playerFleet.fleetData.getOfficerData(knight));
        assertEquals("No-Fall Freezer - Empty", plugin(stack).getName());
        assertFalse(plugin(stack).hasRightClickAction());
    }

    @Test
    void activeKnightsAddOneOfficerSlotEachUpToThreeAndOneBaseShipKeepsThemAll() {
        // One base ship is added first, so no knight loses durability during the test.
        sector.playerFleet.fleetData.addFleetMember(new StandInFleetMember(StandInGame.settings.addVariant("Knight_Squire_Base", "Knight_Squire", "Knight_nofallbase")));
        List<StandInCargo.Stack> stacks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            stacks.add(freezer(sector.playerFleet.cargo));
            plugin(stacks.get(i)).performRightClickAction();
            Launcher.advanceDays(6f);
            // Knights are woken one at a time. The officer limit starts at 8 and gains one per
            // active knight up to three, giving 9, 10, 11 and then 11 again.
            assertEquals(8f + Math.min(i + 1, 3), sector.officerNumber.getModifiedValue());
        }
        for (StandInCargo.Stack stack : stacks) {
            // With a single base ship, all four knights keep the full 20 durability.
            assertEquals(20f, Knight_NoFallKnightManager.getBoundedKnightData(stack).getDurability(), 0.01f);
        }
    }

    @Test
    void theNoFallBaseDescriptionNamesTheFreezer() {
        // Description parameters 0 and 1 both give the freezer's display name.
        Knight_NoFallBase base = new Knight_NoFallBase();
        assertEquals("No-Fall Freezer", base.getDescriptionParam(0, ShipAPI.HullSize.FRIGATE));
        assertEquals("No-Fall Freezer", base.getDescriptionParam(1, ShipAPI.HullSize.FRIGATE));
    }
}
