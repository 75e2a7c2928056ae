/*
 * An empty request the client sends to open the loot settings; it carries no data, so encode
 * writes nothing and decode returns a new instance. On the server it checks access and a valid
 * selection, counts the storage containers in the selection and resyncs the selection to the
 * player. It then either reports that no containers exist or replies with an OpenSettingsPacket
 * holding the count.
 */
package ru.calretix.storagearea.network;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import ru.calretix.storagearea.loot.StorageFiller;
import ru.calretix.storagearea.selection.AreaSelection;
import ru.calretix.storagearea.selection.SelectionManager;

public final class RequestSettingsPacket {
    public static void encode(RequestSettingsPacket packet, FriendlyByteBuf buffer) {
    }

    public static RequestSettingsPacket decode(FriendlyByteBuf buffer) {
        return new RequestSettingsPacket();
    }

    public static void handle(RequestSettingsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !SelectionManager.canUse(player)) {
                return;
            }

            Optional<AreaSelection> selection = SelectionManager.getValidSelection(player);
            if (selection.isEmpty()) {
                return;
            }

            // The count comes from findStoragePositions, so it is capped at MAX_CONTAINERS.
            int containers = StorageFiller.findStoragePositions(player.m_284548_(), selection.get()).size();
            // Sync runs before the container check, so the client receives the selection even when
            // the settings screen will not open.
            SelectionManager.sync(player);

            if (containers == 0) {
                player.m_5661_(Component.m_237115_("message.storagearea.no_containers")
                        .m_130940_(ChatFormatting.RED), false);
                return;
            }

            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new OpenSettingsPacket(containers));
        });
        context.setPacketHandled(true);
    }
}
