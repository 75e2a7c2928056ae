/*
 * Registers the mod's area wand item through a deferred register, which only takes effect once
 * register attaches it to an event bus during mod setup.
 */
package ru.calretix.storagearea.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.calretix.storagearea.StorageAreaMod;
import ru.calretix.storagearea.item.AreaWandItem;

public final class ModItems {
    private ModItems() {
    }

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, StorageAreaMod.MOD_ID);

    /**
     * The supplier runs only when Forge fires item registration, so AREA_WAND has no value before
     * then, and the item must not be read earlier.
     */
    public static final RegistryObject<Item> AREA_WAND = ITEMS.register("area_wand",
            () -> new AreaWandItem(new Item.Properties().m_41487_(1)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
