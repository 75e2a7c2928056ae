// Stand-in for Minecraft's MutableComponent: a literal, or a key translated with its args.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args; // null for a literal

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    /**
     * The format is ignored here, unlike Minecraft, which applies it to the text's style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return this; }

    @Override
    public String getString() {
        if (args == null)
            return text;
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        return String.format(Language.TEXTS.getOrDefault(text, text), shown);
    }

    @Override
    public String toString() { return getString(); }
}
