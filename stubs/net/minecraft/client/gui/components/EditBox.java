// Stand-in for Minecraft's EditBox: typed text goes at the end, Backspace takes the last character.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.m_237119_();
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }
    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94144_(String text) {
        if (!filter.test(text))
            return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null)
            responder.accept(value);
    }

    public String m_94155_() { return value; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { return isMouseOver(mouseX, mouseY); }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        // Unlike Minecraft, which types only into a focused, editable box, this takes characters
        // without checking focus.
        if (value.length() < maxLength)
            m_94144_(value + character);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty())
            return false;
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280430_(font, value.isEmpty() ? hint : Component.m_237113_(value), x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
