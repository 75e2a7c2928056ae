// Stand-in for Minecraft's PoseStack: keeps only the translation stack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>(java.util.List.of(new double[3]));

    public void m_85836_() { poses.push(translation().clone()); }

    public void m_85837_(double x, double y, double z) {
        double[] pose = translation();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public void m_85849_() { poses.pop(); }
    public double[] translation() { return poses.peek(); }
}
