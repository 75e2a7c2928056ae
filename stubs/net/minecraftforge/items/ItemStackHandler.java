// Stand-in for Forge's ItemStackHandler: slots of up to 64, or the item's smaller stack size.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.EMPTY); }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        // Matches by item alone, and the stored stack is rebuilt from item and count, so tags are
        // dropped, where Forge also compares and copies them.
        if (stack.isEmpty() || !existing.isEmpty() && !existing.m_150930_(stack.m_41720_()))
            return stack;
        int present = existing.isEmpty() ? 0 : existing.m_41613_();
        int moved = Math.max(0, Math.min(Math.min(64, stack.m_41720_().m_41459_()) - present, stack.m_41613_()));
        if (moved == 0)
            return stack;
        if (!simulate)
            stacks[slot] = new ItemStack(stack.m_41720_(), present + moved);
        return moved == stack.m_41613_() ? ItemStack.EMPTY : new ItemStack(stack.m_41720_(), stack.m_41613_() - moved);
    }
}
