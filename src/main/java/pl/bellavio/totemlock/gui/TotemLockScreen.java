/*
 * Shows a paged list of candidate items that may replace the totem, with two global switches and a
 * close button. Candidates are gathered once, from the configured ids, a fixed suggestion list and
 * the player's inventory. init() fits as many rows as the window height allows, records the
 * visible rows for drawing, and adds one toggle button per row. Each button writes to the shared
 * TotemLockConfig, saves, and updates only its own label, while paging schedules rebuildWidgets so
 * that init() lays the page out again.
 */
package pl.bellavio.totemlock.gui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import pl.bellavio.totemlock.TotemLockConfig;

/**
 * Glowny ekran ustawien Totem Lock.
 *
 * Lista pokazuje kandydatow na przedmioty, ktore moga zastapic totem.
 * Kazdy wiersz ma item (ikona) + przycisk "Zamienia" (zielony) /
 * "Blokuje" (czerwony). Nawigacja miedzy stronami dla dluzszych list.
 *
 * Zrodla kandydatow: config (juz dodane), lista sugerowana, oraz
 * itemy ktore gracz aktualnie ma w ekwipunku.
 */
public class TotemLockScreen extends Screen {

    /**
     * Vertical step between rows; the list starts at LIST_TOP, below the switches at y 36, inside
     * a PANEL_WIDTH-wide panel centred on the screen.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 66;
    private static final int PANEL_WIDTH = 310;

    private static final int TEXT_WHITE = 0xFFFFFFFF;
    private static final int TEXT_GRAY  = 0xFFA0A0A0;

    private static final Component TITLE = Component.literal("Totem Lock - ustawienia");
    private static final Component SUBTITLE = Component.literal("Czym wolno zastapic totem w drugiej rece (klawisz F, 1-9)")
        .withStyle(ChatFormatting.GRAY);

    /** Domyslna lista "sensownych" zamiennikow, pokazywana na starcie. */
    private static final List<Item> SUGGESTIONS = List.of(
        Items.SHIELD, Items.TRIDENT, Items.BOW, Items.CROSSBOW, Items.MACE,
        Items.ELYTRA, Items.ENDER_PEARL, Items.WIND_CHARGE, Items.FIREWORK_ROCKET,
        Items.END_CRYSTAL, Items.OBSIDIAN, Items.RESPAWN_ANCHOR, Items.GLOWSTONE,
        Items.EXPERIENCE_BOTTLE, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE,
        Items.CHORUS_FRUIT, Items.SNOWBALL, Items.FISHING_ROD
    );

    private final Screen parent;
    /**
     * Filled once by rebuildCandidates and kept across rebuilds, so paging and resizing keep the
     * same order; rows holds only the current page and is cleared on each init.
     */
    private final List<Item> candidates = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private int page = 0;
    /**
     * Placeholder until init computes it from the window height; totalPages divides by it.
     */
    private int rowsPerPage = 6;

    /** Jeden wiersz listy: item do wyswietlenia i jego pozycja. */
    private record Row(Item item, int x, int y) {}

    public TotemLockScreen(Screen parent) {
        super(Minecraft.getInstance(), Minecraft.getInstance().font, TITLE);
        this.parent = parent;
    }

    /** Odstep dolnego rzedu przyciskow od dolu ekranu. */
    private static final int BOTTOM_BUTTON_MARGIN_BOTTOM = 56;

    @Override
    protected void init() {
        // The suggestion list is never empty, so after the first init this guard skips the
        // rebuild, and items picked up later appear only when the screen is opened anew.
        if (candidates.isEmpty()) {
            rebuildCandidates();
        }

        rows.clear();

        final int centerX = this.width / 2;
        final int left = centerX - PANEL_WIDTH / 2;

        // nie wybieram we wierszu dolnym, ten jest dla kontrolnych
        final int controlY = this.height - BOTTOM_BUTTON_MARGIN_BOTTOM;

        // Counts the rows that fit between the list top and the control row, with a minimum of one
        // so totalPages never divides by zero; for a 240-high window controlY is 184, and (184 -
        // 66) / 24 gives 4 rows.
        rowsPerPage = Math.max(1, (controlY - LIST_TOP) / ROW_HEIGHT);

        final int pages = totalPages();
        // Clamps the page after a resize lowers the page count, or after Previous on the first
        // page sets it to -1; pages is at least 1, so the result is a valid page.
        if (page >= pages) page = pages - 1;
        if (page < 0) page = 0;

        // przyciski globalne na gorze
        addRenderableWidget(
            Button.builder(enabledText(), btn -> {
                // Flips the field on the shared config object and saves it; the label is then
                // recomputed from the new value.
                final TotemLockConfig cfg = TotemLockConfig.get();
                cfg.enabled = !cfg.enabled;
                cfg.save();
                // NIE rebuilduj ekranu
                btn.setMessage(enabledText());
            }).bounds(left, 36, 152, 20).build()
        );

        addRenderableWidget(
            Button.builder(dropKeyText(), btn -> {
                final TotemLockConfig cfg = TotemLockConfig.get();
                cfg.blockDropKey = !cfg.blockDropKey;
                cfg.save();
                // NIE rebuilduj ekranu
                btn.setMessage(dropKeyText());
            }).bounds(left + 158, 36, 152, 20).build()
        );

        // strona
        final int start = page * rowsPerPage;
        // Lays out at most rowsPerPage rows starting at page * rowsPerPage, and stops early on a
        // partly filled last page.
        for (int i = 0; i < rowsPerPage; i++) {
            final int index = start + i;
            if (index >= candidates.size()) break;
            final Item item = candidates.get(index);
            final int y = LIST_TOP + i * ROW_HEIGHT;

            // Icons and names are not widgets, so extractRenderState draws them from these
            // recorded rows.
            rows.add(new Row(item, left + 4, y));

            addRenderableWidget(
                Button.builder(toggleLabel(TotemLockConfig.get().isAllowed(item)), btn -> {
                    // ta sama strona, tylko zmiana stanu + update message
                    final boolean nowAllowed = TotemLockConfig.get().toggle(item);
                    // Takes the label from toggle's return value for the item captured by this
                    // button, without reading the config again.
                    btn.setMessage(toggleLabel(nowAllowed));
                }).bounds(left + PANEL_WIDTH - 96, y - 3, 92, 20).build()
            );
        }


        // pagging dole
        if (pages > 1) {
            addRenderableWidget(
                Button.builder(Component.literal("< Poprzednia"), btn -> turnPage(-1))
                    .bounds(left, controlY, 100, 20)
                    .build()
            );
            addRenderableWidget(
                Button.builder(Component.literal("Nastepna >"), btn -> turnPage(1))
                    .bounds(left + PANEL_WIDTH - 100, controlY, 100, 20)
                    .build()
            );
        }

        // zamkniecie ekranu
        addRenderableWidget(
            Button.builder(Component.literal("Gotowe"), btn -> this.onClose())
                .bounds(centerX - 60, this.height - 30, 120, 20)
                .build()
        );
    }

