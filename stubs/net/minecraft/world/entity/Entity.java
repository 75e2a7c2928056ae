// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class Entity {
    public Level level;
    public int permissionLevel;
    private final CompoundTag persistentData = new CompoundTag();

    public Level m_9236_() { return level; }
    public boolean m_20310_(int level) { return permissionLevel >= level; }
    public CompoundTag getPersistentData() { return persistentData; }
}
