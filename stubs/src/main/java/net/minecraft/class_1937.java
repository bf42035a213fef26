// Stand-in for Minecraft's World (class_1937): blocks, fluids, biomes, weather, entities, sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    /** What the server's world and the client's copy of it share in single player. */
    protected static final class Level {
        final Map<class_2338, class_2680> blocks = new HashMap<>();
        final Map<Long, class_1959> biomes = new HashMap<>();
        class_1959 defaultBiome = class_1959.PLAINS;
        boolean raining, night;
    }

    /** A sound played in the world, kept so that it can be read back. */
    public record PlayedSound(class_3414 sound, class_3419 category, double x, double y, double z, float volume, float pitch) {}

    protected final Level level;
    private final boolean client;
    private final class_5819 random = class_5819.create(0);
    private final class_5455 registryManager = class_5455.of(class_1959.BIOMES);
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    protected class_1937(Level level, boolean client) {
        this.level = level;
        this.client = client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return level.blocks.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    public class_3610 method_8316(class_2338 pos) {
        // Only a water block yields water here; the game also reports lava and the water in
        // waterlogged blocks.
        return method_8320(pos).method_26204() == class_2246.WATER ? class_3610.WATER : class_3610.EMPTY;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_1959 biome = level.biomes.getOrDefault(column(pos.getX(), pos.getZ()), level.defaultBiome);
        return class_1959.BIOMES.entryOf(biome);
    }

    public class_5455 method_30349() { return registryManager; }
    public boolean method_8608() { return client; }
    public boolean method_8419() { return level.raining; }
    public boolean method_23886() { return level.night; }
    public class_5819 method_8409() { return random; }
    public class_1297 method_8469(int id) { return entities.get(id); }

    /** The sky is visible where no block stands above the position. */
    public boolean method_8311(class_2338 pos) {
        // Here any block stored higher in the same column hides the sky, glass included; the game
        // judges this from the sky light level instead.
        for (class_2338 other : level.blocks.keySet()) {
            if (other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.method_10264() > pos.method_10264()) return false;
        }
        return true;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The excepted player is ignored and the sound is only recorded, whereas the game sends it
        // to the nearby players other than that one.
        sounds.add(new PlayedSound(sound, category, x, y, z, volume, pitch));
    }

    public abstract void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ);

    public void setBlockState(class_2338 pos, class_2680 state) {
        if (state.method_26215()) level.blocks.remove(pos); else level.blocks.put(pos, state);
    }

    /** Fills the blocks from one corner to the other with the state. */
    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) setBlockState(new class_2338(x, y, z), state);
    }

    public void setBiome(class_1959 biome) { level.defaultBiome = biome; }
    public void setBiome(int x, int z, class_1959 biome) { level.biomes.put(column(x, z), biome); }
    public void setRaining(boolean raining) { level.raining = raining; }
    public void setNight(boolean night) { level.night = night; }
    public List<class_1297> getEntities() { return new ArrayList<>(entities.values()); }

    private static long column(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }
}
