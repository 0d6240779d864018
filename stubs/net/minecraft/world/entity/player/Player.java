// Stand-in for Minecraft's Player: an inventory, its hands and an inventory menu whose slot i shows inventory slot i.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class Player {

    private final Inventory inventory = new Inventory();

    public AbstractContainerMenu containerMenu = new AbstractContainerMenu() {{
        // In the game, the hotbar is menu slots 36-44.
        for (int i = 0; i < inventory.getContainerSize(); i++) slots.add(new Slot(inventory, i));
    }};

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(40);
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }
}
