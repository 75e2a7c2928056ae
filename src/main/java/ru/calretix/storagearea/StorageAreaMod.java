/*
 * Mod entry point. Its constructor runs when the mod loads and adds the item registry and a
 * creative-tab listener to the mod event bus. It then registers a server-type config spec and the
 * network channel.
 */
package ru.calretix.storagearea;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import ru.calretix.storagearea.config.AreaConfig;
import ru.calretix.storagearea.network.ModNetwork;
import ru.calretix.storagearea.registry.ModItems;

@Mod(StorageAreaMod.MOD_ID)
public final class StorageAreaMod {
	public static final String MOD_ID = "storagearea";
	public static final Logger LOGGER = LogUtils.getLogger();

	public StorageAreaMod() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

		ModItems.register(modBus);
		modBus.addListener(this::addCreativeTabItems);

		ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, AreaConfig.SERVER_SPEC);
		ModNetwork.register();
	}

	private void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
		// Only the tab whose key equals this one fixed vanilla tab constant gets the wand; every
		// other tab's contents are left unchanged.
		if (event.getTabKey() == CreativeModeTabs.f_256869_) {
			event.m_246326_(ModItems.AREA_WAND.get());
		}
	}
}
