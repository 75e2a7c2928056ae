// Stand-in for Forge's SimpleChannel: in process, each message encoded and decoded before its handler runs.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Game;

public class SimpleChannel {
    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final Map<Object, Codec<?>> codecs = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(id, encoder, decoder, handler);
        codecs.put(type, codec);
        codecs.put(id, codec);
    }

    public void sendToServer(Object message) { deliver(message, Game.current.player); }
    /**
     * Ignores its target and runs the handler at once on this thread, where Forge sends a packet
     * that the receiving side handles later.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) { deliver(message, null); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        codec.encoder().accept(message, buffer.m_130130_(codec.id()));
        Codec<M> received = (Codec<M>) codecs.get(buffer.m_130242_());
        M decoded = received.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.handler().accept(decoded, () -> context);
    }
}
