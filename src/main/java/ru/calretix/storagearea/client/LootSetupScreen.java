/*
 * A client screen that collects up to 18 items, turns them into LootRule entries with a
 * per-container amount, a total amount and a chance, and sends the rule list to the server. Items
 * enter through addPickedItem into pickedItems, which a left click on a slot can also empty again.
 * addSelectedRules reads the three edit boxes and moves every picked item into rules. applyRules
 * converts any pending picks, then sends a copy of rules in an ApplyLootPacket through
 * ModNetwork.CHANNEL. Each action writes its result into status, which the header line shows in
 * place of the container count.
 */
package ru.calretix.storagearea.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

import ru.calretix.storagearea.loot.LootRule;
import ru.calretix.storagearea.network.ApplyLootPacket;
import ru.calretix.storagearea.network.ModNetwork;

public final class LootSetupScreen extends Screen {
    /**
     * Number shown in the header whenever no status message is set; nothing in this screen changes
     * it.
     */
    private final int containerCount;
    /**
     * Rules in the order they were added; removeLastRule drops the newest, and applyRules sends a
     * copy of the whole list.
     */
    private final List<LootRule> rules = new ArrayList<>();
    /**
     * Items waiting to become rules; addPickedItem keeps it at 18 at most with no item twice, and
     * it is cleared once the items turn into rules.
     */
    private final List<ItemStack> pickedItems = new ArrayList<>();
    private EditBox perContainer, total, chance;
    /**
     * Message from the last action; while it is empty the header shows the container count, and
     * applyRules checks it so an earlier error is not overwritten.
     */
    private Component status = Component.m_237119_();
    /**
     * Slots sit on a 21-pixel stride, 18 for the slot plus a 3-pixel gap, in rows of nine.
     */
    private static final int PANEL_WIDTH = 410, SLOT_SIZE = 18, SLOT_GAP = 3;

    private LootSetupScreen(int containerCount) {
        super(Component.m_237115_("screen.storagearea.title"));
        this.containerCount = containerCount;
    }

    public static void open(int containerCount) {
        Minecraft.m_91087_().m_91152_(new LootSetupScreen(containerCount));
    }

