// Stand-in for Minecraft's Level: a dimension, a seeded random, block entities and loaded chunks.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Level {
    public final boolean f_46443_;
    /**
     * Every level uses seed 42, while Minecraft's level random is not seeded this way.
     */
    public final RandomSource f_46441_ = RandomSource.create(42L);
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_46805_(BlockPos pos) {
        // Height is fixed at -64 to 319 for every dimension, and a chunk counts as loaded only
        // after loadChunk.
        return pos.m_123342_() >= -64 && pos.m_123342_() < 320 && loadedChunks.contains(chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void loadChunk(int chunkX, int chunkZ) { loadedChunks.add(chunk(chunkX, chunkZ)); }
    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.pos, blockEntity); }
    private static long chunk(int chunkX, int chunkZ) { return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL; }
}
