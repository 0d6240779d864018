// Example host: plays Fabric Loader, Mixin and the game for the mod, on the stand-ins in stubs/.
package pl.bellavio.totemlock.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class TotemLockExample {

    /** The handlers of every mixin class that the mod's mixins configs list. */
    private static final List<Method> HANDLERS = new ArrayList<>();

    /**
     * Runs each check against one shared player. Before each check the inventory is refilled, so
     * every check starts with a totem in the off hand. The checks run in this order: the F key for
     * each hotbar item, then container swaps and a throw, then the settings screen opened by the ]
     * key and clicked through, and last the Mod Menu config screen. Each step prints whether it
     * went through and what the off hand now holds.
     */
    public static void main(String[] args) throws Exception {
        JsonObject mod = loadMod();
        Minecraft mc = Minecraft.getInstance();
        System.out.println("Config as found: " + Files.readString(Path.of("config/totemlock.json")).replaceAll("\\s+", " "));

        // Command-line ids replace the default pair. With the defaults, the shield sits in hotbar
        // slot 0 and the stick in slot 1 and slot 9.
        List<String> ids = args.length > 0 ? List.of(args) : List.of("minecraft:shield", "minecraft:stick");
        LocalPlayer player = new LocalPlayer();
        mc.player = player;
        Inventory inventory = player.getInventory();
        ClientCommonPacketListenerImpl connection = new ClientCommonPacketListenerImpl();
        MultiPlayerGameMode gameMode = new MultiPlayerGameMode();

        for (int i = 0; i < ids.size(); i++) {
            // The inventory is refilled before each check, because a check that goes through moves
            // the totem out of the off hand.
            reset(inventory, ids);
            // The selected hotbar index decides what the main hand holds, so check i presses F
            // with ids.get(i) in hand.
            inventory.selected = i;
            // call gives false when a head handler cancelled the send, so a blocked F press never
            // reaches the server's swap below.
            boolean sent = call(connection, "send", new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
            // The server's part: a swap request that reached it trades the two hands.
            if (sent) gameMode.handleContainerInput(0, i, 40, ContainerInput.SWAP, player);
            report("F with " + ids.get(i) + " in the main hand", sent, player);
        }
        reset(inventory, ids);
        // Slot 9 holds the last id, so this tries to move that item into the off hand (button 40).
        // With the defaults, that item is the stick.
        report("SWAP of slot 9 with button 40", call(gameMode, "handleContainerInput", 0, 9, 40, ContainerInput.SWAP, player), player);
        for (int button = 0; button < ids.size(); button++) {
            reset(inventory, ids);
            // Button b is hotbar index b, so this swaps the totem out of the off hand for the item
            // in hotbar slot b.
            report("SWAP onto the off-hand slot with button " + button, call(gameMode, "handleContainerInput", 0, 40, button, ContainerInput.SWAP, player), player);
        }
        reset(inventory, ids);
        // THROW on slot 40 empties the off hand unless a handler cancels it.
        report("THROW on the off-hand slot", call(gameMode, "handleContainerInput", 0, 40, 0, ContainerInput.THROW, player), player);

        // The press is only counted on the bound mappings. Nothing happens until the tick, which
        // runs queued tasks and then the end-of-tick listeners.
        KeyMapping.click(GLFW.GLFW_KEY_RIGHT_BRACKET);
        mc.tick();
        show("] pressed and a tick", mc);
        // The row toggles are the buttons reading Zamienia or Blokuje, in the order the rows are drawn.
        Screen screen = mc.gui.screen();
        // The list is paged, so the last id's row may not be on the first page.
        String last = ids.get(ids.size() - 1);
        int row;
        // Turns pages until rowOf finds the item, giving up after 50 turns. Each turn ticks so
        // that work the screen queued on its executor runs before the next look.
        for (int turns = 0; (row = rowOf(screen, last)) < 0 && turns < 50; turns++) {
            button(screen, "Nastepna >").onPress();
            mc.tick();
        }
        // rowOf counts only item lines, so its index picks the toggle with the same position among
        // the toggle buttons.
        if (row >= 0) screen.children().stream().filter(b -> b.getMessage().getString().matches("Zamienia|Blokuje")).toList().get(row).onPress();
        show("Toggle in the row of " + last + (row >= 0 ? " clicked" : " not found"), mc);
        // Labels are matched by prefix, so a label also finds a switch whose message has a state
        // after it. Blokada totemu is pressed twice, which turns it off and then back on.
        for (String label : List.of("Blokuj wyrzucanie", "Blokada totemu", "Blokada totemu", "Nastepna >", "Gotowe")) {
            button(screen, label).onPress();
            mc.tick();
            show(label + " clicked and a tick", mc);
        }
        // Printed again after the clicks, to show what the screen saved to the file.
        System.out.println("config/totemlock.json: " + Files.readString(Path.of("config/totemlock.json")).replaceAll("\\s+", " "));

        // Mod Menu's part: its config button over the mod list.
        ModMenuApi modMenu = (ModMenuApi) create(mod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0));
        // Screen is abstract, so an empty anonymous subclass stands for the mod list.
        Screen modList = new Screen(mc, mc.font, Component.literal("Mod list")) {};
        // The mod list is opened first so that it is the current screen when the factory runs.
        mc.gui.setScreen(modList);
        mc.gui.setScreen(modMenu.getModConfigScreenFactory().create(modList));
        System.out.println("Mod Menu config button: " + mc.gui.screen().title.getString());
        // Gotowe on the config screen should bring back the parent passed to the factory; the next
        // line prints the title that is open.
        button(mc.gui.screen(), "Gotowe").onPress();
        System.out.println("Gotowe clicked: " + mc.gui.screen().title.getString() + " is back");
    }

    /** Like Fabric Loader: reads fabric.mod.json, starts the client entry points and loads the mixin classes. */
    public static JsonObject loadMod() throws Exception {
        // Resources come from the class path, so fabric.mod.json and the mixins configs must be
        // packaged with the mod.
        JsonObject mod = read("fabric.mod.json");
        // Client entry points are created with their no-argument constructor and started in the
        // order the array lists them.
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(entry)).onInitializeClient();
        }
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                // Each mixin class name is joined to its config's package. Only methods carrying
                // @Inject are kept, and they are made accessible so non-public handlers can be
                // invoked.
                for (Method method : Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()).getDeclaredMethods()) {
                    if (!method.isAnnotationPresent(Inject.class)) continue;
                    method.setAccessible(true);
                    HANDLERS.add(method);
                }
            }
        }
        return mod;
    }

    /** Like Mixin: the handlers injected at the head of the method run first; returns whether none cancelled it. */
    public static boolean call(Object target, String method, Object... args) throws Exception {
        // A handler counts for a method when its @Inject method list names it. Handlers run in the
        // order loadMod added them.
        for (Method handler : HANDLERS) {
            if (!Arrays.asList(handler.getAnnotation(Inject.class).method()).contains(method)) continue;
            // A new cancellable CallbackInfo is added as the last argument. The handler must
            // therefore take the target's arguments plus one, or invoke throws.
            CallbackInfo ci = new CallbackInfo(method, true);
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = ci;
            // A fresh instance of the mixin class is made for every call, so handlers keep no
            // state between calls.
            handler.invoke(handler.getDeclaringClass().getDeclaredConstructor().newInstance(), withCallback);
            // The first cancellation returns at once: later handlers and the target do not run.
            if (ci.isCancelled()) return false;
        }
        // Every public method with that name is invoked with the same arguments. If none exists,
        // the result is still true.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method)) m.invoke(target, args);
        }
        return true;
    }

    /** The first button whose message starts with the label. */
    public static Button button(Screen screen, String label) {
        // If no button matches, orElseThrow throws NoSuchElementException.
        return screen.children().stream().filter(b -> b.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /** The lines that the screen draws. */
    public static List<String> draw(Screen screen) {
        // A fresh recorder each time, so the lines hold only this screen's current draw. The mouse
        // is placed at 0,0.
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        screen.extractRenderState(g, 0, 0, 0);
        return g.lines;
    }

    /** The row that shows the item on the current page, or -1. */
    private static int rowOf(Screen screen, String id) {
        // Keeps only item lines, maps each to whether it ends with the id, and takes the first
        // true. For example, lines for shield then stick give 1 for minecraft:stick, and a page
        // without the stick gives -1.
        return draw(screen).stream().filter(line -> line.startsWith("item ")).map(line -> line.endsWith(": " + id)).toList().indexOf(true);
    }

    private static Object create(JsonElement className) throws Exception {
        // The class needs a public or accessible no-argument constructor.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    private static JsonObject read(String resource) throws Exception {
        // getResourceAsStream gives null for a missing resource, and the InputStreamReader then
        // throws NullPointerException.
        try (Reader reader = new InputStreamReader(TotemLockExample.class.getClassLoader().getResourceAsStream(resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The command-line items in hotbar slots 0, 1, 2..., the last also in slot 9, a totem in the off hand. */
    private static void reset(Inventory inventory, List<String> ids) {
        for (int i = 0; i < ids.size(); i++) inventory.setItem(i, stack(ids.get(i)));
        // Slot 9 is outside the hotbar, so it tests moving an item into the off hand from the main
        // inventory.
        inventory.setItem(9, stack(ids.get(ids.size() - 1)));
        inventory.setItem(40, new ItemStack(Items.TOTEM_OF_UNDYING));
    }

    private static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.tryParse(id)));
    }

    private static void report(String check, boolean done, LocalPlayer player) {
        // The off-hand item's hover name shows where the totem ended up after the check.
        System.out.println(check + ": " + (done ? "done" : "blocked") + ", off hand: " + player.getOffhandItem().getHoverName().getString());
    }

    private static void show(String step, Minecraft mc) {
        Screen screen = mc.gui.screen();
        // No open screen prints none and draws nothing.
        System.out.println(step + ": screen open: " + (screen == null ? "none" : screen.title.getString()));
        if (screen != null) draw(screen).forEach(line -> System.out.println("  " + line));
    }
}
