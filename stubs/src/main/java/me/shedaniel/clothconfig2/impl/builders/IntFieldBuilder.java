// Stand-in for Cloth Config's IntFieldBuilder: a whole number field with optional bounds.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.class_2561;

public class IntFieldBuilder extends FieldBuilder<Integer, IntFieldBuilder> {
    public IntFieldBuilder(class_2561 label, int value) { super(label, value); }

    public IntFieldBuilder setMin(int min) { this.min = min; return this; }

    public IntFieldBuilder setMax(int max) { this.max = max; return this; }

    @Override
    protected Integer parse(String typed) {
        try {
            return Integer.parseInt(typed);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a valid number! (Integer): '" + typed + "'");
        }
    }
}
