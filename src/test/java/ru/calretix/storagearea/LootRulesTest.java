/*
 * Checks the loot screen's input rules and the server-side handling of rules. Screen tests open
 * the screen through the fixture, drive its widgets and read the status line. The other tests call
 * StorageFiller directly, with AreaConfig caps set by hand, and check which rules survive and how
 * many items a fill places under the caps, the chance, stack sizes and loaded chunks.
 */
package ru.calretix.storagearea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import ru.calretix.storagearea.client.LootSetupScreen;
import ru.calretix.storagearea.config.AreaConfig;
import ru.calretix.storagearea.loot.LootRule;
import ru.calretix.storagearea.loot.StorageFiller;
import ru.calretix.storagearea.selection.AreaSelection;
import standin.Frame;
import standin.Game;

class LootRulesTest extends GameTestBase {
    private void openLootScreen() {
        select();
        pressQ();
    }

    private String status() {
        game.frame();
        // The cast holds because text entries carry strings, while item entries carry stacks;
        // index 1 is the status line after a fresh frame.
        return (String) Frame.texts.get(1).what();
    }

    @Test
    void invalidAmountsAreRefused() {
        openLootScreen();
        pick("bread");
        // An empty amount is refused just like 0 below, and neither adds a rule.
        enter("Per container", "");
        game.clickWidget("Add selected rules");
        assertEquals("Amounts must be whole numbers of 1 or more, chance above 0 and at most 100", status());
        enter("Per container", "0");
        game.clickWidget("Add selected rules");
        assertEquals("Amounts must be whole numbers of 1 or more, chance above 0 and at most 100", status());
        enter("Per container", "1");
        // 100.5 is above the 100 percent ceiling, so Apply refuses too; the picked item and the
        // empty rule list stay as they were.
        enter("Chance (percent)", "100.5");
        game.clickWidget("Apply");
        assertEquals("Amounts must be whole numbers of 1 or more, chance above 0 and at most 100", status());
        assertTrue(Frame.shows("Selected items: 1"));
        assertTrue(Frame.shows("Rules: 0"));
    }

    @Test
    void pickedItemsAreUniqueAndAtMostEighteen() {
        // Eighteen extra items give the picker enough distinct ones to pass the cap.
        for (int i = 0; i < 18; i++)
            ForgeRegistries.ITEMS.register(new ResourceLocation("test", "thing_" + i), new Item(new Item.Properties()));
        openLootScreen();
        pick("bread");
        pick("bread");
        assertEquals("That item is already selected", status());
        // Bread plus thing_0 to thing_16 fill the 18 places, so thing_17 is the pick that gets
        // refused.
        for (int i = 0; i < 18; i++)
            pick("test:thing_" + i);
        assertEquals("At most 18 items can be selected", status());
        assertTrue(Frame.shows("Selected items: 18"));

        // On the loot screen the first drawn item is a selected one, and clicking it removes it
        // from the selection.
        game.clickGui(Frame.items.get(0).x() + 8, Frame.items.get(0).y() + 8);
        assertEquals("Item removed from the selection", status());
        assertTrue(Frame.shows("Selected items: 17"));
        game.clickWidget("Add selected rules");
        // Each of the 17 selected items becomes its own rule.
        assertEquals("Added 17 rules", status());
        assertTrue(Frame.shows("+9"));
        game.clickWidget("Remove last");
        assertEquals("Last rule removed", status());
        assertTrue(Frame.shows("Rules: 16"));
        game.clickWidget("Clear");
        assertEquals("Rules cleared", status());
        // Removing from an empty rule list reports the fact and changes nothing.
        game.clickWidget("Remove last");
        assertEquals("There are no rules", status());
    }

    @Test
    void pickerSearchesByIdAndByNameAndEscGoesBack() {
        openLootScreen();
        game.clickWidget("Choose items");
        enter("Search", "minecraft:e");
        game.frame();
        // The id text gives exactly Egg and Ender Pearl, each drawn as a one-item stack.
        assertEquals(List.of("1 Egg", "1 Ender Pearl"), Frame.items.stream().map(drawn -> drawn.what().toString()).toList());
        // Matching ignores case: "Area wand" finds the item named Area Wand.
        enter("Search", "Area wand");
        game.frame();
        assertEquals(List.of("1 Area Wand"), Frame.items.stream().map(drawn -> drawn.what().toString()).toList());
        // Escape in the picker returns to the loot screen instead of closing it.
        game.pressKey(256);
        assertInstanceOf(LootSetupScreen.class, game.client.f_91080_);
    }

