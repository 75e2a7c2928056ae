/*
 * Defines a single confirm key that defaults to Q and is active only in game. A mod-bus listener
 * registers it with the client, so it appears under its own category in the controls menu.
 */
package ru.calretix.storagearea.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

import ru.calretix.storagearea.StorageAreaMod;

/** Hotkey that confirms the selected area and requests its settings. */
@Mod.EventBusSubscriber(modid = StorageAreaMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeyMappings {

	/**
	 * ClientEvents both polls this binding and compares its key with the drop binding. Rebinding
	 * it therefore also decides whether drop presses get suppressed.
	 */
	public static final KeyMapping CONFIRM_SELECTION = new KeyMapping(
			"key.storagearea.confirm_selection",
			KeyConflictContext.IN_GAME,
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_Q,
			"key.categories.storagearea"
	);

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(CONFIRM_SELECTION);
	}

	private ClientKeyMappings() { }
}
