// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    String getString();

    /**
     * Gives only the plain string, with no style.
     */
    default FormattedCharSequence m_7532_() { return this::getString; }
}
