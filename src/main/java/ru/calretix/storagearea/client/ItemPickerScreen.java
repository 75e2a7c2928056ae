/*
 * Lets the player pick one item for the parent LootSetupScreen. The item list is built and sorted
 * once at construction, the search box narrows it on each edit, and a 9 by 6 window of it is drawn
 * starting at firstRow. A left click on a cell passes that item to the parent through
 * addPickedItem and reopens the parent; Escape reopens it without picking. Layout positions are
 * set in m_7856_ and shared by the rendering and click code, which walk the same visible index
 * range.
 */
package ru.calretix.storagearea.client;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

import ru.calretix.storagearea.StorageAreaMod;

/** Searchable grid of all registered items except air, scrolled with the mouse wheel. */
public final class ItemPickerScreen extends Screen {

	static final ResourceLocation SLOT_TEXTURE =
			new ResourceLocation(StorageAreaMod.MOD_ID, "textures/gui/item_slot.png");
	private static final int SLOT_SIZE = 18;
	private static final int SLOT_GAP = 2;
	private static final int COLUMNS = 9;
	private static final int ROWS = 6;
	/**
	 * Neither dimension includes a trailing gap: 9 * 20 - 2 = 178 wide and 6 * 20 - 2 = 118 high.
	 */
	private static final int GRID_WIDTH = COLUMNS * (SLOT_SIZE + SLOT_GAP) - SLOT_GAP;
	private static final int GRID_HEIGHT = ROWS * (SLOT_SIZE + SLOT_GAP) - SLOT_GAP;

	private final LootSetupScreen parent;
	/**
	 * Sorted master list. filteredItems is either this same list or a filtered copy of it.
	 */
	private final List<Item> allItems;
	private List<Item> filteredItems;
	private EditBox searchBox;
	/**
	 * Index of the top visible row, counted in rows of COLUMNS items. It is reset to 0 on every
	 * search and clamped when scrolling.
	 */
	private int firstRow;
	private int gridX;
	private int gridY;
	private int panelX;
	private int panelY;

