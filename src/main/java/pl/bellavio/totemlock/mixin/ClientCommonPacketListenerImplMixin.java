/*
 * Cancels the player's outgoing request to swap hands when the offhand holds a totem and the lock
 * rules forbid the swap, so the server never receives it.
 */
package pl.bellavio.totemlock.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pl.bellavio.totemlock.TotemLockRules;

@Mixin(ClientCommonPacketListenerImpl.class)
public class ClientCommonPacketListenerImplMixin {
    // Drops the offhand swap packet while a totem is held in the offhand, unless the main-hand item may replace it.
    @Inject(method = "send", at = @At("HEAD"), cancellable = true)
    private void totemlock$blockTotemOffhandSwap(Packet<?> packet, CallbackInfo ci) {
        // Unrelated packets and other actions return first, before any lock state or player is
        // read.
        if (!(packet instanceof ServerboundPlayerActionPacket action)) return;
        if (action.getAction() != ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND) return;
        if (!TotemLockRules.isLockActive()) return;
        LocalPlayer player = Minecraft.getInstance().player;
        // With no local player there is no offhand to protect, so the packet is sent unchanged.
        if (player == null) return;
        if (!player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) return;
        // Cancelling at HEAD skips send entirely, so the request never leaves the client.
        if (!TotemLockRules.mayReplaceTotem(player.getMainHandItem())) ci.cancel();
    }
}
