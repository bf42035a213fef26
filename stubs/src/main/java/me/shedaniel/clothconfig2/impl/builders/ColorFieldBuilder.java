// Stand-in for Cloth Config's ColorFieldBuilder: a packed 0xRRGGBB color, typed as #RRGGBB or decimal.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.class_2561;

public class ColorFieldBuilder extends FieldBuilder<Integer, ColorFieldBuilder> {
    public ColorFieldBuilder(class_2561 label, int value) { super(label, value); }

    @Override
    protected Integer parse(String typed) {
        try {
            int color = typed.startsWith("#") ? Integer.parseInt(typed.substring(1), 16)
                    : typed.toLowerCase().startsWith("0x") ? Integer.parseInt(typed.substring(2), 16)
                    : Integer.parseInt(typed);
            if (color >= 0 && color <= 0xFFFFFF) return color;
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException("Not a valid color: '" + typed + "'");
    }
}
