/*
 * Decides whether a tripwire line and its surroundings qualify for duplication, by reading block
 * states and entities from the level. A line is found by walking from one hook across string
 * blocks to a hook facing back. The block behind each hook is its base, and 5x5x5 cubes around
 * both bases are searched for door-type and redstone-type blocks. validateFullStructure is the
 * arming check. validateDuplicationConditions repeats it and also requires a powered hook, a
 * nearby minecart, live power and a recent door interaction from the tracker. Unloaded positions
 * are skipped or read as a fallback block, and exceptions turn into false.
 */
package com.example.logic;

import net.minecraft.class_1688;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2533;
import net.minecraft.class_2680;
import net.minecraft.class_2741;

/** Validates tripwire redstone infrastructure and triggering conditions. */
public final class TripwireStructureValidator {
    /**
     * Most string blocks allowed between hooks; findOppositeHook looks one step further so the
     * hook itself can sit just past a full-length run.
     */
    private static final int MAX_STRING_LENGTH = 8;

    private TripwireStructureValidator() {}

    public static boolean validateFullStructure(class_1937 level, class_2338 hookPos, class_2350 hookFacing) {
        // Any facing other than these four constants fails at once.
        if (hookFacing != class_2350.field_11043 && hookFacing != class_2350.field_11035 &&
                hookFacing != class_2350.field_11034 && hookFacing != class_2350.field_11039) {
            return false;
        }

        try {
            class_2338 oppositeHookPos = findOppositeHook(level, hookPos, hookFacing);
            if (oppositeHookPos == null) return false;

            class_2680 hookState = getSafeBlockState(level, hookPos);
            // Facing comes from the hook's own block state when it has the property; otherwise the
            // caller's facing is used, and the opposite hook defaults to the reverse.
            class_2350 facing = hookState.method_28498(class_2741.field_12481) ? hookState.method_11654(class_2741.field_12481) : hookFacing;

            class_2680 oppState = getSafeBlockState(level, oppositeHookPos);
            class_2350 oppFacing = oppState.method_28498(class_2741.field_12481) ? oppState.method_11654(class_2741.field_12481) : hookFacing.method_10153();

            // Each base is the block directly behind its hook, one step against that hook's
            // facing.
            class_2338 base1Pos = hookPos.method_10093(facing.method_10153());
            class_2338 base2Pos = oppositeHookPos.method_10093(oppFacing.method_10153());

            class_2680 base1State = getSafeBlockState(level, base1Pos);
            class_2680 base2State = getSafeBlockState(level, base2Pos);
            boolean base1IsSolid = isSolidBlock(level, base1Pos, base1State);
            boolean base2IsSolid = isSolidBlock(level, base2Pos, base2State);

            // Only one base needs to pass the solid check.
            if (!base1IsSolid && !base2IsSolid) return false;

            boolean hasDoor = false;
            boolean hasValidRedstone = false;

            // isUpdateCapableComponent also accepts everything isDoorTrapdoorOrFenceGate does, so
            // a single matching door-type block within range sets both flags.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        class_2338 p1 = base1Pos.method_10069(dx, dy, dz);
                        if (level.method_22340(p1)) {
                            class_2680 s1 = level.method_8320(p1);
                            if (isDoorTrapdoorOrFenceGate(s1)) hasDoor = true;
                            if (isUpdateCapableComponent(s1)) hasValidRedstone = true;
                        }

                        class_2338 p2 = base2Pos.method_10069(dx, dy, dz);
                        if (level.method_22340(p2)) {
                            class_2680 s2 = level.method_8320(p2);
                            if (isDoorTrapdoorOrFenceGate(s2)) hasDoor = true;
                            if (isUpdateCapableComponent(s2)) hasValidRedstone = true;
                        }
                    }
                }
            }

            return hasDoor && hasValidRedstone;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean validateDuplicationConditions(class_1937 level, class_2338 hookPos, class_2350 hookFacing, TripwireStateTracker tracker) {
        // Rechecks the whole structure first, so a line that changed since it was armed fails
        // here.
        if (!validateFullStructure(level, hookPos, hookFacing)) return false;

        try {
            class_2338 oppositeHookPos = findOppositeHook(level, hookPos, hookFacing);
            if (oppositeHookPos == null) return false;

            class_2680 hookState = getSafeBlockState(level, hookPos);
            // Requires the block type that findOppositeHook treats as a hook, with its boolean
            // property true; a missing property counts as unpowered.
            boolean hookIsPowered = hookState.method_27852(class_2246.field_10348) && hookState.method_28498(class_2741.field_12484) && hookState.method_11654(class_2741.field_12484);
            if (!hookIsPowered) return false;
            if (!isMinecartPresent(level, hookPos, oppositeHookPos)) return false;

            class_2680 oppState = getSafeBlockState(level, oppositeHookPos);
            class_2350 facing = hookState.method_28498(class_2741.field_12481) ? hookState.method_11654(class_2741.field_12481) : hookFacing;
            class_2350 oppFacing = oppState.method_28498(class_2741.field_12481) ? oppState.method_11654(class_2741.field_12481) : hookFacing.method_10153();

            class_2338 base1Pos = hookPos.method_10093(facing.method_10153());
            class_2338 base2Pos = oppositeHookPos.method_10093(oppFacing.method_10153());

            boolean hasPoweredRedstone = false;
            boolean hasDoorInteraction = tracker.hasRecentDoorInteraction(level, base1Pos, base2Pos);

            // Same 5x5x5 scan as in validateFullStructure, but the blocks must now report power
            // rather than merely be present.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        class_2338 p1 = base1Pos.method_10069(dx, dy, dz);
                        if (level.method_22340(p1)) {
                            class_2680 s1 = level.method_8320(p1);
                            if (isPoweredOrUpdateComponent(level, p1, s1)) hasPoweredRedstone = true;
                        }

                        class_2338 p2 = base2Pos.method_10069(dx, dy, dz);
                        if (level.method_22340(p2)) {
                            class_2680 s2 = level.method_8320(p2);
                            if (isPoweredOrUpdateComponent(level, p2, s2)) hasPoweredRedstone = true;
                        }
                    }
                }
            }

            // Both live power near a base and a tracker-recorded door interaction within 10 ticks
            // are required.
            return hasPoweredRedstone && hasDoorInteraction;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Example: hooks at (0,64,0) and (5,64,0) give the box 0..6, 64..65, 0..1, which grows to
     * -1.5..7.5, 62.5..66.5, -1.5..2.5; any entity of class_1688 inside counts.
     */
    public static boolean isMinecartPresent(class_1937 level, class_2338 hookPos, class_2338 oppositeHookPos) {
        try {
            double minX = Math.min(hookPos.method_10263(), oppositeHookPos.method_10263());
            double minY = Math.min(hookPos.method_10264(), oppositeHookPos.method_10264());
            double minZ = Math.min(hookPos.method_10260(), oppositeHookPos.method_10260());
            // Adding 1 to each maximum makes the box cover the full far blocks.
            double maxX = Math.max(hookPos.method_10263(), oppositeHookPos.method_10263()) + 1.0;
            double maxY = Math.max(hookPos.method_10264(), oppositeHookPos.method_10264()) + 1.0;
            double maxZ = Math.max(hookPos.method_10260(), oppositeHookPos.method_10260()) + 1.0;

            class_238 area = new class_238(minX, minY, minZ, maxX, maxY, maxZ).method_1014(1.5);
            return !level.method_18467(class_1688.class, area).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Picks the hook that comes first by x, then y, then z, so both ends give the same key.
     * Example: (3,64,7) and (3,64,2) tie on x and y, and z picks (3,64,2). With no opposite hook,
     * the key is the hook's own position.
     */
    public static class_2338 getStructureKey(class_1937 level, class_2338 hookPos, class_2350 hookFacing) {
        class_2338 oppositeHookPos = findOppositeHook(level, hookPos, hookFacing);
        if (oppositeHookPos == null) return hookPos.method_10062();
        return comparePositions(hookPos, oppositeHookPos) <= 0 ? hookPos.method_10062() : oppositeHookPos.method_10062();
    }

    /**
     * Position one step along the facing from the hook.
     */
    public static class_2338 getStringPos(class_2338 hookPos, class_2350 hookFacing) {
        return hookPos.method_10093(hookFacing).method_10062();
    }

    /**
     * Steps 1 to 9 blocks along the facing. Example: string at steps 1 to 3 and a hook facing back
     * at step 4 returns step 4. A hook facing any other way, or a break in the string, returns
     * null.
     */
    public static class_2338 findOppositeHook(class_1937 level, class_2338 hookPos, class_2350 hookFacing) {
        for (int i = 1; i <= MAX_STRING_LENGTH + 1; i++) {
            class_2338 currentPos = hookPos.method_10079(hookFacing, i);
            class_2680 state = getSafeBlockState(level, currentPos);

            if (state.method_27852(class_2246.field_10348)) {
                if (state.method_28498(class_2741.field_12481) && state.method_11654(class_2741.field_12481) == hookFacing.method_10153()) {
                    return currentPos.method_10062();
                }
                return null;
            } else if (!state.method_27852(class_2246.field_10589)) {
                return null;
            }
        }
        return null;
    }

    private static boolean isDoorTrapdoorOrFenceGate(class_2680 state) {
        return state.method_26204() instanceof class_2323 ||
                state.method_26204() instanceof class_2533 ||
                state.method_26204() instanceof class_2349;
    }

    /**
     * Matches seven listed block types plus everything isDoorTrapdoorOrFenceGate accepts.
     */
    private static boolean isUpdateCapableComponent(class_2680 state) {
        return state.method_27852(class_2246.field_10091) || state.method_27852(class_2246.field_10425) || state.method_27852(class_2246.field_10450) ||
                state.method_27852(class_2246.field_10377) || state.method_27852(class_2246.field_10523) || state.method_27852(class_2246.field_10301) ||
                state.method_27852(class_2246.field_10282) || isDoorTrapdoorOrFenceGate(state);
    }

    /**
     * Each listed type answers from one property of its own, and a missing property means
     * unpowered. Any other block counts only if it passes the solid check and the level reports
     * power at its position.
     */
    private static boolean isPoweredOrUpdateComponent(class_1937 level, class_2338 pos, class_2680 state) {
        if (state.method_27852(class_2246.field_10091)) return state.method_28498(class_2741.field_12511) && state.method_11654(class_2741.field_12511) > 0;
        if (state.method_27852(class_2246.field_10425)) return state.method_28498(class_2741.field_12484) && state.method_11654(class_2741.field_12484);
        if (state.method_27852(class_2246.field_10450) || state.method_27852(class_2246.field_10377)) return state.method_28498(class_2741.field_12484) && state.method_11654(class_2741.field_12484);
        if (state.method_27852(class_2246.field_10523) || state.method_27852(class_2246.field_10301)) return state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548);
        if (state.method_27852(class_2246.field_10282)) return state.method_28498(class_2741.field_12484) && state.method_11654(class_2741.field_12484);

        if (isDoorTrapdoorOrFenceGate(state)) {
            return (state.method_28498(class_2741.field_12484) && state.method_11654(class_2741.field_12484)) ||
                    (state.method_28498(class_2741.field_12537) && state.method_11654(class_2741.field_12537));
        }

        if (state.method_26212(level, pos)) {
            return level.method_49803(pos) || level.method_49804(pos) > 0;
        }
        return false;
    }

    /**
     * A null level or an unloaded position reads as the default state of field_10124, so callers
     * never read unloaded blocks and such positions match neither hook nor string.
     */
    private static class_2680 getSafeBlockState(class_1937 level, class_2338 pos) {
        if (level == null || !level.method_22340(pos)) {
            return class_2246.field_10124.method_9564();
        }
        return level.method_8320(pos);
    }

    private static boolean isSolidBlock(class_1937 level, class_2338 pos, class_2680 state) {
        return state.method_26212(level, pos);
    }

    /**
     * Orders positions by x, then y, then z, returning negative, zero or positive.
     */
    private static int comparePositions(class_2338 first, class_2338 second) {
        int compare = Integer.compare(first.method_10263(), second.method_10263());
        if (compare != 0) return compare;
        compare = Integer.compare(first.method_10264(), second.method_10264());
        if (compare != 0) return compare;
        return Integer.compare(first.method_10260(), second.method_10260());
    }
}
