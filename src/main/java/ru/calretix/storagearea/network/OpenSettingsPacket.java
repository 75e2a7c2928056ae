/*
 * Tells the client how many containers a selection holds and opens the loot setup screen with that
 * number. encode and decode write and read the single count with matching buffer calls, and handle
 * queues the opening as main-thread work of the network context. The opening runs only on the
 * client distribution, and the packet is marked handled at once, before the queued work runs.
 */
package ru.calretix.storagearea.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import ru.calretix.storagearea.client.LootSetupScreen;

public record OpenSettingsPacket(int containers) {
    public static void encode(OpenSettingsPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containers);
    }

    public static OpenSettingsPacket decode(FriendlyByteBuf buffer) {
        return new OpenSettingsPacket(buffer.m_130242_());
    }

    public static void handle(OpenSettingsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> LootSetupScreen.open(packet.containers)));
        context.setPacketHandled(true);
    }
}
