// Stand-in for Minecraft's SimpleRegistry: keeps what is registered, both ways, in order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SimpleRegistry<T> implements class_7922<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public SimpleRegistry(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public class_5321<? extends class_2378<T>> key() { return key; }

    /**
     * A value already registered under another id is accepted here, and its reverse lookup moves
     * to the new id; the game's registry refuses a duplicate value as well as a duplicate id.
     */
    @Override public synchronized <V extends T> V add(class_2960 id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override public synchronized class_2960 method_10221(T value) { return ids.get(value); }
    @Override public synchronized T get(class_2960 id) { return byId.get(id); }
    @Override public synchronized Set<class_2960> getIds() { return Set.copyOf(byId.keySet()); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }

    @Override public class_6880<T> entryOf(T value) {
        class_2960 id = method_10221(value);
        class_5321<T> valueKey = id == null ? null : class_5321.of(key, id);
        return new class_6880<>() {
            @Override public T comp_349() { return value; }
            @Override public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(valueKey); }
        };
    }
}
