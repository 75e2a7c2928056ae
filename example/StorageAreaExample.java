// The host's part of one play session: the stand-in game loads the mod and a player uses it.

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

import standin.Frame;
import standin.Game;

public final class StorageAreaExample {
    public static void main(String[] args) throws Exception {
        Game game = Game.start();
        // The wand is looked up by its registry id and put in the player's hand, since the clicks
        // below only select with it held.
        game.held = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("storagearea", "area_wand")));
        // All three chests lie inside the box from (0, 63, 0) to (8, 66, 8) that the two clicks
        // below select, so the selection should report three containers.
        List<ChestBlockEntity> chests = List.of(new ChestBlockEntity(new BlockPos(2, 64, 2)),
                new ChestBlockEntity(new BlockPos(5, 64, 3)), new ChestBlockEntity(new BlockPos(7, 65, 6)));
        chests.forEach(game.level::setBlockEntity);
        // Five bread in slot 0 of the first chest show in the final printout what the fill does
        // with a chest that is not empty.
        chests.get(0).items.insertItem(0, new ItemStack(Items.BREAD, 5), false);

        game.leftClick(new BlockPos(0, 63, 0));
        game.rightClick(new BlockPos(8, 66, 8));
        game.frame();
        Frame.boxes.forEach(box -> System.out.println("Outline " + box));
        Frame.texts.forEach(text -> System.out.println("HUD: " + text.what()));

        // The tick after the press lets the client act on the confirm key, which opens the loot
        // screen.
        game.pressKey(GLFW.GLFW_KEY_Q);
        game.tick();
        game.frame();
        System.out.println("Screen: " + Frame.texts.get(0).what() + " / " + Frame.texts.get(1).what());

        // Diamonds: at most 3 per container and 10 in all, with the chance field left as the
        // screen set it.
        pick(game, "diamond");
        enter(game, "Per container", "3");
        enter(game, "Total", "10");
        game.clickWidget("Add selected rules");
        // Ender pearls: 20 per container, 30 in all, at a 50 percent chance.
        pick(game, "ender pearl");
        enter(game, "Per container", "20");
        enter(game, "Total", "30");
        enter(game, "Chance (percent)", "50");
        game.clickWidget("Add selected rules");
        game.frame();
        // Q is also the drop key, so the dropped count shows whether the press threw the held
        // wand.
        System.out.println("Screen: " + Frame.texts.get(1).what() + ", dropped items: " + game.dropped.size());
        game.clickWidget("Apply");

        System.out.println("Chat:");
        game.client.chat.forEach(line -> System.out.println("  " + line));
        for (ChestBlockEntity chest : chests) {
            StringBuilder contents = new StringBuilder();
            for (int slot = 0; slot < chest.items.getSlots(); slot++)
                if (!chest.items.getStackInSlot(slot).isEmpty())
                    contents.append(" [").append(chest.items.getStackInSlot(slot)).append(']');
            System.out.println("Chest at " + chest.pos + ":" + contents);
        }
    }

    /** Choose items, search, click the first item found. */
    private static void pick(Game game, String search) {
        game.clickWidget("Choose items");
        game.clickWidget("Search");
        game.type(search);
        game.frame();
        Frame.Drawn item = Frame.items.get(0);
        System.out.println("Picker shows " + Frame.items.size() + " item(s) for '" + search + "', clicking " + item.what());
        // The +8 offsets aim at the middle of the 16-pixel item drawn at that corner.
        game.clickGui(item.x() + 8, item.y() + 8);
    }

    private static void enter(Game game, String field, String text) {
        game.clickWidget(field);
        // Eight backspaces remove at most eight existing characters before the new text is
        // appended.
        for (int i = 0; i < 8; i++)
            game.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        game.type(text);
    }
}
