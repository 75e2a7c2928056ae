/*
 * Draws the synced area selection in the world and a confirm button over the hotbar. A click on
 * that button or a press of the confirm key becomes a RequestSettingsPacket sent to the server.
 * Every handler first requires ClientSelection to be visible in the current level, and the input
 * and overlay handlers also require that no screen is open. buttonX, buttonY and isMouseOver are
 * shared by drawing and clicking, so the drawn button and its hit area stay in step. When the
 * confirm key is bound to the same key as the drop binding, its queued presses are drained.
 */
package ru.calretix.storagearea.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

import ru.calretix.storagearea.StorageAreaMod;
import ru.calretix.storagearea.network.ModNetwork;
import ru.calretix.storagearea.network.RequestSettingsPacket;

/** Client-only rendering and input. */
@Mod.EventBusSubscriber(modid = StorageAreaMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {

	/**
	 * Size in GUI-scaled pixels. Changing it moves both the drawn button and its click area, since
	 * both go through the helpers below.
	 */
	private static final int BUTTON_WIDTH = 142;
	private static final int BUTTON_HEIGHT = 20;

	@SubscribeEvent
	public static void renderWorldOutlines(RenderLevelStageEvent event) {
		// Handling a single stage means the boxes are drawn once per frame, not once for each
		// stage.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		if (!ClientSelection.isVisibleIn(minecraft.f_91073_)) {
			return;
		}

		PoseStack poseStack = event.getPoseStack();
		Vec3 camera = event.getCamera().m_90583_();
		poseStack.m_85836_();
		// Shifting by the negated camera position lets the boxes be built in plain world
		// coordinates. The matching pop at the end restores the stack for whatever renders next.
		poseStack.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);

		RenderType lineType = RenderType.m_110504_();
		MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
		VertexConsumer lines = bufferSource.m_6299_(lineType);

		// Block coordinates name a block's lower corner, so 1.0 is added to max to enclose the max
		// block too. For example, min (0,64,0) and max (2,64,3) give a box from (0,64,0) to
		// (3,65,4).
		AABB selectionBox = new AABB(
				ClientSelection.min().m_123341_(), ClientSelection.min().m_123342_(), ClientSelection.min().m_123343_(),
				ClientSelection.max().m_123341_() + 1.0, ClientSelection.max().m_123342_() + 1.0, ClientSelection.max().m_123343_() + 1.0);
		// The whole selection is outlined in green (0.2, 0.95, 0.35, opaque), and each storage
		// block then gets its own unit box in orange.
		LevelRenderer.m_109646_(poseStack, lines, selectionBox, 0.2f, 0.95f, 0.35f, 1.0f);

		for (BlockPos pos : ClientSelection.storagePositions()) {
			AABB storageBox = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1.0, pos.m_123342_() + 1.0, pos.m_123343_() + 1.0);
			LevelRenderer.m_109646_(poseStack, lines, storageBox, 1.0f, 0.62f, 0.05f, 1.0f);
		}

		// Ending this render type's batch flushes the queued lines now, while the shifted pose is
		// still in effect.
		bufferSource.m_109912_(lineType);
		poseStack.m_85849_();
	}

	@SubscribeEvent
	public static void confirmWithKey(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		boolean fired = false;
		// Every queued press is drained, so several presses within one tick still send only one
		// request.
		while (ClientKeyMappings.CONFIRM_SELECTION.m_90859_()) {
			fired = true;
		}
		if (!fired || minecraft.f_91080_ != null || !ClientSelection.isVisibleIn(minecraft.f_91073_)) {
			return;
		}
		// If the confirm key is also the drop key, the drop binding's queued presses are consumed
		// too, so the same press does not drop the held item.
		if (ClientKeyMappings.CONFIRM_SELECTION.m_90850_(minecraft.f_91066_.f_92094_)) {
			while (minecraft.f_91066_.f_92094_.m_90859_()) { }
		}
		ModNetwork.CHANNEL.sendToServer(new RequestSettingsPacket());
	}

	@SubscribeEvent
	public static void renderConfirmButton(RenderGuiOverlayEvent.Post event) {
		if (!event.getOverlay().equals(VanillaGuiOverlay.HOTBAR.type())) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91080_ != null || !ClientSelection.isVisibleIn(minecraft.f_91073_)) {
			return;
		}

		GuiGraphics graphics = event.getGuiGraphics();
		int x = buttonX(minecraft);
		int y = buttonY(minecraft);
		boolean hovered = isMouseOver(minecraft, x, y);
		// Colours are ARGB; hovering brightens both the fill and the border.
		int fill = hovered ? 0xE02A7C3F : 0xD0185C2F;
		int border = hovered ? 0xFF80FF9A : 0xFF54C96D;

		// The body is one filled rectangle, and the border is four 1-pixel strips for the top,
		// bottom, left and right edges.
		graphics.m_280509_(x, y, x + BUTTON_WIDTH, y + BUTTON_HEIGHT, fill);
		graphics.m_280509_(x, y, x + BUTTON_WIDTH, y + 1, border);
		graphics.m_280509_(x, y + BUTTON_HEIGHT - 1, x + BUTTON_WIDTH, y + BUTTON_HEIGHT, border);
		graphics.m_280509_(x, y, x + 1, y + BUTTON_HEIGHT, border);
		graphics.m_280509_(x + BUTTON_WIDTH - 1, y, x + BUTTON_WIDTH, y + BUTTON_HEIGHT, border);

		// The label is filled with the number of storage positions and the confirm key's name. It
		// is centred horizontally and drawn 6 pixels below the button's top edge.
		graphics.m_280653_(minecraft.f_91062_,
				Component.m_237110_("hud.storagearea.confirm",
						ClientSelection.storagePositions().size(), ClientKeyMappings.CONFIRM_SELECTION.m_90863_()),
				x + BUTTON_WIDTH / 2, y + 6, 0xFFFFFF);
	}

	/** Sends the settings request on a left click over the confirm button and cancels that click. */
	@SubscribeEvent
	public static void clickConfirmButton(InputEvent.MouseButton.Pre event) {
		// Releases and other buttons pass through untouched.
		if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT || event.getAction() != GLFW.GLFW_PRESS) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91080_ != null || !ClientSelection.isVisibleIn(minecraft.f_91073_)) {
			return;
		}
		int x = buttonX(minecraft);
		int y = buttonY(minecraft);
		if (isMouseOver(minecraft, x, y)) {
			ModNetwork.CHANNEL.sendToServer(new RequestSettingsPacket());
			// Cancelling keeps this click from also being handled by the game.
			event.setCanceled(true);
		}
	}

	/** Swallows drop key presses while the selection is shown, if the confirm key shares the drop key's binding. */
	@SubscribeEvent
	public static void suppressDropWhenConfirming(InputEvent.Key event) {
		if (event.getAction() != GLFW.GLFW_PRESS) {
			return;
		}
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91080_ == null && ClientSelection.isVisibleIn(minecraft.f_91073_)
				&& ClientKeyMappings.CONFIRM_SELECTION.m_90850_(minecraft.f_91066_.f_92094_)) {
			while (minecraft.f_91066_.f_92094_.m_90859_()) { }
		}
	}

	private static int buttonX(Minecraft minecraft) {
		// The button is centred on the layout width; for example, a width of 427 gives 213 - 71 =
		// 142.
		return minecraft.m_91268_().m_85445_() / 2 - BUTTON_WIDTH / 2;
	}

	private static int buttonY(Minecraft minecraft) {
		// The button sits a fixed 49 pixels above the bottom edge; for example, a height of 240
		// gives y = 191.
		return minecraft.m_91268_().m_85446_() - 49;
	}

	private static boolean isMouseOver(Minecraft minecraft, int x, int y) {
		// Each mouse coordinate is multiplied by the layout dimension and divided by the other
		// window dimension, which puts it in the same units as x and y. For example, 800 * 427 /
		// 1708 = 200.
		double mouseX = minecraft.f_91067_.m_91589_()
				* minecraft.m_91268_().m_85445_() / minecraft.m_91268_().m_85443_();
		double mouseY = minecraft.f_91067_.m_91594_()
				* minecraft.m_91268_().m_85446_() / minecraft.m_91268_().m_85444_();
		// Left and top edges count as inside and right and bottom edges do not, matching the
		// filled rectangle.
		return mouseX >= x && mouseX < x + BUTTON_WIDTH && mouseY >= y && mouseY < y + BUTTON_HEIGHT;
	}

	private ClientEvents() { }
}
