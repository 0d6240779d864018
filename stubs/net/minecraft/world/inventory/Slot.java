// Stand-in for Minecraft's Slot: a view of one inventory slot, holding the very stack object the inventory holds.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {

    private final Inventory inventory;
    private final int index;

    public Slot(Inventory inventory, int index) {
        this.inventory = inventory;
        this.index = index;
    }

    public ItemStack getItem() {
        return inventory.getItem(index);
    }

    public void set(ItemStack stack) {
        inventory.setItem(index, stack);
    }
}
