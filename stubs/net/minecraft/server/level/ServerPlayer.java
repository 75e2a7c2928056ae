// Stand-in for Minecraft's ServerPlayer: its messages go to the one client's chat.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, int permissionLevel) {
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    /**
     * actionBar is ignored: every message goes to chat and standard output.
     */
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().chat.add(message.getString());
        System.out.println("[CHAT] " + message.getString());
    }
}
