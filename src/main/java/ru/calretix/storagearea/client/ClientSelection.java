/*
 * Holds the last selection sync received from the server in static fields that the render and
 * input handlers read every frame or tick. apply either clears everything, when the packet marks
 * the selection incomplete, or stores the dimension, corners and storage positions. isVisibleIn
 * gates all drawing, additionally requiring the viewer's level to match the stored dimension.
 */
package ru.calretix.storagearea.client;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import ru.calretix.storagearea.network.SelectionSyncPacket;

/** Current server-side area selection as seen by the client for rendering and input. */
public final class ClientSelection {

	private static boolean complete;
	private static ResourceLocation dimension;
	private static BlockPos min;
	private static BlockPos max;
	private static List<BlockPos> storagePositions = List.of();

	public static void apply(SelectionSyncPacket packet) {
		ClientSelection.complete = packet.complete();
		// After clearing, min and max are null, so callers must check isVisibleIn or isComplete
		// before using them.
		if (!complete) {
			dimension = null;
			min = null;
			max = null;
			storagePositions = List.of();
			return;
		}
		dimension = packet.dimension();
		min = packet.min();
		max = packet.max();
		// An unmodifiable copy keeps later changes to the packet's list from reaching the
		// renderer.
		storagePositions = List.copyOf(packet.storagePositions());
	}

	public static boolean isVisibleIn(Level level) {
		return complete && level != null && dimension != null && dimension.equals(level.m_46472_().m_135782_());
	}

	public static boolean isComplete() {
		return complete;
	}

	public static BlockPos min() {
		return min;
	}

	public static BlockPos max() {
		return max;
	}

	public static List<BlockPos> storagePositions() {
		return storagePositions;
	}

	private ClientSelection() { }
}
