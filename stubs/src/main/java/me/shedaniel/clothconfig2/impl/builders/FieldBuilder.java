// Stand-in for Cloth Config's FieldBuilder: the settings every entry builder shares.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

/**
 * Unlike Cloth Config's builders, this stub has no custom error supplier or restart flag.
 */
public abstract class FieldBuilder<T extends Comparable<T>, SELF extends FieldBuilder<T, SELF>> {
    protected final class_2561 label;
    protected final T value;
    protected T defaultValue, min, max;
    protected class_2561 tooltip;
    protected Consumer<T> saveConsumer;

    protected FieldBuilder(class_2561 label, T value) {
        this.label = label;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() { return (SELF) this; }

    public SELF setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; return self(); }

    public SELF setTooltip(class_2561 tooltip) { this.tooltip = tooltip; return self(); }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return self(); }

    protected abstract T parse(String typed);

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<T>(label, value, defaultValue, min, max, tooltip, saveConsumer) {
            @Override
            protected T parse(String typed) { return FieldBuilder.this.parse(typed); }
        };
    }
}
