// Stand-in for Minecraft's Registry (class_2378): values kept under their ids, in registration order.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value);

    T get(class_2960 id);

    Set<class_2960> getIds();

    /** The registry entry of a registered value: the value with its key. */
    class_6880<T> entryOf(T value);

    <V extends T> V add(class_2960 id, V value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }

    default Optional<T> getOrEmpty(class_2960 id) { return Optional.ofNullable(get(id)); }
}
