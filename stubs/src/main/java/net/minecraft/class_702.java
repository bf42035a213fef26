// Stand-in for Minecraft's ParticleManager (class_702): loads particle sprites, spawns and ticks particles.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    private final class_638 world;
    private final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
    private final List<class_2394> spawned = new ArrayList<>();
    private final List<class_703> particles = new ArrayList<>();

    public class_702(class_638 world) { this.world = world; }

    /** Host-only: rebuilds every registered factory, reading each type's particles/<path>.json. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reload(class_3300 resources) {
        factories.clear();
        for (Map.Entry<class_2396<?>, Object> e : ParticleFactoryRegistry.getInstance().registered().entrySet()) {
            class_2960 typeId = class_7923.field_41180.method_10221(e.getKey());
            if (typeId == null) throw new IllegalStateException("particle type is not registered: " + e.getKey());
            // Every registered type must have a particles json here or reload fails; the game
            // demands a texture list only for factories that need sprites.
            class_4002 sprites = new SpriteList(readSprites(resources, typeId));
            Object reg = e.getValue();
            class_707<?> factory = reg instanceof ParticleFactoryRegistry.PendingParticleFactory pending
                    ? pending.create(sprites) : (class_707<?>) reg;
            factories.put(e.getKey(), factory);
        }
    }

    private static List<class_1058> readSprites(class_3300 resources, class_2960 typeId) {
        class_2960 file = class_2960.method_60655(typeId.method_12836(), "particles/" + typeId.method_12832() + ".json");
        class_3298 res = resources.getResource(file)
                .orElseThrow(() -> new IllegalStateException("missing particle definition " + file));
        List<class_1058> sprites = new ArrayList<>();
        try (Reader reader = new InputStreamReader(res.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray textures = root.has("textures") ? root.getAsJsonArray("textures") : new JsonArray();
            for (JsonElement t : textures) {
                class_2960 name = class_2960.parse(t.getAsString());
                sprites.add(new class_1058(class_2960.method_60655(name.method_12836(), "textures/particle/" + name.method_12832() + ".png")));
            }
        } catch (IOException | RuntimeException ex) {
            throw new IllegalStateException("bad particle definition " + file, ex);
        }
        return sprites;
    }

    /** Host-only: records the effect and, if a factory exists for its type, spawns a live particle. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        spawned.add(effect);
        class_707 factory = factories.get(effect.getType());
        if (factory == null) return;
        class_703 particle = factory.method_3090(effect, world, x, y, z, vx, vy, vz);
        // Joins the live list at once; the game queues new particles until its next tick and caps
        // each sheet's count.
        if (particle != null) particles.add(particle);
    }

    /** Host-only: ticks every live particle and drops the dead ones. */
    public void tick() {
        for (class_703 p : new ArrayList<>(particles)) p.method_3070();
        particles.removeIf(p -> !p.isAlive());
    }

    public List<class_2394> spawned() { return Collections.unmodifiableList(spawned); }
    public List<class_703> particles() { return Collections.unmodifiableList(particles); }

    /** Host-only sprite provider: spreads its sprites evenly over a particle's life. */
    public static final class SpriteList implements class_4002 {
        private final List<class_1058> sprites;

        public SpriteList(List<class_1058> sprites) { this.sprites = List.copyOf(sprites); }

        public List<class_1058> sprites() { return sprites; }

        @Override
        public class_1058 getSprite(int age, int maxAge) {
            // Unlike the game's sprite list, an empty list gives null, a maxAge of zero or less
            // picks the first sprite, and the index is clamped; with 3 sprites, age 5 of 10 gives
            // 5*2/10 = index 1.
            if (sprites.isEmpty()) return null;
            int i = maxAge <= 0 ? 0 : (int) ((long) age * (sprites.size() - 1) / maxAge);
            return sprites.get(Math.max(0, Math.min(sprites.size() - 1, i)));
        }
    }
}
