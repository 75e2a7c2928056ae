// Stand-in host: what the last frame drew, as the player would see it.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Frame {
    public record Drawn(Object what, int x, int y) { }
    public record LineBox(AABB box, float r, float g, float b, float a) { }

    public static final List<Drawn> texts = new ArrayList<>(), items = new ArrayList<>(), textures = new ArrayList<>();
    public static final List<String> tooltips = new ArrayList<>();
    public static final List<LineBox> boxes = new ArrayList<>();

    static void clear() { List.of(texts, items, textures, tooltips, boxes).forEach(List::clear); }
    public static boolean shows(String text) { return texts.stream().anyMatch(drawn -> drawn.what().equals(text)); }
    private Frame() { }
}
