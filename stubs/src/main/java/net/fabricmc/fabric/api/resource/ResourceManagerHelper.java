// Stand-in for Fabric API's ResourceManagerHelper: keeps the reload listeners of one resource type.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4013;

public interface ResourceManagerHelper {
    static ResourceManagerHelper get(class_3264 type) {
        synchronized (Impl.BY_TYPE) {
            return Impl.BY_TYPE.computeIfAbsent(type, t -> new Impl());
        }
    }

    void registerReloadListener(IdentifiableResourceReloadListener listener);

    /** Host-only: runs every registered synchronous listener, in registration order. */
    void reload(class_3300 manager);

    /** Host-only implementation. */
    final class Impl implements ResourceManagerHelper {
        static final Map<class_3264, Impl> BY_TYPE = new EnumMap<>(class_3264.class);
        private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

        private Impl() {}

        /**
         * Fabric API logs and skips a listener whose id is already registered, and orders
         * listeners by their Fabric dependencies; this stub adds duplicates and keeps plain
         * registration order.
         */
        @Override public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
            listeners.add(listener);
        }

        @Override public void reload(class_3300 manager) {
            List<IdentifiableResourceReloadListener> snapshot;
            synchronized (this) { snapshot = new ArrayList<>(listeners); }
            for (IdentifiableResourceReloadListener l : snapshot) {
                if (l instanceof class_4013 sync) sync.method_14491(manager);
            }
        }
    }
}
