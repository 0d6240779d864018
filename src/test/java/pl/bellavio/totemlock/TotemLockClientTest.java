/*
 * Checks the mod's client side, all on one shared Minecraft: the default config written at start,
 * the ] key opening the settings screen, the Mod Menu screen returning to its parent, the list of
 * item rows, the toggles and switches, and paging. settings() writes to the live config before
 * opening a screen. Each test therefore sets the fields it depends on and does not rely on order.
 */
package pl.bellavio.totemlock;

import static org.junit.jupiter.api.Assertions.*;
import static pl.bellavio.totemlock.example.TotemLockExample.button;
import static pl.bellavio.totemlock.example.TotemLockExample.draw;
import static pl.bellavio.totemlock.example.TotemLockExample.loadMod;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import pl.bellavio.totemlock.gui.TotemLockScreen;

/** The mod is loaded once, on an empty game folder, as Fabric Loader does. */
class TotemLockClientTest {

    /**
     * One game object for every test, so the open screen and the player carry over. The candidates
     * test sets the player back to null when done.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    private static String written;

    @BeforeAll
    static void startOnEmptyGameFolder() throws Exception {
        Path file = Path.of("config/totemlock.json");
        // Deleting the file before loading means the text read afterwards is what the mod wrote at
        // start.
        Files.deleteIfExists(file);
        loadMod();
        written = Files.readString(file);
    }

    /**
     * setScreen lays the screen out at height 240, so init runs again at the wanted height. The
     * height decides how many item rows fit on a page.
     */
    private static Screen settings(int height, String... allowed) {
        TotemLockConfig config = TotemLockConfig.get();
        config.enabled = true;
        config.blockDropKey = true;
        config.allowedSwapItems = new ArrayList<>(List.of(allowed));
        MC.gui.setScreen(new TotemLockScreen(null));
        MC.gui.screen().init(427, height);
        return MC.gui.screen();
    }

    private static List<String> items(Screen screen) {
        // Keeps only item lines and cuts each after ": ", which leaves the item id.
        return draw(screen).stream().filter(line -> line.startsWith("item ")).map(line -> line.substring(line.indexOf(": ") + 2)).toList();
    }

    private static void turn(Screen screen, String label) {
        button(screen, label).onPress();
        // The tick runs tasks the screen queued on its executor, such as a page change.
        MC.tick();
    }

    @Test
    void startWritesDefaultConfig() {
        // Gson trees are compared, so spacing and field order in the file do not matter.
        assertEquals(new Gson().toJsonTree(new TotemLockConfig()), JsonParser.parseString(written));
    }

    @Test
    void bracketKeyOpensSettingsOnceOverOpenScreen() {
        Screen game = new Screen(MC, MC.font, Component.literal("game")) {};
        MC.gui.setScreen(game);
        // Two presses come before the first tick. The check after the second tick shows the
        // settings screen did not open a second time.
        KeyMapping.click(GLFW.GLFW_KEY_RIGHT_BRACKET);
        KeyMapping.click(GLFW.GLFW_KEY_RIGHT_BRACKET);
        MC.tick();
        assertInstanceOf(TotemLockScreen.class, MC.gui.screen());
        // Gotowe closes the settings and brings back the screen that was open underneath.
        button(MC.gui.screen(), "Gotowe").onPress();
        assertSame(game, MC.gui.screen());
        MC.tick();
        assertSame(game, MC.gui.screen());
    }

    @Test
    void modMenuScreenSavesAndReturnsToModList() {
        Screen modList = new Screen(MC, MC.font, Component.literal("mods")) {};
        MC.gui.setScreen(new TotemLockModMenu().getModConfigScreenFactory().create(modList));
        // enabled is set opposite to the file's value, so the save on Gotowe has to change the
        // file.
        TotemLockConfig.get().enabled = !TotemLockConfig.load().enabled;
        button(MC.gui.screen(), "Gotowe").onPress();
        assertSame(modList, MC.gui.screen());
        assertEquals(TotemLockConfig.get().enabled, TotemLockConfig.load().enabled);
    }

    @Test
    void candidatesAreConfigThenSuggestionsThenInventoryWithoutTotemOrBadIds() {
        MC.player = new LocalPlayer();
        MC.player.getInventory().setItem(0, new ItemStack(Items.SHIELD));
        MC.player.getInventory().setItem(5, new ItemStack(Items.STICK));
        MC.player.getInventory().setItem(40, new ItemStack(Items.TOTEM_OF_UNDYING));
        // The config list also holds a blank, a capitalised and an unknown id. None of them adds a
        // row. The totem in slot 40 adds none either, and a height of 1000 puts every row on one
        // page.
        List<String> ids = items(settings(1000, "minecraft:diamond_sword", "minecraft:bow", " ", "Minecraft:Stick", "minecraft:unknown"));
        // Cleared so that later tests open the screen with no player.
        MC.player = null;
        // The sword, the bow, the other 18 suggestions and the stick, each once.
        assertEquals(21, ids.size());
        // Config entries come first in their own order. The shield that follows is a suggestion,
        // even though it is also in the inventory.
        assertEquals(List.of("minecraft:diamond_sword", "minecraft:bow", "minecraft:shield"), ids.subList(0, 3));
        assertEquals("minecraft:stick", ids.get(20));
    }

    @Test
    void rowToggleAndSwitchesFlipLabelConfigAndFile() {
        Screen screen = settings(1000, "minecraft:shield");
        Button shield = button(screen, "Zamienia");
        shield.onPress();
        assertEquals("Blokuje", shield.getMessage().getString());
        // Switching off the only allowed item empties the list both in memory and in the saved
        // file.
        assertEquals(List.of(), TotemLockConfig.get().allowedSwapItems);
        assertEquals(List.of(), TotemLockConfig.load().allowedSwapItems);

        Button lock = button(screen, "Blokada totemu");
        Button drop = button(screen, "Blokuj wyrzucanie");
        lock.onPress();
        drop.onPress();
        assertEquals("Blokada totemu: WYL", lock.getMessage().getString());
        assertEquals("Blokuj wyrzucanie: WYL", drop.getMessage().getString());
        TotemLockConfig saved = TotemLockConfig.load();
        // Each switch changes its label, the live config and the file in one press.
        assertFalse(TotemLockConfig.get().enabled || TotemLockConfig.get().blockDropKey || saved.enabled || saved.blockDropKey);
    }

    @Test
    void pagesTurnAndStayInRangeOnResize() {
        Screen screen = settings(300);
        // With no config entries and no player, the 19 suggestions fill pages of 7 at height 300:
        // 7, 7 and 5, hence page 1 of 3.
        assertEquals(7, items(screen).size());
        assertTrue(draw(screen).toString().contains("Strona 1/3"));
        turn(screen, "Nastepna >");
        assertTrue(draw(screen).toString().contains("Strona 2/3"));
        turn(screen, "< Poprzednia");
        // Back on page 1, the first row is again the first suggestion.
        assertEquals("minecraft:shield", items(screen).get(0));
        turn(screen, "Nastepna >");
        turn(screen, "Nastepna >");
        // On the last page, a taller screen fits all 19 on one page.
        screen.init(427, 1000);
        // Relaid out on page 3, the single taller page must still show all 19, so the page index
        // is brought back into range.
        assertEquals(19, items(screen).size());
    }
}