    private void turnPage(int delta) {
        // The page is bounded only later, in init. The rebuild is handed to screenExecutor instead
        // of running inside the button callback, and rebuildWidgets clears the widgets and calls
        // init again.
        page += delta;
        // przebudowa widgetow zlecona przez screenExecutor
        screenExecutor.execute(this::rebuildWidgets);
    }

    private void rebuildCandidates() {
        // A LinkedHashSet drops duplicates and keeps first-seen order, so configured items come
        // first, then suggestions, then inventory items not already listed.
        final LinkedHashSet<Item> set = new LinkedHashSet<>();

        // juz dodane (z configu) - zawsze sa widoczne
        for (String id : TotemLockConfig.get().allowedSwapItems) {
            final Item item = TotemLockConfig.itemFromId(id);
            if (item != null) set.add(item);
        }
        // sugerowane
        set.addAll(SUGGESTIONS);
        // to co gracz ma w ekwipunku
        final LocalPlayer player = minecraft.player;
        if (player != null) {
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                final ItemStack s = player.getInventory().getItem(slot);
                if (!s.isEmpty()) set.add(s.getItem());
            }
        }
        // sam totem nie jest kandydatem na zamiennik
        set.remove(Items.TOTEM_OF_UNDYING);
        // These removals run after all sources are added, so the totem stays out even when the
        // config lists it.
        set.remove(Items.AIR);
        candidates.addAll(set);
    }

    /**
     * Ceiling division: 20 candidates at 4 rows per page give (20 + 3) / 4 = 5 pages, and an empty
     * list still counts as one page.
     */
    private int totalPages() {
        // rowsPerPage jest juz policzone w init()
        return Math.max(1, (candidates.size() + rowsPerPage - 1) / rowsPerPage);
    }

    private static Component toggleLabel(boolean allowed) {
        return allowed
            ? Component.literal("Zamienia").withStyle(ChatFormatting.GREEN)
            : Component.literal("Blokuje").withStyle(ChatFormatting.RED);
    }

    /**
     * Rebuilt from the current config value on each call, so after a click the label matches what
     * was just saved.
     */
    private static Component enabledText() {
        final boolean on = TotemLockConfig.get().enabled;
        return Component.literal("Blokada totemu: ").append(Component.literal(on ? "WL" : "WYL").withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    private static Component dropKeyText() {
        final boolean on = TotemLockConfig.get().blockDropKey;
        return Component.literal("Blokuj wyrzucanie: ").append(Component.literal(on ? "WL" : "WYL").withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {

        g.centeredText(this.font, TITLE, this.width / 2, 14, TEXT_WHITE);
        g.centeredText(this.font, SUBTITLE, this.width / 2, 26, TEXT_GRAY);

        // items
        for (Row row : rows) {
            // A one-item stack is created every frame only to draw the icon and the display name.
            final ItemStack stack = new ItemStack(row.item());
            g.item(stack, row.x(), row.y() - 2);
            g.text(this.font, stack.getHoverName(), row.x() + 24, row.y() + 2, TEXT_WHITE);
        }

        // strona
        final int pages = totalPages();
        if (pages > 1) {
            // Shown only when there are several pages, at height - 50, which falls in the gap
            // between the two paging buttons on the control row.
            g.centeredText(this.font, Component.literal("Strona " + (page + 1) + "/" + pages).withStyle(ChatFormatting.GRAY), this.width / 2, this.height - 50, TEXT_GRAY);
        }

        // Called last, so the widgets are added after the titles, rows and page label.
        super.extractRenderState(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Saves once more before returning to the screen that opened this one, even though each
        // toggle has already saved.
        TotemLockConfig.get().save();
        minecraft.gui.setScreen(parent);
    }
}
