// Stand-in for the game's tripwire hook block.
package net.minecraft;

public class class_2537 extends class_2248 {
    public class_2537() {
        super(false, class_2741.field_12481, class_2741.field_12484);
    }

    /** Can survive: the block behind the hook is solid. */
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The game wants a full solid face here, not just a solid block.
        class_2338 behind = pos.method_10093(state.method_11654(class_2741.field_12481).method_10153());
        return level.method_8320(behind).method_26212(level, behind);
    }

    /**
     * Calculate state: the hook is powered when a hook faces it back across string blocks and one
     * of those strings is powered.
     */
    public static void method_10776(class_1937 level, class_2338 pos, class_2680 hookState, boolean beingRemoved, boolean flag, int index, class_2680 blockState) {
        // This stub ignores four arguments and sets only this hook; the game also updates the far
        // hook and the strings.
        class_2350 facing = hookState.method_11654(class_2741.field_12481);
        boolean stringPowered = false;
        class_2338 current = pos.method_10093(facing);
        class_2680 state = level.method_8320(current);
        while (state.method_27852(class_2246.field_10589)) {
            stringPowered |= state.method_11654(class_2741.field_12484);
            current = current.method_10093(facing);
            state = level.method_8320(current);
        }
        boolean facedBack = state.method_27852(class_2246.field_10348) && state.method_11654(class_2741.field_12481) == facing.method_10153();
        level.setBlock(pos, hookState.with(class_2741.field_12484, facedBack && stringPowered));
    }
}
