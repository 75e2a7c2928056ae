// Stand-in for Minecraft's KeyMapping: counts the presses of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    public final int key;
    public int clickCount;

    /**
     * Unlike Minecraft, name, context and category are ignored.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public boolean m_90859_() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }

    public boolean m_90850_(KeyMapping other) { return key == other.key; }

    /** The key's name: the stand-in names letter and digit keys, whose GLFW codes are their characters. */
    public Component m_90863_() { return Component.m_237113_(String.valueOf((char) key)); }
}
