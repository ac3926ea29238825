// Stand-in for Minecraft's DefaultAttributeContainer (class_5132), so the mod runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_2960>, Double> values;

    private class_5132(Map<class_6880<class_2960>, Double> values) {
        this.values = values;
    }

    public double getValue(class_6880<class_2960> attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349());
        return value;
    }

    /** Stand-in for DefaultAttributeContainer.Builder. */
    public static class class_5133 {
        private final Map<class_6880<class_2960>, Double> values = new HashMap<>();

        public class_5133 method_26868(class_6880<class_2960> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }

        public class_5132 build() {
            return new class_5132(new HashMap<>(values));
        }
    }
}
