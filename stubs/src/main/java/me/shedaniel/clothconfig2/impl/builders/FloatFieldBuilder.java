// Stand-in for Cloth Config's FloatFieldBuilder: a decimal number field with optional bounds.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.class_2561;

public class FloatFieldBuilder extends FieldBuilder<Float, FloatFieldBuilder> {
    public FloatFieldBuilder(class_2561 label, float value) { super(label, value); }

    public FloatFieldBuilder setMin(float min) { this.min = min; return this; }

    public FloatFieldBuilder setMax(float max) { this.max = max; return this; }

    @Override
    protected Float parse(String typed) {
        try {
            return Float.parseFloat(typed);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a valid number! (Float): '" + typed + "'");
        }
    }
}
