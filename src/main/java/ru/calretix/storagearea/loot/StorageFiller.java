/*
 * Fills item-handler block entities inside an area selection with random loot. fill first
 * sanitizes the rules against AreaConfig limits and collects container positions. For each rule it
 * then walks the containers in a freshly shuffled order and rolls the rule's chance per container.
 * On a hit it inserts a random amount, capped by both the per-container limit and what is left of
 * the total. All randomness comes from the level's random source, and the outcome is summed into a
 * FillResult.
 */
package ru.calretix.storagearea.loot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import ru.calretix.storagearea.config.AreaConfig;
import ru.calretix.storagearea.selection.AreaSelection;

public final class StorageFiller {
    /**
     * Counts reported back: containers scanned, distinct containers that received at least one
     * item, items actually inserted, and rules that survived sanitizing.
     */
    public record FillResult(int containersFound, int containersTouched, int itemsInserted, int appliedRules) {}

    public static List<BlockPos> findStoragePositions(ServerLevel level, AreaSelection area) {
        List<BlockPos> result = new ArrayList<>();
        BlockPos min = area.min();
        BlockPos max = area.max();
        // Scanning runs x, then y, then z from min to max inclusive, and stops as soon as
        // MAX_CONTAINERS positions are collected, so in a large area only the first containers in
        // that order are found.
        int limit = AreaConfig.MAX_CONTAINERS.get();
        for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
            for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.m_46805_(pos)) {
                        continue;
                    }
                    BlockEntity blockEntity = level.m_7702_(pos);
                    // A position counts as storage only when its block entity exposes the Forge
                    // item-handler capability, whatever block it is.
                    if (blockEntity != null && blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).isPresent()) {
                        result.add(pos.m_7949_());
                        if (result.size() >= limit) {
                            return result;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static List<LootRule> sanitizeRules(List<LootRule> requestedRules) {
        List<LootRule> result = new ArrayList<>();
        int allowedRules = AreaConfig.MAX_RULES.get();
        for (LootRule rule : requestedRules) {
            // The MAX_RULES cap counts only rules already accepted, in request order, so invalid
            // rules earlier in the list do not use up the quota.
            if (result.size() >= allowedRules) {
                break;
            }
            Item item = ForgeRegistries.ITEMS.getValue(rule.itemId());
            // Unknown ids and the Items.f_41852_ entry are skipped before any amounts are looked
            // at.
            if (item == null || item == Items.f_41852_) {
                continue;
            }
            int perContainer = Mth.m_14045_(rule.perContainerLimit(), 1, AreaConfig.MAX_ITEMS_PER_CONTAINER.get());
            int total = Mth.m_14045_(rule.totalLimit(), 1, AreaConfig.MAX_TOTAL_ITEMS_PER_RULE.get());
            float chance = Mth.m_14036_(rule.chancePercent(), 0.0F, 100.0F);
            // The finiteness test reads the raw chancePercent rather than the computed chance, so
            // a NaN or infinite request is dropped whatever m_14036_ returned. A chance at or
            // below zero is dropped too, since such a rule could never pass the roll in fill.
            if (!Float.isFinite(rule.chancePercent()) || chance <= 0.0F) {
                continue;
            }
            // The accepted rule keeps the requested item id but carries the adjusted amounts and
            // chance.
            result.add(new LootRule(rule.itemId(), perContainer, total, chance));
        }
        return result;
    }

    public static FillResult fill(ServerLevel level, AreaSelection area, List<LootRule> requestedRules) {
        List<LootRule> rules = sanitizeRules(requestedRules);
        List<BlockPos> storagePositions = findStoragePositions(level, area);
        // With no usable rules or no containers nothing is inserted, but both counts are still
        // reported so the caller can tell which case happened.
        if (rules.isEmpty() || storagePositions.isEmpty()) {
            return new FillResult(storagePositions.size(), 0, 0, rules.size());
        }

        // A set, so a container filled by several rules counts once in containersTouched.
        Set<BlockPos> touchedContainers = new HashSet<>();
        int totalInserted = 0;

        for (LootRule rule : rules) {
            Item item = ForgeRegistries.ITEMS.getValue(rule.itemId());
            if (item == null) {
                continue;
            }

            // Each rule shuffles its own copy. When the total runs out early, a different set of
            // containers misses out for each rule, and storagePositions keeps its scan order.
            List<BlockPos> randomizedTargets = new ArrayList<>(storagePositions);
            shuffle(randomizedTargets, level.f_46441_);
            int remainingGlobalTarget = rule.totalLimit();

            for (BlockPos pos : randomizedTargets) {
                if (remainingGlobalTarget <= 0) {
                    break;
                }
                float roll = level.f_46441_.m_188501_() * 100.0F;
                // A container is skipped when roll is at or above chancePercent, so with
                // chancePercent 25 only rolls below 25 lead to an insert.
                if (roll >= rule.chancePercent()) {
                    continue;
                }

                // One container never gets more than is left of the total. For example,
                // perContainerLimit 16 with 5 left gives a maximum of 5, and requestedAmount is
                // then 1 plus m_188503_(5). A maximum of exactly 1 skips the random call.
                int maximumForThisContainer = Math.min(rule.perContainerLimit(), remainingGlobalTarget);
                int requestedAmount = maximumForThisContainer == 1 ? 1 : 1 + level.f_46441_.m_188503_(maximumForThisContainer);
                int inserted = insertIntoStorage(level, pos, item, requestedAmount);
                if (inserted > 0) {
                    // Only the amount actually accepted is subtracted, so a full container does
                    // not use up the total and the remainder can go to later containers in the
                    // list.
                    remainingGlobalTarget -= inserted;
                    totalInserted += inserted;
                    touchedContainers.add(pos);
                }
            }
        }

        return new FillResult(storagePositions.size(), touchedContainers.size(), totalInserted, rules.size());
    }

    private static int insertIntoStorage(ServerLevel level, BlockPos pos, Item item, int amount) {
        if (!level.m_46805_(pos)) {
            return 0;
        }
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) {
            return 0;
        }
        // A block entity without the item-handler capability yields 0 instead of failing.
        return blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve()
                .map(handler -> insert(handler, item, amount)).orElse(0);
    }

    // Fisher-Yates shuffle driven by the level's random source
    private static void shuffle(List<BlockPos> positions, RandomSource random) {
        for (int index = positions.size() - 1; index > 0; index--) {
            int swapIndex = random.m_188503_(index + 1);
            BlockPos held = positions.get(index);
            positions.set(index, positions.get(swapIndex));
            positions.set(swapIndex, held);
        }
    }

    private static int insert(IItemHandler handler, Item item, int desiredAmount) {
        int remaining = desiredAmount;
        // Slots are tried in order from 0 with simulate false, so items are placed for real. Each
        // offer is at most m_41459_ of the item, and whatever a slot rejects stays in remaining
        // for the next slot. For example, 10 requested with 4 rejected by every slot returns 6.
        for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
            int batchSize = Math.min(remaining, item.m_41459_());
            ItemStack offered = new ItemStack(item, batchSize);
            ItemStack rejected = handler.insertItem(slot, offered, false);
            int inserted = offered.m_41613_() - rejected.m_41613_();
            remaining -= inserted;
        }
        return desiredAmount - remaining;
    }

    private StorageFiller() {
    }
}
