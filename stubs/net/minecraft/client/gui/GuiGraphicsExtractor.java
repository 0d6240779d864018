// Stand-in for Minecraft's GuiGraphicsExtractor: keeps each draw as a line of text instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {

    public final List<String> lines = new ArrayList<>();

    /**
     * Font and colour are ignored here, unlike Minecraft, which draws in that colour.
     */
    public void centeredText(Font font, Component text, int x, int y, int colour) {
        lines.add("centered " + x + "," + y + ": " + text.getString());
    }

    public void text(Font font, Component text, int x, int y, int colour) {
        lines.add("text " + x + "," + y + ": " + text.getString());
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add("item " + x + "," + y + ": " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
