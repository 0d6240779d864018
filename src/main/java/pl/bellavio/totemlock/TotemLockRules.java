package pl.bellavio.totemlock;

import net.minecraft.world.item.ItemStack;

/**
 * Wrapper regul na {@link TotemLockConfig}.
 */
public final class TotemLockRules {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private TotemLockRules() {}

    /** Czy w ogole blokujemy zamiane totemu na inny przedmiot. */
    public static boolean isLockActive() {
        return TotemLockConfig.get().enabled;
    }

    /** Czy blokujemy wyrzucanie ustawionych przedmiotow (klawisz Q). */
    public static boolean blocksDropKey() {
        return TotemLockConfig.get().blockDropKey;
    }

    /** Czy WOLNO zastapic totem przedmiotem 'incoming'. */
    public static boolean mayReplaceTotem(ItemStack incoming) {
        // Empty or null stacks never count as allowed, so swapping the totem for nothing stays
        // blocked.
        if (incoming == null || incoming.isEmpty()) return false;
        // Reads the live config each call, so changes made in the screen take effect without
        // restart.
        return TotemLockConfig.get().isAllowed(incoming.getItem());
    }
}
