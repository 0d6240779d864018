/*
 * Checks TotemLockConfig.load against files that are missing, broken, null or partly filled, and
 * checks toggle and isAllowed on the result. Every case writes config/totemlock.json, the same
 * path the client tests use.
 */
package pl.bellavio.totemlock;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TotemLockConfigTest {

    private static final Path FILE = Path.of("config/totemlock.json");

    /** Loads from a file holding the text, or from no file for null. */
    private static TotemLockConfig loadFrom(String json) throws Exception {
        // The config folder may not exist yet on a fresh checkout.
        Files.createDirectories(FILE.getParent());
        if (json == null) Files.deleteIfExists(FILE);
        else Files.writeString(FILE, json);
        return TotemLockConfig.load();
    }

    @Test
    void missingMalformedOrNullFileGivesDefaultsAndIsRewritten() throws Exception {
        // A missing file, a cut-off object and a literal null all load as defaults. The file is
        // then rewritten to hold exactly those defaults.
        for (String json : new String[] {null, "{\"enabled\": fal", "null"}) {
            JsonElement defaults = new Gson().toJsonTree(new TotemLockConfig());
            assertEquals(defaults, new Gson().toJsonTree(loadFrom(json)));
            assertEquals(defaults, JsonParser.parseString(Files.readString(FILE)));
        }
    }

    @Test
    void absentFieldsKeepDefaultsAndNullListBecomesEmpty() throws Exception {
        // Fields that are not given keep their defaults (blockDropKey stays true), but an explicit
        // null list becomes empty.
        TotemLockConfig config = loadFrom("{\"enabled\": false, \"allowedSwapItems\": null}");
        assertFalse(config.enabled);
        assertTrue(config.blockDropKey);
        assertFalse(config.isAllowed(Items.SHIELD));
        assertEquals(List.of(), config.allowedSwapItems);
    }

    @Test
    void idListedTwiceStaysAllowedAfterOneToggle() throws Exception {
        TotemLockConfig config = loadFrom("{\"allowedSwapItems\": [\"minecraft:bow\", \"minecraft:bow\"]}");
        // One toggle on a doubly listed id reports false and removes one copy. The copy left
        // behind keeps the bow allowed.
        assertFalse(config.toggle(Items.BOW));
        assertTrue(config.isAllowed(Items.BOW));
    }

    @Test
    void airAndNullAreNeverAllowedNorToggled() throws Exception {
        TotemLockConfig config = loadFrom(null);
        for (Item item : new Item[] {Items.AIR, null}) {
            assertFalse(config.toggle(item));
            assertFalse(config.isAllowed(item));
        }
        // The four default ids are untouched by the refused calls.
        assertEquals(4, config.allowedSwapItems.size());
    }
}
