// Stand-in for Minecraft's KeyMapping: a named key that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {

    public static final List<KeyMapping> BOUND = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        // Name, type and category are dropped, unlike Minecraft's.
        this.keyCode = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The host's key press: counted on every mapping bound to that key. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : BOUND) {
            if (mapping.keyCode == keyCode) mapping.clickCount++;
        }
    }

    public enum Category { MISC }
}
