/*
 * Drives the woven game classes end to end. Each test starts a fresh server, level and tripwire
 * structure, changes blocks, entities and ticks, then reads the outcome from the shared tracker,
 * the item entities or a hopper. The mod's tracker and its tick and stop listeners are static, so
 * they persist across tests. startServer therefore clears the tracker, and every new server ticks
 * through the same registered cleanup. Most spawning tests need a door flip one tick before a
 * minecart lands on the string, which trigger() arranges. A repeat trigger needs minecartLeaves()
 * first, because only rising power edges count.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.example.logic.TripwireStateTracker.StructureState;
import com.example.logic.TripwireStructureValidator;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2537;
import net.minecraft.class_2538;
import net.minecraft.class_2614;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import standin.Example;

/**
 * Runs under the stand-in loader agent: the mod was started by it, and its mixins are woven into the
 * stand-in game classes. A structure: hook at HOOK facing east, 3 strings, hook facing west at OPPOSITE.
 */
class TripwireduperTest {
    private static final class_2338 HOOK = new class_2338(0, 64, 0);
    private static final class_2338 STRING = HOOK.method_10093(class_2350.field_11034);
    /**
     * Four steps east of HOOK: the strings fill x 1 to 3, and the tests treat x 4 as the opposite
     * hook facing west.
     */
    private static final class_2338 OPPOSITE = HOOK.method_10079(class_2350.field_11034, 4);
    private static final class_2338 DOOR = Example.doorOf(HOOK);

    private MinecraftServer server;
    private class_3218 level;

    @BeforeEach
    void startServer() {
        // TRACKER is a static field that outlives each test, and startServer is also called
        // mid-test to rebuild, so clearing here keeps earlier entries from changing later results.
        Tripwireduper.TRACKER.clear();
        server = new MinecraftServer();
        level = server.createLevel("overworld");
        Example.build(level, HOOK, 3);
    }

    private void setOpen(class_1937 world, boolean open) {
        // with() throws when the state lacks OPEN, so the position must already hold a door; the
        // client-level test places one before calling this.
        world.setBlock(DOOR, world.method_8320(DOOR).with(class_2741.field_12537, open));
    }

