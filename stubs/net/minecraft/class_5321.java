// Stand-in for the game's registry key, here the key of a dimension.
package net.minecraft;

public record class_5321(String id) {
}
