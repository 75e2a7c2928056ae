/*
 * Describes a box between two corner positions in one dimension, accepting the corners in any
 * order. It normalizes them into min and max corners and derives inclusive edge lengths and a
 * block count from those.
 */
package ru.calretix.storagearea.selection;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public record AreaSelection(ResourceLocation dimension, BlockPos first, BlockPos second) {
    public BlockPos min() {
        return new BlockPos(
                Math.min(this.first.m_123341_(), this.second.m_123341_()),
                Math.min(this.first.m_123342_(), this.second.m_123342_()),
                Math.min(this.first.m_123343_(), this.second.m_123343_()));
    }

    public BlockPos max() {
        return new BlockPos(
                Math.max(this.first.m_123341_(), this.second.m_123341_()),
                Math.max(this.first.m_123342_(), this.second.m_123342_()),
                Math.max(this.first.m_123343_(), this.second.m_123343_()));
    }

    /**
     * Edges count both ends, so equal corners give 1. Casting to long before subtracting stops
     * wide spans from overflowing int: max 10 and min -5 give 10 + 5 + 1 = 16.
     */
    public long edgeX() {
        return (long) this.max().m_123341_() - this.min().m_123341_() + 1L;
    }

    public long edgeY() {
        return (long) this.max().m_123342_() - this.min().m_123342_() + 1L;
    }

    public long edgeZ() {
        return (long) this.max().m_123343_() - this.min().m_123343_() + 1L;
    }

    /**
     * Example: edges 3, 2 and 4 give a volume of 24 blocks.
     */
    public long volume() {
        return this.edgeX() * this.edgeY() * this.edgeZ();
    }
}
