// Stand-in for Forge's ForgeRegistries: the item registry, defaulted to air.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>() {
        private final Map<ResourceLocation, Item> items = new LinkedHashMap<>();

        public Item getValue(ResourceLocation id) { return items.getOrDefault(id, Items.f_41852_); }

        public ResourceLocation getKey(Item item) {
            return items.entrySet().stream().filter(entry -> entry.getValue() == item).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        public Collection<Item> getValues() { return items.values(); }
        // Accepts entries at any time, where Forge's registry rejects them once frozen.
        public void register(ResourceLocation id, Item item) { items.put(id, item); }
    };
}
