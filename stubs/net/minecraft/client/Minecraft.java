// Stand-in for Minecraft's Minecraft: the client, with its level, screen, options, input and chat.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final List<String> chat = new ArrayList<>();
    /**
     * Fixed at 854 by 480 with scale 2, so screens open at 427 by 240; the real window follows the
     * display.
     */
    private final Window window = new Window(854, 480, 2);
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft(ClientLevel level) { f_91073_ = level; instance = this; }
    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null)
            screen.init(this, window.m_85445_(), window.m_85446_());
    }
}