    @Override
    protected void m_7856_() {
        // left is half of what f_96543_ leaves after the 410-pixel panel, so 850 gives 220; every
        // widget here is placed relative to left and panelTop().
        int left = (f_96543_ - PANEL_WIDTH) / 2, top = panelTop();
        m_142416_(Button.m_253074_(Component.m_237115_("screen.storagearea.choose_items"),
                button -> Minecraft.m_91087_().m_91152_(new ItemPickerScreen(this)))
                .m_252987_(left + 18, top + 52, 175, 20).m_253136_());
        perContainer = m_142416_(new EditBox(f_96547_, left + 202, top + 52, 76, 20, Component.m_237115_("screen.storagearea.per_container")));
        // The filter keeps only digits, but an empty box still passes and is rejected later by
        // parsePositive.
        perContainer.m_94153_(value -> value.matches("\\d*"));
        perContainer.m_94144_("1");
        total = m_142416_(new EditBox(f_96547_, left + 286, top + 52, 86, 20, Component.m_237115_("screen.storagearea.total")));
        total.m_94153_(value -> value.matches("\\d*"));
        total.m_94144_("64");
        chance = m_142416_(new EditBox(f_96547_, left + 18, top + 99, 80, 20, Component.m_237115_("screen.storagearea.chance")));
        // The filter lets through text like "", "." or "5."; Float.parseFloat reads "5." as 5 and
        // throws on the other two, which addSelectedRules reports as an invalid number.
        chance.m_94153_(value -> value.matches("[0-9]*([.][0-9]*)?"));
        chance.m_94144_("100");
        m_142416_(Button.m_253074_(Component.m_237115_("screen.storagearea.add_selected_rules"), button -> addSelectedRules())
                .m_252987_(left + 110, top + 99, 157, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.storagearea.remove_last"), button -> removeLastRule())
                .m_252987_(left + 275, top + 99, 97, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.storagearea.clear"), button -> {
            rules.clear(); pickedItems.clear(); status = Component.m_237115_("screen.storagearea.rules_cleared");
        }).m_252987_(left + 18, actionY(), 112, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.storagearea.cancel"), button -> m_7379_())
                .m_252987_(left + 138, actionY(), 112, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.storagearea.apply"), button -> applyRules())
                .m_252987_(left + 258, actionY(), 140, 20).m_253136_());
    }

    /**
     * The duplicate check runs before the cap, so a repeated item reports duplicate_item even when
     * the tray is already full.
     */
    void addPickedItem(Item item) {
        if (pickedItems.stream().anyMatch(stack -> stack.m_150930_(item))) {
            status = Component.m_237115_("screen.storagearea.duplicate_item");
            return;
        }
        if (pickedItems.size() >= 18) {
            status = Component.m_237115_("screen.storagearea.item_limit");
            return;
        }
        pickedItems.add(new ItemStack(item));
        status = Component.m_237110_("screen.storagearea.item_selected", new ItemStack(item).m_41786_());
    }

    private void addSelectedRules() {
        if (pickedItems.isEmpty()) {
            status = Component.m_237115_("screen.storagearea.pick_first");
            return;
        }
        try {
            // Both amounts must parse as int and be at least 1; an empty box or a value beyond
            // Integer.MAX_VALUE throws NumberFormatException and lands in the catch below.
            int perContainerAmount = parsePositive(perContainer.m_94155_()), totalAmount = parsePositive(total.m_94155_());
            float chancePercent = Float.parseFloat(chance.m_94155_());
            // Chance must lie in (0, 100]: 0 and 100.5 are rejected, 100 is accepted.
            if (chancePercent <= 0 || chancePercent > 100 || !Float.isFinite(chancePercent)) throw new NumberFormatException();
            int added = 0;
            for (ItemStack stack : pickedItems) {
                ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                // Items with no registry key are skipped, so added can be lower than the number of
                // picks; all new rules share the same three values.
                if (id != null) { rules.add(new LootRule(id, perContainerAmount, totalAmount, chancePercent)); added++; }
            }
            // Picks are cleared only on success; after a parse error they stay, so the user can
            // correct the numbers and try again.
            pickedItems.clear();
            status = Component.m_237110_("screen.storagearea.rules_added", added);
        } catch (NumberFormatException exception) {
            status = Component.m_237115_("screen.storagearea.invalid_number");
        }
    }

    private void removeLastRule() {
        if (rules.isEmpty()) status = Component.m_237115_("screen.storagearea.no_rules");
        else { rules.remove(rules.size()-1); status = Component.m_237115_("screen.storagearea.rule_removed"); }
    }

    /**
     * Pending picks are converted first; if that failed they are still present, nothing is sent,
     * and the error message stays visible.
     */
    private void applyRules() {
        if (!pickedItems.isEmpty()) {
            addSelectedRules();
            if (!pickedItems.isEmpty()) return;
        }
        if (rules.isEmpty()) {
            // no_rules is set only when no message is showing, so a message such as invalid_number
            // from the step above is kept.
            if (pickedItems.isEmpty() && status.getString().isEmpty()) status = Component.m_237115_("screen.storagearea.no_rules");
            return;
        }
        // A copy of rules goes into the packet, so later edits to the list do not reach it; the
        // screen then calls m_7379_.
        ModNetwork.CHANNEL.sendToServer(new ApplyLootPacket(List.copyOf(rules)));
        m_7379_();
    }

    /**
     * Zero and negative values throw NumberFormatException too, so callers handle every bad amount
     * in one catch.
     */
    private static int parsePositive(String value) {
        int number = Integer.parseInt(value);
        if (number < 1) throw new NumberFormatException();
        return number;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (f_96543_ - PANEL_WIDTH)/2, top = panelTop(), panelHeight = panelHeight();
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + panelHeight, 0xE0171B22);
        graphics.m_280509_(left, top, left + PANEL_WIDTH, top + 2, 0xFF54C96D);
        graphics.m_280509_(left, top + panelHeight - 2, left + PANEL_WIDTH, top + panelHeight, 0xFF54C96D);
        graphics.m_280653_(f_96547_, f_96539_, left + PANEL_WIDTH/2, top + 10, 0xFFFFFF);
        // A pending status replaces the container count and is drawn in amber instead of green.
        Component headerLine = status.getString().isEmpty()
                ? Component.m_237110_("screen.storagearea.container_count", containerCount) : status;
        graphics.m_280653_(f_96547_, headerLine, left + PANEL_WIDTH/2, top + 25,
                status.getString().isEmpty() ? 0xA7E6B4 : 0xFFD16A);
        graphics.m_280430_(f_96547_, Component.m_237115_("screen.storagearea.per_container"), left + 202, top + 39, 0xD0D0D0);
        graphics.m_280430_(f_96547_, Component.m_237115_("screen.storagearea.total"), left + 286, top + 39, 0xD0D0D0);
        graphics.m_280430_(f_96547_, Component.m_237115_("screen.storagearea.chance"), left + 18, top + 86, 0xD0D0D0);
        graphics.m_280430_(f_96547_, Component.m_237110_("screen.storagearea.selected_items", pickedItems.size()), left + 18, top + 124, 0xFFFFFF);
        drawItemSlots(graphics, mouseX, mouseY, left + 18, top + 137, pickedItems, 0, "picked");
        graphics.m_280430_(f_96547_, Component.m_237110_("screen.storagearea.rule_list", rules.size()), left + 18, top + 176, 0xFFFFFF);
        // Rule items are rebuilt from their registry ids each frame; ids that resolve to null or
        // to Items.f_41852_ add no slot.
        List<ItemStack> ruleStacks = new ArrayList<>();
        for (LootRule rule : rules) {
            Item item = ForgeRegistries.ITEMS.getValue(rule.itemId());
            if (item != null && item != Items.f_41852_) ruleStacks.add(new ItemStack(item));
        }
        drawItemSlots(graphics, mouseX, mouseY, left + 18, top + 186, ruleStacks, rules.size(), "rules");
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void drawItemSlots(GuiGraphics graphics, int mouseX, int mouseY, int x, int y, List<ItemStack> stacks, int ruleCount, String trayName) {
        // The rules tray shows at most 9 slots, the picked tray up to 18 in two rows.
        int shown = Math.min(trayName.equals("rules") ? 9 : 18, stacks.size());
        for (int index = 0; index < shown; index++) {
            // Index 10 falls in column 1 of row 1, 21 pixels right of x and 21 below y.
            int slotX = x + (index % 9) * (SLOT_SIZE + SLOT_GAP), slotY = y + (index / 9) * (SLOT_SIZE + SLOT_GAP);
            graphics.m_280163_(ItemPickerScreen.SLOT_TEXTURE, slotX, slotY, 0.0F, 0.0F, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);
            graphics.m_280480_(stacks.get(index), slotX + 1, slotY + 1);
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                graphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x70FFFFFF);
                if (trayName.equals("picked")) graphics.m_280153_(f_96547_, stacks.get(index), mouseX, mouseY);
                else if (index < rules.size()) {
                    LootRule rule = rules.get(index);
                    // The second tooltip line reads per-container / total / chance, for example 4
                    // / 64 / 12.5%.
                    graphics.m_280245_(f_96547_, List.of(stacks.get(index).m_41786_().m_7532_(),
                            Component.m_237113_(rule.perContainerLimit() + " / " + rule.totalLimit() + " / " + formatChance(rule.chancePercent()) + "%").m_7532_()), mouseX, mouseY);
                }
            }
        }
        if (stacks.isEmpty()) graphics.m_280430_(f_96547_, Component.m_237115_("screen.storagearea.empty_slots"), x, y + 5, 0x888888);
        if (trayName.equals("rules") && ruleCount > 9) {
            // The ninth slot is covered by a counter of the rules not shown
            int overflowX = x + 8 * (SLOT_SIZE + SLOT_GAP);
            graphics.m_280163_(ItemPickerScreen.SLOT_TEXTURE, overflowX, y, 0.0F, 0.0F, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);
            // With 12 rules this reads "+4": eight rules keep their own slots and the rest are
            // counted here.
            graphics.m_280137_(f_96547_, "+" + (ruleCount - 8), overflowX + 9, y + 5, 0xFFFFFF);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first; only an unclaimed left click can remove a picked item.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;
        // These coordinates must match the picked tray drawn at left + 18, top + 137 in the render
        // method, or clicks miss the slots.
        int left = (f_96543_ - PANEL_WIDTH)/2, top = panelTop(), x = left + 18, y = top + 137;
        for (int index = 0; index < pickedItems.size() && index < 18; index++) {
            int slotX = x + (index%9)*(SLOT_SIZE+SLOT_GAP), slotY = y + (index/9)*(SLOT_SIZE+SLOT_GAP);
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                pickedItems.remove(index); status = Component.m_237115_("screen.storagearea.item_removed"); return true;
            }
        }
        return false;
    }

    private static String formatChance(float value) {
        // Whole values print without decimals, so 25 gives "25", and others with one decimal, so
        // 33.33 gives "33.3"; Locale.ROOT keeps the dot as separator.
        return value == (int) value ? Integer.toString((int) value) : String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * The panel is at most 296 high and otherwise 8 less than f_96544_; 240 gives height 232 and
     * panelTop 4, while 400 gives height 296 at top 52.
     */
    private int panelHeight() { return Math.min(296, Math.max(1, f_96544_ - 8)); }
    private int panelTop() { return Math.max(4, (f_96544_ - panelHeight()) / 2); }
    /**
     * The bottom buttons sit 26 pixels above the panel's lower edge, so they follow the panel when
     * it shrinks.
     */
    private int actionY() { return panelTop() + panelHeight() - 26; }
    @Override public boolean m_7043_() { return false; }
}
