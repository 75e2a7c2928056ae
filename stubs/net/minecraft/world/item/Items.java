// Stand-in for Minecraft's Items: air and a handful of vanilla items, named in English.
package net.minecraft.world.item;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", "Air", 64);
    public static final Item DIAMOND = register("diamond", "Diamond", 64);
    public static final Item BREAD = register("bread", "Bread", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", "Ender Pearl", 16);
    public static final Item EGG = register("egg", "Egg", 16);
    public static final Item IRON_SWORD = register("iron_sword", "Iron Sword", 1);

    /**
     * Also puts the English name into Language.TEXTS, which Minecraft fills from its language
     * files.
     */
    private static Item register(String id, String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        Language.TEXTS.put("item.minecraft." + id, name);
        return item;
    }
}
