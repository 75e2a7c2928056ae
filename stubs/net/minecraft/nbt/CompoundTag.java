// Stand-in for Minecraft's CompoundTag: longs, strings and compounds by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public Tag m_128365_(String key, Tag tag) { return values.put(key, tag) instanceof Tag old ? old : null; }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        // Only types 4, 8 and 10 can match; Minecraft's also checks other tag ids and takes 99 as
        // any number.
        return type == 4 ? value instanceof Long : type == 8 ? value instanceof String : type == 10 && value instanceof CompoundTag;
    }

    public String m_128461_(String key) { return values.get(key) instanceof String value ? value : ""; }
    public long m_128454_(String key) { return values.get(key) instanceof Long value ? value : 0L; }
    public void m_128473_(String key) { values.remove(key); }
}
