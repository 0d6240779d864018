/*
 * Keeps the mod's settings in one shared object that Gson reads from and writes to totemlock.json
 * in the loader's config directory. get() loads it on the first call and then returns the same
 * instance, and the screen and rule checks read its public fields. Each change is followed by
 * save(), which rewrites the whole file. The allowed list stores registry id strings, and idOf and
 * itemFromId convert between those strings and items, treating null and air as no item.
 */
package pl.bellavio.totemlock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Konfiguracja moda - JSON w config/totemlock.json.
 */
public class TotemLockConfig {

    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("totemlock.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until the first get(); calling load() directly builds a new object without replacing
     * this one.
     */
    private static TotemLockConfig instance;

    /** Czy w ogole blokujemy zakladanie innych przedmiotow niz totem. */
    public boolean enabled = true;

    /** Czy blokada wyrzucania przedmiotu (klawisz Q). */
    public boolean blockDropKey = true;

    /** Lista item-id (np. "minecraft:shield"), ktore WOLNO zastapic totem.
     *  Wszystko co nie jest tu - jest zablokowane. */
    public List<String> allowedSwapItems = new ArrayList<>(List.of(
        "minecraft:shield",
        "minecraft:trident",
        "minecraft:bow",
        "minecraft:crossbow"
    ));

    // ====================== Dostep do instancji ======================

    public static TotemLockConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public static TotemLockConfig load() {
        // A missing file, a read or parse failure, and a file that Gson reads as null all fall
        // through to fresh defaults, which are then written back over the file.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                TotemLockConfig loaded = GSON.fromJson(reader, TotemLockConfig.class);
                if (loaded != null) {
                    // An explicit null for the list in the JSON would leave the field null and
                    // break isAllowed and toggle, so it becomes an empty list, meaning nothing may
                    // replace the totem.
                    if (loaded.allowedSwapItems == null) {
                        loaded.allowedSwapItems = new ArrayList<>();
                    }

                    return loaded;
                }
            } catch (Exception e) {
                TotemLockClient.LOGGER.warn("[Totem Lock] Nie udalo sie wczytac configu, uzywam domyslnego", e);
            }
        }

        final TotemLockConfig fresh = new TotemLockConfig();
        fresh.save();
        return fresh;
    }

    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            TotemLockClient.LOGGER.warn("[Totem Lock] Nie udalo sie zapisac configu", e);
        }
    }

    public boolean isAllowed(Item item) {
        String id = idOf(item);
        return id != null && allowedSwapItems.contains(id);
    }

    public boolean toggle(Item item) {
        String id = idOf(item);
        // Null and air have no id, so nothing changes, nothing is saved, and false is reported.
        if (id == null) return false;

        boolean nowAllowed;
        if (allowedSwapItems.contains(id)) {
            allowedSwapItems.remove(id);
            nowAllowed = false;
        } else {
            allowedSwapItems.add(id);
            nowAllowed = true;
        }
        // Every toggle is saved at once so the file matches the list, and the new state is
        // returned for the caller's label.
        save();
        return nowAllowed;
    }

    public static String idOf(Item item) {
        if (item == null || item == Items.AIR) return null;
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        return id == null ? null : id.toString();
    }

    public static Item itemFromId(String id) {
        if (id == null || id.isBlank()) return null;
        Identifier identifier = Identifier.tryParse(id);
        if (identifier == null) return null;
        final Item item = BuiltInRegistries.ITEM.getValue(identifier);
        // An id that parses but resolves to air in the registry is treated the same as a blank id.
        return item == null || item == Items.AIR ? null : item;
    }
}
