// Stand-in for Minecraft's ServerWorld (class_3218): the server's world, its entities and who tracks them.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    /** Players start tracking entities within this many blocks, as the game's view distance does. */
    public static final double TRACKING_RANGE = 64.0;

    /** Particles sent to the clients, kept so that they can be read back. */
    public record SpawnedParticles(class_2394 effect, double x, double y, double z, int count, double speed) {}

    private final MinecraftServer server;
    private final Map<Integer, Set<class_3222>> trackers = new HashMap<>();
    public final List<SpawnedParticles> particles = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(new Level(), false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    Level level() { return level; }

    public int method_14199(class_2394 effect, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        // Only recorded, never sent; Minecraft sends to nearby players and returns how many
        // received them.
        particles.add(new SpawnedParticles(effect, x, y, z, count, speed));
        return count;
    }

    /** A server world spawns no particles itself; the clients do. */
    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }

    /** Adds an entity, as spawning or loading a chunk does: Fabric's ENTITY_LOAD fires. */
    public void addEntity(class_1297 entity) {
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        updateTracking();
    }

    public void removeEntity(class_1297 entity) {
        // No ENTITY_UNLOAD or STOP_TRACKING fires here; Fabric fires both on Minecraft's removals.
        entities.remove(entity.method_5628());
        trackers.remove(entity.method_5628());
        server.forEachClient(client -> client.removeMirror(entity));
    }

    /** Every player starts tracking the other entities in range that it does not track yet. */
    public void updateTracking() {
        for (class_3222 player : server.method_3760().method_14571()) {
            for (class_1297 entity : getEntities()) {
                if (entity == player) continue;
                class_243 d = entity.method_19538().method_1020(player.method_19538());
                // Leaving range never ends tracking here; Minecraft stops it and fires
                // STOP_TRACKING.
                if (d.field_1352 * d.field_1352 + d.field_1351 * d.field_1351 + d.field_1350 * d.field_1350 > TRACKING_RANGE * TRACKING_RANGE) continue;
                if (trackers.computeIfAbsent(entity.method_5628(), k -> new LinkedHashSet<>()).add(player)) {
                    server.forEachClient(client -> client.spawnMirror(player, entity));
                    EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, player);
                }
            }
        }
    }

    public Set<class_3222> trackingPlayers(class_1297 entity) {
        return Set.copyOf(trackers.getOrDefault(entity.method_5628(), Set.of()));
    }

    /** A player who leaves or respawns stops tracking, and is no longer tracked by the old object. */
    public void forgetPlayer(class_3222 player) {
        trackers.values().forEach(set -> set.removeIf(p -> p.method_5667().equals(player.method_5667())));
        trackers.remove(player.method_5628());
    }
}
