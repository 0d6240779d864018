// Stand-in for Minecraft's player Inventory: 41 slots, 0-8 hotbar, 9-35 main, 36-39 armour, 40 off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    private final ItemStack[] items = new ItemStack[41];

    /** The selected hotbar slot, set by the host. */
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
