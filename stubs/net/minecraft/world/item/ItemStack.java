// Stand-in for Minecraft's ItemStack: one item, without count or components.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    /**
     * Gives the registry id, such as minecraft:shield, not Minecraft's display name.
     */
    public Component getHoverName() {
        return Component.literal(String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
    }
}
