// Stand-in for the game's block state: a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<Property<?>, Object> values;

    class_2680(class_2248 block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_28498(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("This block has no such property");
        }
        return (T) values.get(property);
    }

    /** This state with one property set to another value. */
    public <T> class_2680 with(Property<T> property, T value) {
        method_11654(property);
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** Solid conductor. */
    public boolean method_26212(class_4538 level, class_2338 pos) {
        // This stub ignores level and position; the game judges by the state's shape and settings.
        return block.solid;
    }
}
