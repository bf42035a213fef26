// Stand-in for Cloth Config's BooleanToggleBuilder: a true/false toggle.
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.class_2561;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(class_2561 label, boolean value) { super(label, value); }

    /**
     * Cloth Config's toggle is clicked; this typed parsing exists only here.
     */
    @Override
    protected Boolean parse(String typed) {
        if (typed.equalsIgnoreCase("true") || typed.equalsIgnoreCase("false")) return Boolean.parseBoolean(typed);
        throw new IllegalArgumentException("Not true or false: '" + typed + "'");
    }
}
