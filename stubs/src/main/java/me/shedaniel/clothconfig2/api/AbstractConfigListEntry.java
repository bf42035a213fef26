// Stand-in for Cloth Config's AbstractConfigListEntry: one built entry, edited as the text a user types.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

public abstract class AbstractConfigListEntry<T extends Comparable<T>> {
    private final class_2561 label;
    private final T defaultValue, min, max;
    private final class_2561 tooltip;
    private final Consumer<T> saveConsumer;
    private T value;
    private String typingError;

    protected AbstractConfigListEntry(class_2561 label, T value, T defaultValue, T min, T max,
                                      class_2561 tooltip, Consumer<T> saveConsumer) {
        this.label = label; this.value = value; this.defaultValue = defaultValue;
        this.min = min; this.max = max; this.tooltip = tooltip; this.saveConsumer = saveConsumer;
    }

    /** Turns typed text into a value; throws IllegalArgumentException with the message to show. */
    protected abstract T parse(String typed);

    public class_2561 getLabel() { return label; }

    /** The label's translation key (null for a literal label). */
    public String getKey() { return label instanceof class_5250 t ? t.getKey() : null; }

    public T getValue() { return value; }

    public T getDefaultValue() { return defaultValue; }

    public Optional<T> getMin() { return Optional.ofNullable(min); }

    public Optional<T> getMax() { return Optional.ofNullable(max); }

    public Optional<class_2561> getTooltip() { return Optional.ofNullable(tooltip); }

    /** What a user types; text that does not parse leaves the value as it was and shows an error. */
    public void setValue(String typed) {
        try {
            value = parse(typed.trim());
            typingError = null;
        } catch (IllegalArgumentException e) {
            typingError = e.getMessage();
        }
    }

    /** The reset button: back to the default, if one was given. */
    public void resetToDefault() {
        if (defaultValue == null) return;
        value = defaultValue;
        typingError = null;
    }

    /**
     * Errors are plain strings here; Cloth Config returns an Optional<Component>.
     */
    public Optional<String> getError() {
        if (typingError != null) return Optional.of(typingError);
        if (min != null && value.compareTo(min) < 0) return Optional.of("Too small! (Minimum: " + min + ")");
        if (max != null && value.compareTo(max) > 0) return Optional.of("Too large! (Maximum: " + max + ")");
        return Optional.empty();
    }

    /** Hands the current value to the save consumer. */
    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
