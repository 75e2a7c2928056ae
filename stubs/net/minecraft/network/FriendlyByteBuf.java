// Stand-in for Minecraft's FriendlyByteBuf: a netty heap buffer with the game's encodings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0)
                return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length).writeBytes(bytes);
        return this;
    }

    public ResourceLocation m_130281_() {
        // No length limit is checked here, while Minecraft's reader rejects text over 32767
        // characters.
        ResourceLocation id = ResourceLocation.m_135820_(readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString());
        if (id == null)
            throw new IllegalArgumentException("Invalid resource location");
        return id;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) { writeLong(pos.m_121878_()); return this; }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
}
