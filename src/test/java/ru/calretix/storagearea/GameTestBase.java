/*
 * Gives each test a fresh game in which the player already holds the Area Wand. Helpers string
 * together the wand clicks, the Q key with the tick it needs, and the loot screen's widgets.
 * Others read back the newest chat line and how many of an item a chest holds.
 */
package ru.calretix.storagearea;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

import ru.calretix.storagearea.registry.ModItems;
import standin.Frame;
import standin.Game;

/** Loads the mod in the stand-in game with two chests in the box from CORNER_A to CORNER_B. */
abstract class GameTestBase {
    static final BlockPos CORNER_A = new BlockPos(0, 64, 0), CORNER_B = new BlockPos(6, 66, 6);
    /**
     * JUnit makes a new test instance per test method, so each test gets its own pair of chests.
     */
    final List<ChestBlockEntity> chests = List.of(new ChestBlockEntity(new BlockPos(1, 64, 1)), new ChestBlockEntity(new BlockPos(5, 65, 4)));
    Game game;

    @BeforeEach
    void startGame() throws Exception {
        game = Game.start();
        game.held = new ItemStack(ModItems.AREA_WAND.get());
        chests.forEach(game.level::setBlockEntity);
    }

    void select() {
        game.leftClick(CORNER_A);
        game.rightClick(CORNER_B);
    }

    void pressQ() {
        game.pressKey(GLFW.GLFW_KEY_Q);
        game.tick();
    }

    /** Choose items, search, then click the first item that the picker shows. */
    void pick(String search) {
        game.clickWidget("Choose items");
        enter("Search", search);
        game.frame();
        game.clickGui(Frame.items.get(0).x() + 8, Frame.items.get(0).y() + 8);
    }

    void enter(String field, String text) {
        game.clickWidget(field);
        // Twenty backspaces empty any field of up to twenty characters before the new text is
        // typed.
        for (int i = 0; i < 20; i++)
            game.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        game.type(text);
    }

    String lastChat() {
        // Throws if no chat line has been sent yet, since index -1 is out of range.
        return game.client.chat.get(game.client.chat.size() - 1);
    }

    int stored(ChestBlockEntity chest, Item item) {
        int count = 0;
        for (int slot = 0; slot < chest.items.getSlots(); slot++)
            if (chest.items.getStackInSlot(slot).m_150930_(item))
                count += chest.items.getStackInSlot(slot).m_41613_();
        return count;
    }
}
