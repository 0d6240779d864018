// Stand-in for Minecraft's ServerboundPlayerActionPacket: the action alone, without position or direction.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ServerboundPlayerActionPacket implements Packet<Object> {

    private final Action action;

    public ServerboundPlayerActionPacket(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Only two of the game's actions are kept.
     */
    public enum Action { DROP_ITEM, SWAP_ITEM_WITH_OFFHAND }
}
