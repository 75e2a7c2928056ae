package ru.calretix.storagearea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import ru.calretix.storagearea.client.ClientKeyMappings;
import ru.calretix.storagearea.client.ClientSelection;
import ru.calretix.storagearea.client.LootSetupScreen;
import ru.calretix.storagearea.registry.ModItems;
import standin.Frame;

class JobsTest extends GameTestBase {
    @Test
    void loadingRegistersTheWandInToolsAndTheConfirmKey() {
        Item wand = ModItems.AREA_WAND.get();
        assertEquals("storagearea:area_wand", ForgeRegistries.ITEMS.getKey(wand).toString());
        assertEquals(1, wand.m_41459_());
        // The wand must be the sole entry of that creative tab, and nothing may land in the
        // ingredients tab.
        assertEquals(List.of(wand), game.tabs.get(CreativeModeTabs.f_256869_).stream().map(stack -> stack.m_41720_()).toList());
        assertTrue(game.tabs.get(CreativeModeTabs.INGREDIENTS).isEmpty());
        assertTrue(game.client.f_91066_.keyMappings.contains(ClientKeyMappings.CONFIRM_SELECTION));
    }

    @Test
    void leftClickStoresTheFirstCornerForPermittedPlayersOnly() {
        // Level 1 is refused, and the refused left click stores no corner, so the right click at
        // level 2 asks for the first corner.
        game.player.permissionLevel = 1;
        game.leftClick(CORNER_A);
        assertEquals("You need permission level 2 to use the Area Wand", lastChat());
        game.player.permissionLevel = 2;
        game.rightClick(CORNER_B);
        assertEquals("Set the first corner with a left click first", lastChat());

        game.leftClick(CORNER_A);
        assertEquals("First corner set at 0, 64, 0", lastChat());
        game.rightClick(CORNER_B);
        assertTrue(lastChat().startsWith("Second corner"));
    }

    @Test
    void rightClickSetsTheSecondCornerAndSyncsTheClient() {
        select();
        // Two containers, because both fixture chests, at (1, 64, 1) and (5, 65, 4), lie inside
        // the box from (0, 64, 0) to (6, 66, 6).
        assertEquals("Second corner set at 6, 66, 6: 2 containers found", lastChat());
        assertTrue(ClientSelection.isComplete());
        assertEquals(CORNER_A, ClientSelection.min());
        assertEquals(CORNER_B, ClientSelection.max());
        assertEquals(List.of(chests.get(0).pos, chests.get(1).pos), ClientSelection.storagePositions());
    }

    @Test
    void wandTooltipShowsItsThreeLines() {
        select();
        pressQ();
        game.clickWidget("Choose items");
        enter("Search", "wand");
        game.frame();
        // Hovering the first item the picker shows for "wand" draws its tooltip, which
        // Frame.tooltips collects line by line.
        game.hover(Frame.items.get(0).x() + 8, Frame.items.get(0).y() + 8);
        game.frame();
        assertEquals(List.of("Area Wand", "Left click a block: first corner", "Right click a block: second corner",
                "Confirm the area to set up its loot"), Frame.tooltips);
    }

    @Test
    void frameOutlinesTheBoxAndContainersAndShowsTheConfirmButton() {
        select();
        game.frame();
        // Outlines cover whole blocks, so corners 0..6, 64..66 give the box from 0 to 7 and 64 to
        // 67. The chest at (5, 65, 4) gives its unit cube at index 2, after the box and the first
        // chest.
        assertEquals(3, Frame.boxes.size());
        assertEquals(new AABB(0, 64, 0, 7, 67, 7), Frame.boxes.get(0).box());
        assertEquals(new AABB(5, 65, 4, 6, 66, 5), Frame.boxes.get(2).box());
        assertTrue(Frame.shows("Confirm 2 containers [Q]"));

        // After moving to another dimension, the selection draws neither outlines nor HUD text.
        game.travel(new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"))));
        game.frame();
        assertTrue(Frame.boxes.isEmpty());
        assertTrue(Frame.texts.isEmpty());
    }

    @Test
    void qAndAClickOnTheHudButtonOpenTheLootScreen() {
        select();
        pressQ();
        assertInstanceOf(LootSetupScreen.class, game.client.f_91080_);
        assertEquals(List.of(), game.dropped);
        game.frame();
        assertTrue(Frame.shows("Storage Area Loot"));
        assertTrue(Frame.shows("Containers in the area: 2"));

        // 256 is GLFW's Escape code; closing the screen keeps the selection, so the HUD button can
        // reopen it.
        game.pressKey(256);
        assertNull(game.client.f_91080_);
        assertFalse(game.clickGui(10, 10));
        // The screen is 427 by 240 gui units, 854 by 480 at scale 2, so this point is centred
        // across and 40 units above the bottom, where the prompt is expected; (10, 10) hits
        // nothing.
        assertTrue(game.clickGui(427 / 2, 240 - 40));
        assertInstanceOf(LootSetupScreen.class, game.client.f_91080_);
    }

    @Test
    void applyingRulesFillsTheChestsAndClearsTheSelection() {
        select();
        pressQ();
        pick("diamond");
        enter("Per container", "4");
        enter("Total", "6");
        game.clickWidget("Add selected rules");
        game.clickWidget("Apply");

        int placed = stored(chests.get(0), Items.DIAMOND) + stored(chests.get(1), Items.DIAMOND);
        assertTrue(placed > 0 && placed <= 6);
        // The pattern accepts either 1 or 2 filled containers out of the 2 in the area.
        assertTrue(lastChat().matches("Placed " + placed + " items into [12] of 2 containers"), lastChat());
        assertNull(game.client.f_91080_);
        // Applying also clears the client selection, so the next frame draws no outlines.
        assertFalse(ClientSelection.isComplete());
        game.frame();
        assertTrue(Frame.boxes.isEmpty());
    }
}
