// Stand-in for the game's block: solid or not, with the properties its states carry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 {
    /**
     * Solidity is fixed per block here; the game judges it per state.
     */
    final boolean solid;
    private final class_2680 defaultState;

    public class_2248(boolean solid, Property<?>... properties) {
        this.solid = solid;
        Map<Property<?>, Object> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.defaultValue);
        }
        defaultState = new class_2680(this, values);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
