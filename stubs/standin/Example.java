// The example start: plays the game's part with the stand-in loader agent on, and prints what the mod's code did.
package standin;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1688;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2538;
import net.minecraft.class_2614;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private Example() {}

    /**
     * A hook at {@code hook} facing east and one facing west across {@code strings} string blocks,
     * stone behind both, and a closed door beside the west stone.
     */
    public static void build(class_1937 level, class_2338 hook, int strings) {
        class_2338 opposite = hook.method_10079(class_2350.field_11034, strings + 1);
        level.setBlock(hook.method_10093(class_2350.field_11039), class_2246.STONE.method_9564());
        level.setBlock(hook, class_2246.field_10348.method_9564().with(class_2741.field_12481, class_2350.field_11034));
        for (int i = 1; i <= strings; i++) {
            level.setBlock(hook.method_10079(class_2350.field_11034, i), class_2246.field_10589.method_9564());
        }
        level.setBlock(opposite, class_2246.field_10348.method_9564().with(class_2741.field_12481, class_2350.field_11039));
        level.setBlock(opposite.method_10093(class_2350.field_11034), class_2246.STONE.method_9564());
        level.setBlock(doorOf(hook), class_2246.DOOR.method_9564());
    }

    public static class_2338 doorOf(class_2338 hook) {
        return hook.method_10069(-1, 0, 1);
    }

    /** A minecart is put on the string block at {@code pos}, and the string reacts to it. */
    public static class_1688 minecartOnString(class_1937 level, class_2338 pos) {
        class_1688 minecart = new class_1688(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        level.method_8649(minecart);
        class_2680 string = level.method_8320(pos);
        ((class_2538) string.method_26204()).method_9548(string, level, pos, minecart, null, false);
        return minecart;
    }

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        class_3218 level = server.createLevel("overworld");
        class_2338 hook = new class_2338(10, 64, 20);
        build(level, hook, 3);
        System.out.println("Hook at " + hook + " facing east, 3 string blocks, door at " + doorOf(hook));

        server.tick();
        class_2680 door = level.method_8320(doorOf(hook));
        level.setBlock(doorOf(hook), door.with(class_2741.field_12537, true));
        System.out.println("Tick " + level.method_75260() + ": door opened");
        server.tick();
        minecartOnString(level, hook.method_10093(class_2350.field_11034));
        System.out.println("Tick " + level.method_75260() + ": minecart on the string, hook powered: "
                + level.method_8320(hook).method_11654(class_2741.field_12484));

        class_1542 item = null;
        for (class_1297 entity : level.entities()) {
            if (entity instanceof class_1542 spawned) {
                item = spawned;
                System.out.printf("Item spawned: %s at (%.2f, %.2f, %.2f), motion (%.2f, %.2f, %.2f), pickup delay %d%n",
                        spawned.stack.item().id(), spawned.x, spawned.y, spawned.z,
                        spawned.motionX, spawned.motionY, spawned.motionZ, spawned.pickupDelay);
            }
        }
        if (item == null) {
            System.out.println("No item spawned");
            return;
        }

        class_2614 hopper = new class_2614();
        long firstRefused = -1;
        int refused = 0;
        while (!class_2614.method_11247(hopper, item)) {
            if (refused++ == 0) {
                firstRefused = level.method_75260();
            }
            server.tick();
        }
        System.out.println("Hopper refused the item " + refused + " times, ticks " + firstRefused + " to " + (firstRefused + refused - 1)
                + "; at tick " + level.method_75260() + " it holds " + hopper.items + ", item alive: " + item.method_5805());

        level.setBlock(hook.method_10093(class_2350.field_11039), class_2246.field_10124.method_9564());
        class_2680 hookState = level.method_8320(hook);
        System.out.println("Stone behind the hook broken; the hook can survive: "
                + class_2246.field_10348.method_9558(hookState, level, hook));
        server.stop();
    }
}
