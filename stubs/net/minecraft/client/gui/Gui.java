// Stand-in for Minecraft's Gui: holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {

    private Screen screen;

    public Screen screen() {
        return screen;
    }

    /** The new screen becomes current; a non-null one is laid out at the GUI size, 427x240. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(427, 240);
    }
}
