// Stand-in for Minecraft's DynamicRegistryManager (class_5455): a world's registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** A manager holding the given registries. */
    static class_5455 of(class_2378<?>... registries) {
        Map<Object, class_2378<?>> byKey = new HashMap<>();
        for (class_2378<?> registry : registries) byKey.put(((SimpleRegistry<?>) registry).key(), registry);
        return new class_5455() {
            @SuppressWarnings("unchecked")
            @Override public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                class_2378<?> registry = byKey.get(key);
                if (registry == null) throw new IllegalStateException("Missing registry: " + key);
                return (class_2378<E>) registry;
            }
        };
    }
}
