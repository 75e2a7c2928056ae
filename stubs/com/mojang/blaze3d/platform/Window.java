// Stand-in for Minecraft's Window: a size in pixels and a gui scale.
package com.mojang.blaze3d.platform;

public record Window(int m_85443_, int m_85444_, int guiScale) {
    public int m_85445_() { return (m_85443_ + guiScale - 1) / guiScale; }
    public int m_85446_() { return (m_85444_ + guiScale - 1) / guiScale; }
}
