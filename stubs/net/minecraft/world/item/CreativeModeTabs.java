// Stand-in for Minecraft's CreativeModeTabs: two of the vanilla tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = new ResourceKey<>(new ResourceLocation("minecraft", "tools_and_utilities"));
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = new ResourceKey<>(new ResourceLocation("minecraft", "ingredients"));
    /**
     * Just two of Minecraft's creative tabs.
     */
    public static final List<ResourceKey<CreativeModeTab>> VANILLA = List.of(INGREDIENTS, f_256869_);
}
