/*
 * Keeps each server player's two-corner selection in that player's persistent NBT data, and only
 * players at the configured permission level may change it. setFirstPosition starts a new
 * selection with the current dimension; setSecondPosition completes it only when a first corner
 * exists in the same dimension and the box fits AreaConfig's edge and volume limits.
 * getCompletedSelection decodes the stored corners, and getValidSelection also checks dimension
 * and limits and reports failures in chat. Each change to the stored data ends with sync, which
 * sends that player either an empty packet or the bounds and the storage positions StorageFiller
 * finds.
 */
package ru.calretix.storagearea.selection;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import ru.calretix.storagearea.config.AreaConfig;
import ru.calretix.storagearea.loot.StorageFiller;
import ru.calretix.storagearea.network.ModNetwork;
import ru.calretix.storagearea.network.SelectionSyncPacket;

public final class SelectionManager {
    private SelectionManager() {
    }

    /**
     * Name of the compound in the player's persistent data; the keys below name its entries, with
     * corners stored as longs encoded from BlockPos and decoded by BlockPos.m_122022_.
     */
    private static final String DATA_KEY = "storagearea_selection";
    private static final String DIMENSION_KEY = "dimension";
    private static final String FIRST_KEY = "first";
    private static final String SECOND_KEY = "second";

    /**
     * Check with no chat feedback; checkPermission adds the red message for setters.
     */
    public static boolean canUse(ServerPlayer player) {
        return player.m_20310_(AreaConfig.REQUIRED_PERMISSION_LEVEL.get());
    }

    public static void setFirstPosition(ServerPlayer player, BlockPos pos) {
        if (!checkPermission(player))
            return;
        // A fresh compound replaces any earlier one, which drops an old second corner, so the
        // selection stays incomplete until a new second corner is set.
        CompoundTag data = new CompoundTag();
        data.m_128359_(DIMENSION_KEY, player.m_284548_().m_46472_().m_135782_().toString());
        data.m_128356_(FIRST_KEY, pos.m_121878_());
        player.getPersistentData().m_128365_(DATA_KEY, data);
        // With no second corner stored, this sync always sends the empty packet.
        sync(player);
        player.m_5661_(Component.m_237110_("message.storagearea.first_set", formatPos(pos)).m_130940_(ChatFormatting.YELLOW),
                false);
    }

    public static void setSecondPosition(ServerPlayer player, BlockPos pos) {
        if (!checkPermission(player))
            return;
        CompoundTag data = player.getPersistentData().m_128469_(DATA_KEY);
        // 4 is the NBT long tag type
        if (!data.m_128425_(FIRST_KEY, 4)) {
            player.m_5661_(Component.m_237115_("message.storagearea.first_required").m_130940_(ChatFormatting.RED), false);
            return;
        }
        ResourceLocation currentDimension = player.m_284548_().m_46472_().m_135782_();
        ResourceLocation storedDimension = ResourceLocation.m_135820_(data.m_128461_(DIMENSION_KEY));
        // A null parsed dimension or a different current dimension does not reject the click; it
        // restarts the selection with this position as the new first corner.
        if (storedDimension == null || !storedDimension.equals(currentDimension)) {
            player.m_5661_(Component.m_237115_("message.storagearea.dimension_changed").m_130940_(ChatFormatting.RED),
                    false);
            setFirstPosition(player, pos);
            return;
        }

        // The box is built before anything is stored, so an oversized second corner leaves the
        // saved data exactly as it was.
        AreaSelection candidate = new AreaSelection(
                currentDimension,
                BlockPos.m_122022_(data.m_128454_(FIRST_KEY)),
                pos);
        if (!isWithinLimits(candidate)) {
            player.m_5661_(
                    Component.m_237110_("message.storagearea.too_large", AreaConfig.MAX_EDGE_LENGTH.get(),
                            AreaConfig.MAX_VOLUME.get()).m_130940_(ChatFormatting.RED),
                    false);
            return;
        }

        // The second corner is written only after every check has passed.
        data.m_128356_(SECOND_KEY, pos.m_121878_());
        player.getPersistentData().m_128365_(DATA_KEY, data);
        sync(player);
        // The container count is only for the chat message; sync has already run the same search
        // for the packet.
        int containers = StorageFiller.findStoragePositions(player.m_284548_(), candidate).size();
        player.m_5661_(
                Component.m_237110_("message.storagearea.second_set", formatPos(pos), containers).m_130940_(ChatFormatting.GREEN),
                false);
    }

