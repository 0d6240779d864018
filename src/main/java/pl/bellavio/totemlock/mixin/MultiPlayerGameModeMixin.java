/*
 * Cancels client-side container key actions, before they run, that would move a totem of undying
 * out of the offhand. A swap with button 40 would put the clicked slot's stack into the offhand. A
 * hotbar-number swap on the offhand slot would put the hotbar stack there.
 * TotemLockRules.mayReplaceTotem judges the incoming stack in both cases. A throw on the offhand
 * slot is cancelled when TotemLockRules.blocksDropKey() is true.
 */
package pl.bellavio.totemlock.mixin;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.bellavio.totemlock.TotemLockRules;

@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {

    // handleContainerInput(int containerId, int slotNum, int buttonNum,
    //                      ContainerInput input, Player player)
    //
    // ContainerInput.SWAP:
    //   buttonNum == 40        → swap between slotNum and the offhand
    //   buttonNum == 0..8      → swap between slotNum and that hotbar slot
    //
    // ContainerInput.THROW:
    //   drop key pressed on slotNum

    @Inject(method = "handleContainerInput", at = @At("HEAD"), cancellable = true)
    private void totemlock$blockTotemOffhandKeyRemoval(int containerId, int slotNum, int buttonNum,
            ContainerInput containerInput, Player player, CallbackInfo ci) {

        if (!TotemLockRules.isLockActive()) return;

        if (player == null) return;
        // With no totem in the offhand there is nothing to guard, so every action passes.
        if (!player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) return;

        if (containerInput == ContainerInput.SWAP) {
            if (buttonNum == 40) {
                // The stack in slotNum would replace the offhand totem
                if (!TotemLockRules.mayReplaceTotem(totemlock$slotStack(player, slotNum))) ci.cancel();
            } else {
                // Only a swap whose clicked slot holds the offhand stack matters; swaps between
                // other slots and the hotbar pass.
                if (totemlock$isOffhandSlot(player, slotNum)
                        && !TotemLockRules.mayReplaceTotem(totemlock$hotbarStack(player, buttonNum))) {
                    ci.cancel();
                }
            }
        } else if (containerInput == ContainerInput.THROW) {
            if (TotemLockRules.blocksDropKey() && totemlock$isOffhandSlot(player, slotNum)) ci.cancel();
        }
    }

    // ── Slot helpers ──────────────────────────────────────────────────────────

    @Unique
    private static ItemStack totemlock$slotStack(Player player, int slotNum) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null || slotNum < 0 || slotNum >= menu.slots.size()) return ItemStack.EMPTY;
        return menu.getSlot(slotNum).getItem();
    }

    @Unique
    private static ItemStack totemlock$hotbarStack(Player player, int hotbarSlot) {
        // Buttons outside 0..8 give ItemStack.EMPTY, so mayReplaceTotem sees an empty stack rather
        // than an out-of-range read.
        if (hotbarSlot < 0 || hotbarSlot > 8) return ItemStack.EMPTY;
        return player.getInventory().getItem(hotbarSlot);
    }

    @Unique
    private static boolean totemlock$isOffhandSlot(Player player, int slotNum) {
        // Identity comparison, not item equality. A slot holding an equal but distinct totem stack
        // does not count as the offhand slot.
        return totemlock$slotStack(player, slotNum) == player.getOffhandItem();
    }
}