    @Test
    void sanitizeRulesDropsUnusableRulesAndClampsToTheCaps() {
        AreaConfig.MAX_ITEMS_PER_CONTAINER.set(5);
        AreaConfig.MAX_TOTAL_ITEMS_PER_RULE.set(7);
        ResourceLocation diamond = new ResourceLocation("minecraft", "diamond");
        // Air, the unknown id and chance 0 are dropped; 100, 100 and 250 are clamped to the caps 5
        // and 7 and to 100 percent; 0 and -3 are raised to 1 and 1, with chance 10 kept.
        List<LootRule> rules = StorageFiller.sanitizeRules(List.of(
                new LootRule(new ResourceLocation("minecraft", "air"), 1, 1, 50),
                new LootRule(new ResourceLocation("test", "unknown"), 1, 1, 50),
                new LootRule(diamond, 1, 1, 0),
                new LootRule(diamond, 100, 100, 250),
                new LootRule(diamond, 0, -3, 10)));
        assertEquals(List.of(new LootRule(diamond, 5, 7, 100), new LootRule(diamond, 1, 1, 10)), rules);

        AreaConfig.MAX_RULES.set(1);
        // With MAX_RULES at 1, only one of two valid rules is kept.
        assertEquals(1, StorageFiller.sanitizeRules(List.of(new LootRule(diamond, 1, 1, 50), new LootRule(diamond, 1, 1, 50))).size());
    }

    @Test
    void fillKeepsToTheCapsChanceStackSizesAndLoadedChunks() {
        // Four chests lie in the area. The test expects 3 to be found, because far's chunk is not
        // loaded, and 2 to be touched, because full has all 27 slots at 64 bread and no room.
        ChestBlockEntity full = new ChestBlockEntity(new BlockPos(3, 64, 3)), far = new ChestBlockEntity(new BlockPos(100, 64, 3));
        for (int slot = 0; slot < 27; slot++)
            full.items.insertItem(slot, new ItemStack(Items.BREAD, 64), false);
        game.level.setBlockEntity(full);
        game.level.setBlockEntity(far);
        AreaSelection area = new AreaSelection(Game.OVERWORLD.m_135782_(), CORNER_A, new BlockPos(100, 66, 6));
        ResourceLocation pearl = new ResourceLocation("minecraft", "ender_pearl");

        StorageFiller.FillResult result = StorageFiller.fill(game.level, area, List.of(new LootRule(pearl, 40, 100, 100)));
        assertEquals(3, result.containersFound());
        assertEquals(2, result.containersTouched());
        for (ChestBlockEntity chest : chests) {
            int stored = stored(chest, Items.ENDER_PEARL);
            // Each fixture chest gets 1 to 40 pearls, the per-container amount, in stacks of at
            // most 16, the pearl's stack size.
            assertTrue(stored >= 1 && stored <= 40);
            for (int slot = 0; slot < 27; slot++)
                assertTrue(chest.items.getStackInSlot(slot).m_41613_() <= 16);
        }
        assertEquals(stored(chests.get(0), Items.ENDER_PEARL) + stored(chests.get(1), Items.ENDER_PEARL), result.itemsInserted());
        assertEquals(0, stored(full, Items.ENDER_PEARL) + stored(far, Items.ENDER_PEARL));

        int capped = StorageFiller.fill(game.level, area, List.of(new LootRule(pearl, 40, 3, 100))).itemsInserted();
        // A total of 3 bounds the sum over all chests, whatever the per-container amount.
        assertTrue(capped >= 1 && capped <= 3);
        // The chance is in percent, so 0.0001 is expected to place nothing.
        assertEquals(0, StorageFiller.fill(game.level, area, List.of(new LootRule(pearl, 40, 100, 0.0001F))).itemsInserted());
    }
}