    /**
     * Requires both corners stored as long tags and a parseable dimension, but ignores the
     * player's current dimension and the limits. Code that needs a usable box should call
     * getValidSelection.
     */
    public static Optional<AreaSelection> getCompletedSelection(ServerPlayer player) {
        CompoundTag data = player.getPersistentData().m_128469_(DATA_KEY);
        if (!data.m_128425_(FIRST_KEY, 4) || !data.m_128425_(SECOND_KEY, 4))
            return Optional.empty();
        ResourceLocation dimension = ResourceLocation.m_135820_(data.m_128461_(DIMENSION_KEY));
        if (dimension == null)
            return Optional.empty();
        return Optional.of(new AreaSelection(
                dimension,
                BlockPos.m_122022_(data.m_128454_(FIRST_KEY)),
                BlockPos.m_122022_(data.m_128454_(SECOND_KEY))));
    }

    /**
     * Checks run in order (completeness, same dimension as the player's level, limits), and only
     * the first failure sends a message. Limits are checked again here because the config may have
     * changed since the selection was stored.
     */
    public static Optional<AreaSelection> getValidSelection(ServerPlayer player) {
        Optional<AreaSelection> selection = getCompletedSelection(player);
        if (selection.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.storagearea.selection_required").m_130940_(ChatFormatting.RED),
                    false);
            return Optional.empty();
        }
        if (!selection.get().dimension().equals(player.m_284548_().m_46472_().m_135782_())) {
            player.m_5661_(Component.m_237115_("message.storagearea.dimension_changed").m_130940_(ChatFormatting.RED),
                    false);
            return Optional.empty();
        }
        if (!isWithinLimits(selection.get())) {
            player.m_5661_(Component.m_237115_("message.storagearea.invalid_selection").m_130940_(ChatFormatting.RED),
                    false);
            return Optional.empty();
        }
        return selection;
    }

    /**
     * Every limit is inclusive. With a max edge of 64, an edge of 64 passes and 65 fails. The
     * volume cap also applies, so a 64×64×64 box (262144 blocks) fails when MAX_VOLUME is lower.
     */
    public static boolean isWithinLimits(AreaSelection selection) {
        return selection.edgeX() <= AreaConfig.MAX_EDGE_LENGTH.get()
                && selection.edgeY() <= AreaConfig.MAX_EDGE_LENGTH.get()
                && selection.edgeZ() <= AreaConfig.MAX_EDGE_LENGTH.get()
                && selection.volume() <= AreaConfig.MAX_VOLUME.get();
    }

    public static void clear(ServerPlayer player) {
        // The whole compound is removed, so both corners and the dimension go at once.
        player.getPersistentData().m_128473_(DATA_KEY);
        sync(player);
    }

    /**
     * Repeats getValidSelection's checks without messages: a selection from another dimension or
     * beyond the limits makes the client get an empty packet rather than stale bounds. Only the
     * normalized min and max are sent, not the raw corners.
     */
    public static void sync(ServerPlayer player) {
        Optional<AreaSelection> selection = getCompletedSelection(player);
        if (selection.isEmpty() || !selection.get().dimension().equals(player.m_284548_().m_46472_().m_135782_())
                || !isWithinLimits(selection.get())) {
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), SelectionSyncPacket.empty());
            return;
        }
        AreaSelection area = selection.get();
        List<BlockPos> storagePositions = StorageFiller.findStoragePositions(player.m_284548_(), area);
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SelectionSyncPacket(true, area.dimension(), area.min(), area.max(), storagePositions));
    }

    /**
     * On failure, tells the player the required level.
     */
    private static boolean checkPermission(ServerPlayer player) {
        if (canUse(player))
            return true;
        player.m_5661_(Component.m_237110_("message.storagearea.no_permission",
                AreaConfig.REQUIRED_PERMISSION_LEVEL.get()).m_130940_(ChatFormatting.RED), false);
        return false;
    }

    /**
     * Plain comma-separated coordinates for chat.
     */
    private static Component formatPos(BlockPos pos) {
        return Component.m_237113_(pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_())
                .m_130940_(ChatFormatting.AQUA);
    }
}
