// Stand-in for the game's inside-block effect applier, handed on to a block an entity is inside.
package net.minecraft;

public interface class_10774 {
}
