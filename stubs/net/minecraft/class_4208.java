// Stand-in for the game's global position: a dimension and a block position.
package net.minecraft;

public record class_4208(class_5321 comp_2207, class_2338 comp_2208) {
    public static class_4208 method_19443(class_5321 dimension, class_2338 pos) {
        return new class_4208(dimension, pos);
    }
}
