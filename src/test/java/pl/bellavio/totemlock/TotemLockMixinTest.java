/*
 * Drives the mod's @Inject handlers through TotemLockExample.call. It covers the F key packet and
 * container swap and throw clicks, all on one player and the live config, both reset before each
 * test. A false result means a handler cancelled the target; a true one means the target ran. When
 * it runs, a container click really moves items, which is why a test resets midway.
 */
package pl.bellavio.totemlock;

import static net.minecraft.world.inventory.ContainerInput.SWAP;
import static net.minecraft.world.inventory.ContainerInput.THROW;
import static org.junit.jupiter.api.Assertions.*;
import static pl.bellavio.totemlock.example.TotemLockExample.call;
import static pl.bellavio.totemlock.example.TotemLockExample.loadMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The handlers run at the head of their targets as Mixin applies them; true means the target ran. */
class TotemLockMixinTest {

    /**
     * Shared by every test and set as the game's player once. Only its inventory is reset between
     * tests.
     */
    private static final LocalPlayer PLAYER = new LocalPlayer();

    @BeforeAll
    static void start() throws Exception {
        loadMod();
        Minecraft.getInstance().player = PLAYER;
    }

    /** Shield allowed; hotbar: shield, stick, nothing; slot 9: stick; a totem in the off hand. */
    @BeforeEach
    void lockOnWithTotemInOffHand() {
        TotemLockConfig config = TotemLockConfig.get();
        config.enabled = true;
        config.blockDropKey = true;
        config.allowedSwapItems = new ArrayList<>(List.of("minecraft:shield"));
        Inventory inventory = PLAYER.getInventory();
        inventory.setItem(0, new ItemStack(Items.SHIELD));
        inventory.setItem(1, new ItemStack(Items.STICK));
        inventory.setItem(9, new ItemStack(Items.STICK));
        inventory.setItem(40, new ItemStack(Items.TOTEM_OF_UNDYING));
    }

    private static boolean send(int mainHand, Action action) throws Exception {
        // The selected index decides the main-hand item the handler sees: 0 shield, 1 stick, 2
        // empty.
        PLAYER.getInventory().selected = mainHand;
        return call(new ClientCommonPacketListenerImpl(), "send", new ServerboundPlayerActionPacket(action));
    }

    private static boolean click(int slotNum, int buttonNum, ContainerInput input) throws Exception {
        // Container id 0 and the player's own menu. Slot and button follow the swap rule, where 40
        // is the off hand and 0-8 the hotbar.
        return call(new MultiPlayerGameMode(), "handleContainerInput", 0, slotNum, buttonNum, input, PLAYER);
    }

    @Test
    void offHandKeyPassesOnlyForAllowedMainHandItem() throws Exception {
        // The stick and the empty hand are both refused; only the allowed shield goes through.
        assertFalse(send(1, Action.SWAP_ITEM_WITH_OFFHAND));
        assertFalse(send(2, Action.SWAP_ITEM_WITH_OFFHAND));
        assertTrue(send(0, Action.SWAP_ITEM_WITH_OFFHAND));
    }

    @Test
    void inventorySwapIntoOffHandIsJudgedByIncomingStack() throws Exception {
        // The first two would bring the stick from slot 9 or from hotbar slot 1 into the off hand.
        // The third brings the shield from slot 0.
        assertFalse(click(9, 40, SWAP));
        assertFalse(click(40, 1, SWAP));
        assertTrue(click(0, 40, SWAP));
        // The shield swap went through, so the totem now sits in slot 0. Resetting puts it back
        // before swapping from the off hand's side with button 0.
        lockOnWithTotemInOffHand();
        assertTrue(click(40, 0, SWAP));
    }

    @Test
    void dropKeyBlockedOnlyOnOffHandSlotWhileSet() throws Exception {
        // Throwing from slot 9 passes; only the off-hand slot is held while blockDropKey is set.
        assertTrue(click(9, 0, THROW));
        assertFalse(click(40, 0, THROW));
        TotemLockConfig.get().blockDropKey = false;
        assertTrue(click(40, 0, THROW));
    }

    @Test
    void nothingBlockedWithLockOffWithoutTotemOrForOtherPackets() throws Exception {
        // DROP_ITEM is a different action from the off-hand swap, so it is not judged.
        assertTrue(send(1, Action.DROP_ITEM));
        TotemLockConfig.get().enabled = false;
        // With the lock off, the stick in the main hand passes. The packet alone moves nothing, so
        // the totem stays in the off hand.
        assertTrue(send(1, Action.SWAP_ITEM_WITH_OFFHAND));
        // The stick goes to the off hand, so the lock that comes back on finds no totem there.
        assertTrue(click(9, 40, SWAP));
        TotemLockConfig.get().enabled = true;
        // The stick now in the off hand means no totem is there, so neither the F key nor the
        // throw is held.
        assertTrue(send(1, Action.SWAP_ITEM_WITH_OFFHAND));
        assertTrue(click(40, 0, THROW));
    }
}
