// Stand-in for Minecraft's LevelRenderer: records each line box, moved by the pose's translation.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;
import standin.Frame;

public class LevelRenderer {
    /**
     * Only the pose's translation is applied; Minecraft applies the whole pose matrix, rotation
     * and scale included.
     */
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        double[] t = pose.translation();
        Frame.boxes.add(new Frame.LineBox(new AABB(box.minX() + t[0], box.minY() + t[1], box.minZ() + t[2],
                box.maxX() + t[0], box.maxY() + t[1], box.maxZ() + t[2]), r, g, b, a));
    }
}
