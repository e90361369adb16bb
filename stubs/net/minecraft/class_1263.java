// Stand-in for the game's container.
package net.minecraft;

public interface class_1263 {
    /**
     * The game's container has no add method and is reached through its slots.
     */
    boolean add(class_1799 stack);
}
