// Stand-in for Minecraft's MultiPlayerGameMode: a container click does its plain action at once, with no server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {

    /** SWAP trades the slot with the off hand (button 40) or a hotbar slot (0-8); THROW empties it. */
    public void handleContainerInput(int containerId, int slotNum, int buttonNum, ContainerInput input, Player player) {
        Slot slot = player.containerMenu.getSlot(slotNum);
        if (input == ContainerInput.SWAP) {
            // The button is the inventory index of the other slot: 0-8 the hotbar, 40 the off hand.
            Inventory inventory = player.getInventory();
            ItemStack other = inventory.getItem(buttonNum);
            inventory.setItem(buttonNum, slot.getItem());
            slot.set(other);
        } else if (input == ContainerInput.THROW) {
            // Every button empties the slot; Minecraft's button 0 throws one.
            slot.set(ItemStack.EMPTY);
        }
    }
}
