// Stand-in for Minecraft's ChestBlockEntity: 27 slots behind ITEM_HANDLER.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class ChestBlockEntity extends BlockEntity {
    public final ItemStackHandler items = new ItemStackHandler(27);

    public ChestBlockEntity(BlockPos pos) { super(pos); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> (T) items) : super.getCapability(capability);
    }
}
