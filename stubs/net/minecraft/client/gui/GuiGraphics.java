// Stand-in for Minecraft's GuiGraphics: draws nothing, records what was drawn in the Frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import standin.Frame;

public class GuiGraphics {
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        Frame.texts.add(new Frame.Drawn(text, x, y));
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        Frame.texts.add(new Frame.Drawn(text.getString(), x, y));
        return x + font.width(text.getString());
    }

    public void m_280480_(ItemStack stack, int x, int y) { Frame.items.add(new Frame.Drawn(stack, x, y)); }

    /** The stack's name, then the lines its item adds, as the game's tooltip. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
        // Level and tooltip flag are passed as null, where the game passes real ones.
        stack.m_41720_().m_7373_(stack, null, lines, null);
        lines.forEach(line -> Frame.tooltips.add(line.getString()));
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        lines.forEach(line -> Frame.tooltips.add(line.text()));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // A missing texture throws here, where the game draws its missing-texture pattern.
        if (GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null)
            throw new IllegalStateException("Missing texture " + texture);
        Frame.textures.add(new Frame.Drawn(texture, x, y));
    }
}
