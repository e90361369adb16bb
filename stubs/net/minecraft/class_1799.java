// Stand-in for the game's item stack: one item.
package net.minecraft;

/**
 * No count here, unlike the game's stacks.
 */
public record class_1799(class_1802.Item item) {
}
