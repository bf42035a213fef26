// Stand-in for Fabric API's ParticleFactoryRegistry: where client mods register particle factories.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_707;

public interface ParticleFactoryRegistry {
    static ParticleFactoryRegistry getInstance() { return Impl.INSTANCE; }

    <T extends class_2394> void register(class_2396<T> type, class_707<T> factory);

    <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor);

    /** Host-only: every registration in order, each a class_707 or a PendingParticleFactory. */
    Map<class_2396<?>, Object> registered();

    /** Host-only: forgets all registrations. */
    void clear();

    @FunctionalInterface
    interface PendingParticleFactory<T extends class_2394> {
        /**
         * Fabric API passes a FabricSpriteProvider here; this stub takes the plain class_4002.
         */
        class_707<T> create(class_4002 spriteProvider);
    }

    /** Host-only implementation. */
    final class Impl implements ParticleFactoryRegistry {
        static final Impl INSTANCE = new Impl();
        private final Map<class_2396<?>, Object> entries = new LinkedHashMap<>();

        private Impl() {}

        @Override public synchronized <T extends class_2394> void register(class_2396<T> type, class_707<T> factory) { entries.put(type, factory); }
        /**
         * Fabric API calls this constructor once sprites load; this stub only stores it.
         */
        @Override public synchronized <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) { entries.put(type, constructor); }
        @Override public synchronized Map<class_2396<?>, Object> registered() { return Collections.unmodifiableMap(new LinkedHashMap<>(entries)); }
        @Override public synchronized void clear() { entries.clear(); }
    }
}