	ItemPickerScreen(LootSetupScreen parent) {
		super(Component.m_237115_("screen.storagearea.picker_title"));
		this.parent = parent;
		// Air is left out, and items are ordered by their full registry id string, so items
		// sharing a namespace sit together.
		this.allItems = ForgeRegistries.ITEMS.getValues().stream()
				.filter(item -> item != Items.f_41852_)
				.sorted(Comparator.comparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()))
				.toList();
		this.filteredItems = allItems;
	}

	@Override
	protected void m_7856_() {
		// Centres a 224 by 226 panel but keeps it at least 14 pixels from the top; for example, a
		// width of 427 gives panelX = 101.
		panelX = (f_96543_ - 224) / 2;
		panelY = Math.max(14, (f_96544_ - 226) / 2);
		gridX = panelX + 22;
		gridY = panelY + 66;

		searchBox = m_142416_(new EditBox(f_96547_, panelX + 22, panelY + 36, 180, 20,
				Component.m_237115_("screen.storagearea.picker_search")));
		searchBox.m_94199_(128);
		searchBox.m_257771_(Component.m_237115_("screen.storagearea.picker_search_hint"));
		// Runs on every text change, which refilters the list and jumps back to the first row.
		searchBox.m_94151_(this::refreshSearch);
	}

	private void refreshSearch(String query) {
		// Matching is case-insensitive against both registry id and display name after trimming. A
		// blank query restores the full list without copying it.
		String needle = query.toLowerCase(Locale.ROOT).trim();
		if (needle.isEmpty()) {
			filteredItems = allItems;
		} else {
			filteredItems = allItems.stream()
					.filter(item -> {
						String id = ForgeRegistries.ITEMS.getKey(item).toString().toLowerCase(Locale.ROOT);
						String name = new ItemStack(item).m_41786_().getString().toLowerCase(Locale.ROOT);
						return id.contains(needle) || name.contains(needle);
					})
					.toList();
		}
		// Resetting keeps firstRow in range when the result list becomes shorter.
		firstRow = 0;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);

		graphics.m_280509_(panelX, panelY, panelX + 224, panelY + 226, 0xFF373737);
		graphics.m_280509_(panelX + 1, panelY + 1, panelX + 223, panelY + 225, 0xFF1C1C1C);
		graphics.m_280509_(panelX + 1, panelY + 1, panelX + 223, panelY + 2, 0xFF777777);
		graphics.m_280509_(panelX + 1, panelY + 224, panelX + 223, panelY + 225, 0xFF080808);

		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, panelY + 10, 0xFFFFFF);

		graphics.m_280430_(f_96547_,
				Component.m_237110_("screen.storagearea.picker_count", filteredItems.size()),
				panelX + 22, panelY + 59, 0xBDBDBD);

		graphics.m_280509_(gridX - 2, gridY - 2, gridX + GRID_WIDTH + 2, gridY + GRID_HEIGHT + 2, 0xFF101010);
		graphics.m_280509_(gridX - 1, gridY - 1, gridX + GRID_WIDTH + 1, gridY + GRID_HEIGHT + 1, 0xFF8B8B8B);
		graphics.m_280509_(gridX, gridY, gridX + GRID_WIDTH, gridY + GRID_HEIGHT, 0xFF383838);

		// Visible cells run from firstRow * 9 to at most 54 cells later, cut off at the end of the
		// list. For example, firstRow 2 over 60 items shows indices 18 to 59.
		int firstCell = firstRow * COLUMNS;
		int lastCell = Math.min(filteredItems.size(), firstCell + ROWS * COLUMNS);
		for (int index = firstCell; index < lastCell; index++) {
			// Columns and rows are counted from the first visible cell, so drawing always starts
			// in the grid's top-left slot.
			int col = (index - firstCell) % COLUMNS;
			int row = (index - firstCell) / COLUMNS;
			int slotX = gridX + col * (SLOT_SIZE + SLOT_GAP);
			int slotY = gridY + row * (SLOT_SIZE + SLOT_GAP);

			drawSlot(graphics, slotX, slotY);
			ItemStack stack = new ItemStack(filteredItems.get(index));
			// Icons are inset by one pixel inside the 18-pixel slot.
			graphics.m_280480_(stack, slotX + 1, slotY + 1);

			// The hovered cell gets a translucent white overlay and its tooltip, both drawn inside
			// the same loop.
			if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
				graphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x80FFFFFF);
				graphics.m_280153_(f_96547_, stack, mouseX, mouseY);
			}
		}

		// Rounds up the item count divided by 9, but never below 1, so an empty result still shows
		// one page; for example, 60 items give 7 rows.
		int totalRows = Math.max(1, (filteredItems.size() + COLUMNS - 1) / COLUMNS);
		graphics.m_280653_(f_96547_,
				Component.m_237110_("screen.storagearea.picker_page", firstRow + 1, totalRows),
				f_96543_ / 2, gridY + GRID_HEIGHT + 7, 0xBDBDBD);
		graphics.m_280653_(f_96547_,
				Component.m_237115_("screen.storagearea.picker_hint"),
				f_96543_ / 2, gridY + GRID_HEIGHT + 20, 0xAAAAAA);

		// The superclass call comes last, so the search box is drawn on top of the panel.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	private static void drawSlot(GuiGraphics graphics, int x, int y) {
		graphics.m_280163_(SLOT_TEXTURE, x, y, 0.0F, 0.0F, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE, SLOT_SIZE);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Clicks already taken by the search box are not treated as grid clicks.
		if (super.m_6375_(mouseX, mouseY, button)) {
			return true;
		}
		if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			return false;
		}
		int firstCell = firstRow * COLUMNS;
		int lastCell = Math.min(filteredItems.size(), firstCell + ROWS * COLUMNS);
		// Uses the same cell geometry as rendering, so the clicked index is the item drawn under
		// the pointer.
		for (int index = firstCell; index < lastCell; index++) {
			int col = (index - firstCell) % COLUMNS;
			int row = (index - firstCell) / COLUMNS;
			int slotX = gridX + col * (SLOT_SIZE + SLOT_GAP);
			int slotY = gridY + row * (SLOT_SIZE + SLOT_GAP);
			if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
				// The parent receives the item before it is shown again.
				parent.addPickedItem(filteredItems.get(index));
				Minecraft.m_91087_().m_91152_(parent);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		// Largest firstRow that still fills the window: total rows minus 6, never negative. For
		// example, 60 items give 7 - 6 = 1.
		int lastFirstRow = Math.max(0, (filteredItems.size() + COLUMNS - 1) / COLUMNS - ROWS);
		// Each wheel step moves three rows, up for a positive delta and down for a negative one,
		// clamped to 0..lastFirstRow. With lastFirstRow 1, one downward step from 0 lands on 1.
		firstRow = Math.max(0, Math.min(lastFirstRow, firstRow - (int) Math.signum(delta) * 3));
		return true;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Escape reopens the parent instead of closing every screen.
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			Minecraft.m_91087_().m_91152_(parent);
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