    private boolean doorFlipRecorded(class_1937 world) {
        return Tripwireduper.TRACKER.hasRecentDoorInteraction(world, DOOR, DOOR);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** The string under the minecart goes unpowered, and the hook calculates its state again. */
    private void minecartLeaves() {
        // Unpowering the string and recalculating the hook turns the hook's POWERED off, so the
        // tracker sees a falling edge and the next minecart is a rising edge again; without this,
        // a second minecart would not count as a new edge.
        level.setBlock(STRING, level.method_8320(STRING).with(class_2741.field_12484, false));
        class_2537.method_10776(level, HOOK, level.method_8320(HOOK), false, true, -1, null);
    }

    private List<class_1542> items() {
        // entities() returns a copy, so a list taken here keeps its size when later items spawn.
        return level.entities().stream().filter(class_1542.class::isInstance).map(class_1542.class::cast).toList();
    }

    private StructureState state() {
        return Tripwireduper.TRACKER.getState(level, HOOK);
    }

    /** Door opened a tick ago, then a minecart on the string next to the hook. */
    private List<class_1542> trigger() {
        setOpen(level, true);
        // One tick between the door flip and the minecart keeps the flip recent; eleven ticks is
        // too old, as the last test shows.
        server.tick();
        Example.minecartOnString(level, STRING);
        return items();
    }

    // Jobs

    @Test
    void loaderWeavesTheFourMixinsAndStartsTheMod() {
        // A TreeSet compares equal to Set.of by content and collects each mixin once, however many
        // methods it merged into a target.
        Set<String> merged = new TreeSet<>();
        for (Class<?> target : List.of(class_1937.class, class_2537.class, class_2538.class, class_2614.class)) {
            for (Method method : target.getDeclaredMethods()) {
                MixinMerged mixin = method.getAnnotation(MixinMerged.class);
                if (mixin != null) {
                    merged.add(mixin.mixin());
                }
            }
        }
        assertEquals(Set.of("com.example.mixin.HopperBlockEntityMixin", "com.example.mixin.LevelMixin",
                "com.example.mixin.TripwireBlockMixin", "com.example.mixin.TripwireHookMixin"), merged);

        // stop() fires SERVER_STOPPED, which the mod answers with clear(), so the armed entry is
        // gone and getState falls back to IDLE.
        Tripwireduper.TRACKER.armStructure(level, HOOK);
        server.stop();
        assertEquals(StructureState.IDLE, state());
    }

    @Test
    void doorFlipsAreRecordedAndOtherWritesAreNot() {
        setOpen(level, true);
        assertTrue(doorFlipRecorded(level));

        Tripwireduper.TRACKER.clear();
        // OPEN is already true, so writing true again changes nothing and records nothing.
        setOpen(level, true); // no flip
        // Only POWERED changes here; a door write that leaves OPEN alone is not a flip.
        level.setBlock(DOOR, level.method_8320(DOOR).with(class_2741.field_12484, true));
        level.setBlock(DOOR, class_2246.STONE.method_9564()); // another block
        level.setBlock(DOOR, class_2246.field_10124.method_9564());
        // A door appearing where there was none has no earlier OPEN value to flip from.
        level.setBlock(DOOR, class_2246.DOOR.method_9564()); // over air
        assertFalse(doorFlipRecorded(level));

        // This level has the client flag set and is not a server level; the same open flip there
        // records nothing.
        class_1937 client = new class_1937(new class_5321("overworld"), true);
        client.setBlock(DOOR, class_2246.DOOR.method_9564());
        setOpen(client, true);
        assertFalse(doorFlipRecorded(client));
    }

    @Test
    void minecartOnTheStringRecordsAnActivationForTwoTicks() {
        Example.minecartOnString(level, STRING);
        // The activation still counts two ticks later and is gone after the third, which bounds
        // how long a minecart stays recent.
        ticks(2);
        assertTrue(Tripwireduper.TRACKER.hasRecentMinecartActivation(level, HOOK));
        server.tick();
        assertFalse(Tripwireduper.TRACKER.hasRecentMinecartActivation(level, HOOK));
    }

    @Test
    void otherEntitiesOnTheStringRecordNothing() {
        class_2680 string = level.method_8320(STRING);
        class_1542 item = new class_1542(level, 1.5, 64, 0.5, new class_1799(class_1802.field_8366));
        ((class_2538) string.method_26204()).method_9548(string, level, STRING, item, null, false);
        // The string's own code still powers it and recalculates both hooks for this item, so only
        // the entity's kind differs from the minecart case.
        assertFalse(Tripwireduper.TRACKER.hasRecentMinecartActivation(level, HOOK));
    }

    @Test
    void aMinecartPoweringTheHookSpawnsOneItemThenWaitsOutTheCooldown() {
        List<class_1542> items = trigger();
        assertEquals(1, items.size());
        class_1542 item = items.get(0);
        // The spawned item sits at (1.25, 64.25, 0.5), moves 0.15 east and 0.15 up, and has a
        // 20-tick pickup delay; the exact double comparison catches any change in that arithmetic.
        assertEquals(List.of(1.25, 64.25, 0.5, 0.15, 0.15, 0.0, 20.0),
                List.of(item.x, item.y, item.z, item.motionX, item.motionY, item.motionZ, (double) item.pickupDelay));
        assertEquals(StructureState.TRIGGERED, state());

        // One tick after the spawn, a fresh rising edge is refused and the count stays at 1,
        // although the door flip is only 2 ticks old.
        server.tick();
        minecartLeaves();
        Example.minecartOnString(level, STRING);
        assertEquals(1, items().size());

        // Five ticks after the spawn, with the flip 6 ticks old, the same steps give a second
        // item, so the wait ends somewhere between one and five ticks.
        ticks(4);
        minecartLeaves();
        Example.minecartOnString(level, STRING);
        assertEquals(2, items().size());
    }

    @Test
    void aStructureThatNoLongerValidatesGoesBackToIdle() {
        Tripwireduper.TRACKER.armStructure(level, HOOK);
        // Removing the door breaks the structure, and minecartLeaves then makes the hook
        // recalculate, which is when the armed state drops to IDLE.
        level.setBlock(DOOR, class_2246.field_10124.method_9564());
        minecartLeaves();
        assertEquals(StructureState.IDLE, state());
    }

    @Test
    void aHookOfAValidStructureSurvivesLosingItsSupport() {
        // Air behind the hook fails the block's own survival check, which only looks for a solid
        // block there, so true here means the valid structure keeps the hook in place.
        level.setBlock(HOOK.method_10093(class_2350.field_11039), class_2246.field_10124.method_9564());
        assertTrue(class_2246.field_10348.method_9558(level.method_8320(HOOK), level, HOOK));

        // With the door gone, the structure is invalid and the plain survival check applies again.
        level.setBlock(DOOR, class_2246.field_10124.method_9564());
        assertFalse(class_2246.field_10348.method_9558(level.method_8320(HOOK), level, HOOK));
    }

    @Test
    void hoppersWaitTwentyTicksForTheNewItemOnly() {
        // The item spawns with a pickup delay of 20, and the hopper refuses it for exactly that
        // many server ticks.
        class_1542 item = trigger().get(0);
        class_2614 hopper = new class_2614();
        for (int tick = 0; tick < 20; tick++) {
            assertFalse(class_2614.method_11247(hopper, item));
            server.tick();
        }
        // On the twentieth tick the pull succeeds and the item entity is discarded.
        assertTrue(class_2614.method_11247(hopper, item));
        assertFalse(item.method_5805());

        class_1542 other = new class_1542(level, 0, 64, 0, new class_1799(class_1802.field_8366));
        level.method_8649(other);
        // An item that the trigger did not spawn is pulled at once, and the hopper ends with 2
        // stacks because the 20 refused pulls added nothing.
        assertTrue(class_2614.method_11247(hopper, other));
        assertEquals(2, hopper.items.size());
    }

    @Test
    void worldTicksDropEntriesOlderThan600TicksAndUnloadedOnesOfTheirDimension() {
        class_3218 nether = new class_3218(new class_5321("the_nether")); // not ticked: its clock stays at 0
        class_2338 far = new class_2338(100, 64, 100);
        // The entry is recorded at game time 0, and it is aged by the overworld's clock because
        // only the overworld ticks.
        Tripwireduper.TRACKER.recordDoorInteraction(nether, DOOR, 0);
        Tripwireduper.TRACKER.armStructure(level, far);
        Tripwireduper.TRACKER.armStructure(nether, far);
        level.unloadChunkAt(far);
        nether.unloadChunkAt(far);
        // After 600 ticks the overworld clock is 600, so the door entry is 600 old and stays; the
        // overworld's unloaded entry is dropped, while the nether one stays ARMED because unloaded
        // checks cover only the ticking world's dimension.
        ticks(600);
        assertTrue(doorFlipRecorded(nether));
        assertEquals(StructureState.IDLE, Tripwireduper.TRACKER.getState(level, far));
        assertEquals(StructureState.ARMED, Tripwireduper.TRACKER.getState(nether, far));
        // At 601 the door entry is older than 600 and is dropped.
        server.tick();
        assertFalse(doorFlipRecorded(nether));
    }

    // Rules under the jobs

    @Test
    void onlyARisingPowerEdgeCounts() {
        // The first true is a rising edge; a repeated true and a false both return false, and true
        // after false rises again.
        assertTrue(Tripwireduper.TRACKER.detectRedstoneEdge(level, HOOK, true));
        assertFalse(Tripwireduper.TRACKER.detectRedstoneEdge(level, HOOK, true));
        assertFalse(Tripwireduper.TRACKER.detectRedstoneEdge(level, HOOK, false));
        assertTrue(Tripwireduper.TRACKER.detectRedstoneEdge(level, HOOK, true));
    }

    @Test
    void bothHooksShareOneStructureKey() {
        // From either end the key is HOOK, so both hooks share one tracker entry.
        assertEquals(HOOK, TripwireStructureValidator.getStructureKey(level, OPPOSITE, class_2350.field_11039));
        assertEquals(HOOK, TripwireStructureValidator.getStructureKey(level, HOOK, class_2350.field_11034));
    }

    private boolean valid() {
        return TripwireStructureValidator.validateFullStructure(level, HOOK, class_2350.field_11034);
    }

    @Test
    void theStructureNeedsItsHooksStringsABaseAndADoor() {
        assertTrue(valid());
        // A vertical facing never validates.
        assertFalse(TripwireStructureValidator.validateFullStructure(level, HOOK, class_2350.UP));

        // The block behind HOOK may go, but the block east of OPPOSITE may not, so only the far
        // end's backing serves as the base.
        level.setBlock(HOOK.method_10093(class_2350.field_11039), class_2246.field_10124.method_9564());
        assertTrue(valid());
        level.setBlock(OPPOSITE.method_10093(class_2350.field_11034), class_2246.field_10124.method_9564());
        assertFalse(valid());

        // Rebuilds the server, level and structure and clears the tracker, so each broken part
        // below is tested alone.
        startServer();
        level.setBlock(DOOR, class_2246.field_10124.method_9564());
        assertFalse(valid());

        startServer();
        level.setBlock(STRING, class_2246.STONE.method_9564());
        assertFalse(valid());

        startServer();
        level.setBlock(OPPOSITE, class_2246.field_10124.method_9564());
        assertFalse(valid());
    }

    @Test
    void eightStringsAtMost() {
        // A new level for each size keeps the earlier structure's blocks out; eight strings
        // validate and nine do not.
        level = server.createLevel("eight");
        Example.build(level, HOOK, 8);
        assertTrue(valid());
        level = server.createLevel("nine");
        Example.build(level, HOOK, 9);
        assertFalse(valid());
    }

    @Test
    void noItemWithoutAPoweredPartOrWithAnOldDoorFlip() {
        // Opening and closing within one tick leaves a closed, unpowered door, so the minecart
        // spawns nothing.
        setOpen(level, true);
        setOpen(level, false);
        server.tick();
        Example.minecartOnString(level, STRING);
        assertEquals(0, items().size());

        // A block with POWERED true on top of the closed door is enough: once the string is reset,
        // the next minecart spawns an item.
        level.setBlock(DOOR.method_10069(0, 1, 0), class_2246.field_10425.method_9564().with(class_2741.field_12484, true));
        minecartLeaves();
        Example.minecartOnString(level, STRING);
        assertEquals(1, items().size());

        startServer();
        setOpen(level, true);
        // Eleven ticks after the flip it no longer counts, so nothing spawns.
        ticks(11);
        Example.minecartOnString(level, STRING);
        assertEquals(0, items().size());
    }
}
