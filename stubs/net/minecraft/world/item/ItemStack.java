// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_, 0);
    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item.asItem(); this.count = count; }
    public int m_41613_() { return count; }
    public Item m_41720_() { return item; }
    public boolean m_150930_(Item item) { return this.item == item; }
    public boolean isEmpty() { return count <= 0 || item == Items.f_41852_; }

    public Component m_41786_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return Component.m_237115_("item." + id.namespace() + "." + id.path());
    }

    @Override
    public String toString() { return count + " " + m_41786_().getString(); }
}
