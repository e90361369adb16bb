// Stand-in for a block-state property of the game, known by identity, with its default value.
package net.minecraft;

public final class Property<T> {
    /**
     * Defaults sit on the property here; in the game each block sets its own default state.
     */
    final T defaultValue;

    public Property(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
