// Stand-in for Cloth Config's ConfigEntryBuilder: starts the builder of each kind of entry.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.FloatFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import net.minecraft.class_2561;

/**
 * Unlike Cloth Config's, this stub offers only these four kinds of entry.
 */
public interface ConfigEntryBuilder {
    default BooleanToggleBuilder startBooleanToggle(class_2561 label, boolean value) {
        return new BooleanToggleBuilder(label, value);
    }

    default FloatFieldBuilder startFloatField(class_2561 label, float value) {
        return new FloatFieldBuilder(label, value);
    }

    default IntFieldBuilder startIntField(class_2561 label, int value) {
        return new IntFieldBuilder(label, value);
    }

    default ColorFieldBuilder startColorField(class_2561 label, int value) {
        return new ColorFieldBuilder(label, value);
    }
}
