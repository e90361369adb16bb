// Stand-in for the game's block-state properties.
package net.minecraft;

public final class class_2741 {
    /** Horizontal facing. */
    public static final Property<class_2350> field_12481 = new Property<>(class_2350.field_11043);
    /** POWERED. */
    public static final Property<Boolean> field_12484 = new Property<>(false);
    /** OPEN. */
    public static final Property<Boolean> field_12537 = new Property<>(false);
    /** LIT. */
    public static final Property<Boolean> field_12548 = new Property<>(false);
    /** POWER, 0 to 15. */
    public static final Property<Integer> field_12511 = new Property<>(0);

    private class_2741() {}
}
