// Stand-in for Minecraft's Screen: keeps its children and gives them input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen implements GuiEventListener, Renderable {
    protected final Component f_96539_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    public final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { f_96539_ = title; }

    public void init(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.f_91062_;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() { }
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { children.add(widget); return widget; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children)
            ((Renderable) child).m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Empty here, while Minecraft's Screen draws the screen's background.
     */
    public void m_280273_(GuiGraphics graphics) { }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false without reaching any child, while Minecraft passes the scroll to the child
     * under the mouse.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape closes the screen with no shouldCloseOnEsc check, which Minecraft's Screen makes
        // first.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return focused != null && focused.m_5534_(character, modifiers);
    }

    public boolean m_7043_() { return true; }
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
}
