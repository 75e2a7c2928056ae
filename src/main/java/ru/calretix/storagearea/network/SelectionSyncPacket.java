/*
 * Sends the player's selection state from the server to the client, where ClientSelection.apply
 * receives it. A selection is either empty, with only a false flag on the wire, or complete, with
 * dimension, both corners and a list of storage positions. handle defers to the main thread and
 * runs the client code only on the client distribution.
 */
package ru.calretix.storagearea.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ru.calretix.storagearea.client.ClientSelection;

public record SelectionSyncPacket(
        boolean complete,
        ResourceLocation dimension,
        BlockPos min,
        BlockPos max,
        List<BlockPos> storagePositions) {

    /**
     * The empty form leaves dimension, min and max null, so code reading this record must check
     * complete before using them.
     */
    public static SelectionSyncPacket empty() {
        return new SelectionSyncPacket(false, null, null, null, List.of());
    }

    public static void encode(SelectionSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.complete);
        // An incomplete packet stops after the flag, which is why decode returns empty() without
        // reading more.
        if (!packet.complete) {
            return;
        }
        buffer.m_130085_(packet.dimension);
        buffer.m_130064_(packet.min);
        buffer.m_130064_(packet.max);
        buffer.m_130130_(packet.storagePositions.size());
        for (BlockPos position : packet.storagePositions) {
            buffer.m_130064_(position);
        }
    }

    public static SelectionSyncPacket decode(FriendlyByteBuf buffer) {
        boolean complete = buffer.readBoolean();
        if (!complete) {
            return empty();
        }
        ResourceLocation dimension = buffer.m_130281_();
        BlockPos min = buffer.m_130135_();
        BlockPos max = buffer.m_130135_();
        int size = buffer.m_130242_();
        // The count is checked before allocating, and any count outside 0 to 32768 throws instead
        // of being read.
        if (size < 0 || size > 32768) {
            throw new IllegalArgumentException("Invalid storage position count: " + size);
        }
        List<BlockPos> storagePositions = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            storagePositions.add(buffer.m_130135_());
        }
        return new SelectionSyncPacket(true, dimension, min, max, List.copyOf(storagePositions));
    }

    public static void handle(SelectionSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSelection.apply(packet)));
        context.setPacketHandled(true);
    }
}
