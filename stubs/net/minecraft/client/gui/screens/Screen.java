// Stand-in for Minecraft's Screen: a title, a size and the buttons that init() adds.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Minecraft minecraft;
    protected final Font font;
    public final Component title;
    public int width;
    public int height;
    protected final Executor screenExecutor;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Minecraft minecraft, Font font, Component title) {
        this.minecraft = minecraft;
        this.font = font;
        this.title = title;
        this.screenExecutor = minecraft::execute;
    }

    /** The host lays the screen out, or resizes it. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        children.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<Button> children() {
        return children;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Mouse position and partial tick go unused here; Minecraft's Screen passes them on to its
        // widgets.
        for (Button button : children) g.centeredText(font, button.getMessage(), button.x + button.width / 2, button.y + 6, 0xFFFFFFFF);
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
