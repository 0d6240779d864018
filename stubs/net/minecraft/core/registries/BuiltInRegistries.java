// Stand-in for Minecraft's BuiltInRegistries: the item registry alone, defaulting to air.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {

    public static final ItemRegistry ITEM = new ItemRegistry();

    private BuiltInRegistries() {}

    public static final class ItemRegistry {

        private final Map<Identifier, Item> byId = new HashMap<>();
        private final Map<Item, Identifier> idOf = new HashMap<>();

        public Item register(Identifier id, Item item) {
            byId.put(id, item);
            idOf.put(item, id);
            return item;
        }

        /** Null for an item that was never registered. */
        public Identifier getKey(Item item) {
            // The game's defaulted item registry gives minecraft:air here instead of null.
            return idOf.get(item);
        }

        /** Air for an unknown id; naming Items.AIR first also registers every item. */
        public Item getValue(Identifier id) {
            return byId.getOrDefault(id, Items.AIR);
        }
    }
}
