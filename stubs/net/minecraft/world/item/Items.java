// Stand-in for Minecraft's Items: the items that the mod and its host name, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {

    public static final Item AIR = register("air");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item SHIELD = register("shield");
    public static final Item TRIDENT = register("trident");
    public static final Item BOW = register("bow");
    public static final Item CROSSBOW = register("crossbow");
    public static final Item MACE = register("mace");
    public static final Item ELYTRA = register("elytra");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item WIND_CHARGE = register("wind_charge");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");
    public static final Item END_CRYSTAL = register("end_crystal");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item RESPAWN_ANCHOR = register("respawn_anchor");
    public static final Item GLOWSTONE = register("glowstone");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple");
    public static final Item CHORUS_FRUIT = register("chorus_fruit");
    public static final Item SNOWBALL = register("snowball");
    public static final Item FISHING_ROD = register("fishing_rod");
    public static final Item STICK = register("stick");
    public static final Item DIAMOND_SWORD = register("diamond_sword");

    private Items() {}

    /**
     * Every item here is a bare Item without properties, unlike Minecraft, where many are
     * subclasses such as BowItem or ShieldItem with their own stack size and durability.
     */
    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(Identifier.tryParse(name), new Item());
    }
}
