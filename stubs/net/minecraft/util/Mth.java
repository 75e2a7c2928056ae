// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
