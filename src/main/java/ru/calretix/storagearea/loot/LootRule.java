/*
 * One loot entry: item id, per-container cap, total cap and percent chance.
 */
package ru.calretix.storagearea.loot;

import net.minecraft.resources.ResourceLocation;

public record LootRule(ResourceLocation itemId, int perContainerLimit, int totalLimit, float chancePercent) {
}
