/*
 * A wand item that records a two-corner selection through SelectionManager: starting to break a
 * block stores that block as the first position, and using the item on a block stores the clicked
 * position as the second. Both actions act only for a ServerPlayer and only when the level's
 * f_46443_ flag is false. The tooltip adds three translated lines, two gray and one dark gray.
 */
package ru.calretix.storagearea.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ru.calretix.storagearea.selection.SelectionManager;

public final class AreaWandItem extends Item {
    public AreaWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) {
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            SelectionManager.setFirstPosition(serverPlayer, pos);
        }
        // Returning true tells Forge not to carry the break further, so the block is marked as a
        // corner instead of being broken.
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // Only the second corner is set here; the first comes from onBlockStartBreak, and
        // SelectionManager decides what a pair of corners means.
        if (!level.f_46443_ && context.m_43723_() instanceof ServerPlayer serverPlayer) {
            SelectionManager.setSecondPosition(serverPlayer, context.m_8083_());
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.storagearea.area_wand.line1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.storagearea.area_wand.line2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.storagearea.area_wand.line3").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
