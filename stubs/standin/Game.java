// Stand-in host for Minecraft and Forge: loads the mod as Forge does, then plays the game's part,
// a client with its integrated server, one world and one operator player, through its input entry points.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static Game current;
    public final EventBus modBus = new EventBus(), forgeBus = new EventBus();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabs = new HashMap<>();
    public final ServerLevel level = new ServerLevel(OVERWORLD);
    public final ServerPlayer player = new ServerPlayer(level, 4);
    public final Minecraft client = new Minecraft(new ClientLevel(OVERWORLD));
    public final List<ItemStack> dropped = new ArrayList<>();
    public ItemStack held = ItemStack.EMPTY;

    /** Loads the mod of the META-INF/mods.toml on the class path, as Forge does; the chunks around 0, 0 are loaded. */
    @SuppressWarnings("unchecked")
    public static Game start() throws Exception {
        Game game = current = new Game();
        Items.f_41852_.asItem();
        URL toml = Game.class.getResource("/META-INF/mods.toml");
        String modId;
        try (InputStream in = toml.openStream()) {
            // Only the first mod listed is loaded, while Forge loads every entry.
            modId = ((List<Config>) new TomlParser().parse(in).get("mods")).get(0).get("modId");
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes)
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                type.getConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber with no modid is skipped, and the Dist list is ignored. Forge defaults
            // the modid to the loading mod and skips other sides.
            for (Method method : subscriber != null && subscriber.modid().equals(modId) ? type.getMethods() : new Method[0])
                if (method.isAnnotationPresent(SubscribeEvent.class))
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? game.modBus : game.forgeBus)
                            .addListener(method.getParameterTypes()[0], (Event event) -> call(method, event));
        }
        try (InputStream in = Game.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(entry -> Language.TEXTS.put(entry.getKey(), entry.getValue().getAsString()));
        }
        // Fired once for all registries, while Forge fires one per registry.
        game.modBus.post(new RegisterEvent());
        game.modBus.post(new RegisterKeyMappingsEvent(game.client.f_91066_));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.VANILLA) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            game.modBus.post(event);
            game.tabs.put(tab, event.entries);
        }
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                game.level.loadChunk(x, z);
        return game;
    }

    private static void call(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** Left click on a block: the server asks the held item before breaking it. */
    public void leftClick(BlockPos pos) {
        // Only asks the item. Unlike the game, the block is never broken, whatever the item
        // returns.
        held.m_41720_().onBlockStartBreak(held, pos, player);
    }

    /** Right click on a block: the server uses the held item on it. */
    public void rightClick(BlockPos pos) {
        held.m_41720_().m_6225_(new UseOnContext(player.m_9236_(), player, pos));
    }

    /** A client tick: START, each click of the drop key drops the held item, END. */
    public void tick() {
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (client.f_91066_.f_92094_.m_90859_()) {
            if (!held.isEmpty())
                dropped.add(held);
            held = ItemStack.EMPTY;
        }
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: to the open screen, else a click on every key mapping bound to it. */
    public void pressKey(int key) {
        if (client.f_91080_ != null)
            client.f_91080_.m_7933_(key, 0, 0);
        else
            client.f_91066_.keyMappings.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clickCount++);
        forgeBus.post(new InputEvent.Key(1));
    }

    /** Typed characters go to the open screen; in game they go nowhere. */
    public void type(String text) {
        if (client.f_91080_ != null)
            text.chars().forEach(character -> client.f_91080_.m_5534_((char) character, 0));
    }

    /** A left click at window pixels; returns whether a listener cancelled it. */
    public boolean click(double x, double y) {
        client.f_91067_.x = x;
        client.f_91067_.y = y;
        boolean canceled = forgeBus.post(new InputEvent.MouseButton.Pre(0, 1));
        if (!canceled && client.f_91080_ != null)
            client.f_91080_.m_6375_(x / scale(), y / scale(), 0);
        return canceled;
    }

    public void hover(double x, double y) {
        client.f_91067_.x = x * scale();
        client.f_91067_.y = y * scale();
    }

    public boolean clickGui(double x, double y) {
        return click(x * scale(), y * scale());
    }

    /** A left click in the middle of the open screen's widget with this label. */
    public void clickWidget(String label) {
        AbstractWidget widget = client.f_91080_.children.stream().map(AbstractWidget.class::cast)
                .filter(child -> child.message.getString().equals(label)).findFirst().orElseThrow();
        clickGui(widget.x + widget.width / 2.0, widget.y + widget.height / 2.0);
    }

    public void scroll(double delta) {
        client.f_91080_.m_6050_(client.f_91067_.x / scale(), client.f_91067_.y / scale(), delta);
    }

    /** A frame: the level's outlines, the hotbar overlay, then the open screen. */
    public void frame() {
        Frame.clear();
        forgeBus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, new PoseStack(), new Camera(new Vec3(0, 0, 0))));
        GuiGraphics graphics = new GuiGraphics();
        forgeBus.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, graphics));
        if (client.f_91080_ != null)
            client.f_91080_.m_88315_(graphics, (int) (client.f_91067_.x / scale()), (int) (client.f_91067_.y / scale()), 0);
    }

    /** The player moves to another level, and the client with it. */
    public void travel(ServerLevel to) {
        player.level = to;
        client.f_91073_ = new ClientLevel(to.m_46472_());
    }

    private double scale() {
        return (double) client.m_91268_().m_85443_() / client.m_91268_().m_85445_();
    }
}
