// Stand-in for the game's block list: the blocks the mod names, plus a solid block and a door.
package net.minecraft;

public final class class_2246 {
    /** Air. */
    public static final class_2248 field_10124 = new class_2248(false);
    public static final class_2248 STONE = new class_2248(true);
    /**
     * The game has no single door entry, only one door block per material.
     */
    public static final class_2323 DOOR = new class_2323();
    /** Tripwire hook. */
    public static final class_2537 field_10348 = new class_2537();
    /** Tripwire string. */
    public static final class_2538 field_10589 = new class_2538();
    /** Power components, each read by the property it carries. */
    public static final class_2248 field_10091 = new class_2248(false, class_2741.field_12511);
    public static final class_2248 field_10425 = new class_2248(false, class_2741.field_12484);
    public static final class_2248 field_10450 = new class_2248(false, class_2741.field_12484);
    public static final class_2248 field_10377 = new class_2248(false, class_2741.field_12484);
    public static final class_2248 field_10282 = new class_2248(false, class_2741.field_12484);
    public static final class_2248 field_10523 = new class_2248(false, class_2741.field_12548);
    public static final class_2248 field_10301 = new class_2248(false, class_2741.field_12548);

    private class_2246() {}
}
