package pl.bellavio.totemlock;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.bellavio.totemlock.gui.TotemLockScreen;

/*
 * Strona kliencka:
 * - klawisz ']' otwiera ekran ustawien w grze (ten sam widok co ModMenu).
 */
public class TotemLockClient implements ClientModInitializer {

    public static final String MOD_ID = "totemlock";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static KeyMapping openConfigKey;

    @Override
    public void onInitializeClient() {
        // Loading here creates the config file with defaults on first start, so the file exists
        // before any screen or rule reads it.
        TotemLockConfig.get(); // zaladuj config z dysku na starcie

        // The mapping must be registered during client init; the key can then be rebound in the
        // controls menu, ']' is only the default.
        openConfigKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.totemlock.open_config",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_RIGHT_BRACKET, // ']'
            KeyMapping.Category.MISC
        ));

        // Runs after every client tick; setting a screen here keeps it on the client thread.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A loop rather than an if drains every press queued since the last tick, so no click
            // is left over to reopen the screen later; the screen then opens once.
            boolean pressed = false;
            while (openConfigKey.consumeClick()) {
                pressed = true;
            }
            if (pressed) {
                // The current screen is passed as parent so closing returns to it; it may be null
                // when pressed in game.
                client.gui.setScreen(new TotemLockScreen(client.gui.screen()));
            }
        });

        LOGGER.info("[Totem Lock] Zaladowano (MC 26.2) - ustawienia pod klawiszem ']' albo w ModMenu.");
    }
}
