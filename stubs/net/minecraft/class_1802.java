// Stand-in for the game's item list: the one item the mod names.
package net.minecraft;

public final class class_1802 {
    /** Tripwire hook. */
    public static final Item field_8366 = new Item("tripwire_hook");

    private class_1802() {}

    public record Item(String id) {
    }
}
