// Stand-in for Minecraft's Options: the drop key on Q and the registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Q, "key.categories.inventory");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92094_));
}
