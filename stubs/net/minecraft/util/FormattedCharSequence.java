// Stand-in for Minecraft's FormattedCharSequence: a line of text.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
