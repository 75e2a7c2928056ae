/*
 * Creates the mod's single network channel and registers its four message types, with ids assigned
 * in order from 0. The same protocol string is sent as the version and used for both acceptance
 * checks, so the two sides connect only when their versions are equal.
 */
package ru.calretix.storagearea.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import ru.calretix.storagearea.StorageAreaMod;

public final class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(StorageAreaMod.MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static boolean registered;

    public static void register() {
        // The flag makes repeated calls return early, so the messages are never registered twice.
        if (registered) {
            return;
        }
        registered = true;

        // Ids follow registration order, so both sides must register the packets in this same
        // order for ids to match.
        int id = 0;
        CHANNEL.registerMessage(id++, SelectionSyncPacket.class,
                SelectionSyncPacket::encode, SelectionSyncPacket::decode, SelectionSyncPacket::handle);
        CHANNEL.registerMessage(id++, RequestSettingsPacket.class,
                RequestSettingsPacket::encode, RequestSettingsPacket::decode, RequestSettingsPacket::handle);
        CHANNEL.registerMessage(id++, OpenSettingsPacket.class,
                OpenSettingsPacket::encode, OpenSettingsPacket::decode, OpenSettingsPacket::handle);
        CHANNEL.registerMessage(id++, ApplyLootPacket.class,
                ApplyLootPacket::encode, ApplyLootPacket::decode, ApplyLootPacket::handle);
    }

    private ModNetwork() {
    }
}
