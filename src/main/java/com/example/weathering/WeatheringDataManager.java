package com.example.weathering;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2960;

/**
 * Per-entity weathering state, keyed by entity UUID. Each entity has four dirt layers; the layer
 * index is the dirt type (0..3). Unset values read as their defaults, so nothing has to be created
 * up front.
 */
public class WeatheringDataManager {
    // Per-layer arrays are copy-on-write: a writer replaces the array inside compute, so a reader
    // never sees one that is half updated.
    public static final ConcurrentHashMap<UUID, float[]> DIRT_LAYERS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, int[]> DIRT_LAYER_MASKS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, int[]> LAYER_BIOME_TYPES = new ConcurrentHashMap<>();
    /**
     * Values are layer indices and must lie in 0..3, because setDirt and getDirtMaskIndex use them
     * to index the layer arrays.
     */
    public static final ConcurrentHashMap<UUID, Integer> ACTIVE_DIRT_TYPES = new ConcurrentHashMap<>();
    // Layer indices in draw order: the last entry is drawn last, outermost.
    public static final ConcurrentHashMap<UUID, int[]> LAYER_RENDER_ORDER = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<UUID, Float> BLOOD_LEVELS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Float> WET_LEVELS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Float> CHAR_LEVELS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Float> FROST_LEVELS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Float> SHAKE_INTENSITIES = new ConcurrentHashMap<>();

    // Mask indices: an absent key means no mask (index 0).
    public static final ConcurrentHashMap<UUID, Integer> BLOOD_MASKS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Integer> WET_MASKS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Integer> CHAR_MASKS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Integer> FROST_MASKS = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<UUID, ConcurrentHashMap<class_2960, Float>> DYNAMIC_EFFECT_LEVELS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, ConcurrentHashMap<class_2960, Integer>> DYNAMIC_EFFECT_MASKS = new ConcurrentHashMap<>();

    // Only true is stored; false removes the entry.
    public static final ConcurrentHashMap<UUID, Boolean> BREATHING_DISABLED = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<UUID, Boolean> SHAKE_DISABLED = new ConcurrentHashMap<>();

    /**
     * Shared by every entity that has no stored order; nothing writes into it, because
     * promoteLayerToTop builds a new array.
     */
    private static final int[] DEFAULT_ORDER = {0, 1, 2, 3};

    // --- Dirt layers ---

    public static float getDirtLayer(UUID uuid, int layer) {
        float[] layers = DIRT_LAYERS.get(uuid);
        // With no entry any layer reads 0; once an entry exists, a layer outside 0..3 throws.
        return layers == null ? 0.0f : layers[layer];
    }

    public static void setDirtLayer(UUID uuid, int layer, float value) {
        float v = clamp01(value);
        DIRT_LAYERS.compute(uuid, (k, old) -> {
            // The clone keeps the array already stored unchanged for readers that still hold it.
            float[] layers = old == null ? new float[4] : old.clone();
            layers[layer] = v;
            return layers;
        });
    }

    /** Total dirt over the four layers, at most 1. */
    public static float getDirt(UUID uuid) {
        float[] layers = DIRT_LAYERS.get(uuid);
        if (layers == null) return 0.0f;
        // Each layer is clamped on its own, so the sum can pass 1, e.g. 0.6 + 0.6 = 1.2, which
        // reads as 1.
        float total = layers[0] + layers[1] + layers[2] + layers[3];
        return Math.min(1.0f, total);
    }

    /**
     * Makes the total dirt equal to value. Existing layers are scaled in proportion, so their
     * mix is kept; on clean skin the value goes into the layer of the current dirt type.
     */
    public static void setDirt(UUID uuid, float value) {
        float v = clamp01(value);
        DIRT_LAYERS.compute(uuid, (k, old) -> {
            // Example: layers 0.6 and 0.2 (total 0.8) set to 0.4 give scale 0.5, so 0.3 and 0.1.
            // Setting 0 zeroes every layer but keeps the entry.
            float total = old == null ? 0.0f : old[0] + old[1] + old[2] + old[3];
            float[] layers = new float[4];
            if (total > 0.0f) {
                float scale = v / total;
                for (int i = 0; i < 4; i++) layers[i] = clamp01(old[i] * scale);
            } else {
                // On clean skin the whole value goes into one layer, the one named by the current
                // dirt type.
                layers[getDirtType(uuid)] = v;
            }
            return layers;
        });
    }

    public static int getDirtType(UUID uuid) {
        return ACTIVE_DIRT_TYPES.getOrDefault(uuid, 0);
    }

    public static void setDirtType(UUID uuid, int type) {
        ACTIVE_DIRT_TYPES.put(uuid, type);
    }

    public static int getLayerBiomeType(UUID uuid, int layer) {
        int[] types = LAYER_BIOME_TYPES.get(uuid);
        return types == null ? 0 : types[layer];
    }

    public static void setLayerBiomeType(UUID uuid, int layer, int biomeType) {
        LAYER_BIOME_TYPES.compute(uuid, (k, old) -> {
            int[] types = old == null ? new int[4] : old.clone();
            types[layer] = biomeType;
            return types;
        });
    }

    // --- Layer order ---

    /** The layer drawn at position index (0 first, 3 last). */
    public static int getLayerOrder(UUID uuid, int index) {
        // index must be 0..3; a stored order is expected to hold four entries.
        return LAYER_RENDER_ORDER.getOrDefault(uuid, DEFAULT_ORDER)[index];
    }

    public static void setLayerOrder(UUID uuid, int[] order) {
        // Cloned so that later writes to the caller's array do not change the stored order.
        LAYER_RENDER_ORDER.put(uuid, order.clone());
    }

    /** Moves layer to the last place of the order; the others keep their relative order. */
    public static void promoteLayerToTop(UUID uuid, int layer) {
        LAYER_RENDER_ORDER.compute(uuid, (k, old) -> {
            int[] current = old == null ? DEFAULT_ORDER : old;
            int[] order = new int[4];
            int n = 0;
            // At most three entries are kept, so order[3] is always the promoted layer. Example:
            // promoting 2 in {0,1,2,3} gives {0,1,3,2}.
            for (int i = 0; i < current.length && n < 3; i++) {
                if (current[i] != layer) order[n++] = current[i];
            }
            order[3] = layer;
            return order;
        });
    }

    // --- Dirt masks ---

    /** The layer's mask index; a layer without one gets a fresh index drawn and stored. */
    public static int getDirtLayerMask(UUID uuid, int layer) {
        int[] masks = DIRT_LAYER_MASKS.get(uuid);
        // Fast path without locking once the layer already has a mask.
        if (masks != null && masks[layer] != 0) return masks[layer];
        return DIRT_LAYER_MASKS.compute(uuid, (k, old) -> {
            if (old != null && old[layer] != 0) return old; // drawn by another thread meanwhile
            int[] next = old == null ? new int[4] : old.clone();
            next[layer] = randomMask();
            return next;
        })[layer];
    }

    /** Index 0 removes the layer's mask; the entry goes once all four are gone. */
    public static void setDirtLayerMask(UUID uuid, int layer, int index) {
        DIRT_LAYER_MASKS.compute(uuid, (k, old) -> {
            // Clearing a mask on an entity with no entry creates nothing.
            if (old == null && index == 0) return null;
            int[] next = old == null ? new int[4] : old.clone();
            next[layer] = index;
            // Once the entry is dropped, the next getDirtLayerMask draws a fresh random index, so
            // a read after clearing does not return 0.
            return next[0] == 0 && next[1] == 0 && next[2] == 0 && next[3] == 0 ? null : next;
        });
    }

    // The "dirt mask" is the mask of the current dirt type's layer.
    public static int getDirtMaskIndex(UUID uuid) {
        return getDirtLayerMask(uuid, getDirtType(uuid));
    }

    public static void setDirtMaskIndex(UUID uuid, int index) {
        setDirtLayerMask(uuid, getDirtType(uuid), index);
    }

    // --- Blood, wetness, charred, frost ---

    public static float getBlood(UUID uuid) { return BLOOD_LEVELS.getOrDefault(uuid, 0.0f); }
    public static void setBlood(UUID uuid, float value) { BLOOD_LEVELS.put(uuid, clamp01(value)); }

    public static float getWetness(UUID uuid) { return WET_LEVELS.getOrDefault(uuid, 0.0f); }
    public static void setWetness(UUID uuid, float value) { WET_LEVELS.put(uuid, clamp01(value)); }

    public static float getCharred(UUID uuid) { return CHAR_LEVELS.getOrDefault(uuid, 0.0f); }
    public static void setCharred(UUID uuid, float value) { CHAR_LEVELS.put(uuid, clamp01(value)); }

    public static float getFrost(UUID uuid) { return FROST_LEVELS.getOrDefault(uuid, 0.0f); }
    public static void setFrost(UUID uuid, float value) { FROST_LEVELS.put(uuid, clamp01(value)); }

    /**
     * A read never returns 0: an absent entry gets a fresh index drawn and stored, including after
     * a set to 0.
     */
    public static int getBloodMaskIndex(UUID uuid) { return BLOOD_MASKS.computeIfAbsent(uuid, k -> randomMask()); }
    public static void setBloodMaskIndex(UUID uuid, int index) { setMask(BLOOD_MASKS, uuid, index); }

    public static int getWetMaskIndex(UUID uuid) { return WET_MASKS.computeIfAbsent(uuid, k -> randomMask()); }
    public static void setWetMaskIndex(UUID uuid, int index) { setMask(WET_MASKS, uuid, index); }

    public static int getCharMaskIndex(UUID uuid) { return CHAR_MASKS.computeIfAbsent(uuid, k -> randomMask()); }
    public static void setCharMaskIndex(UUID uuid, int index) { setMask(CHAR_MASKS, uuid, index); }

    public static int getFrostMaskIndex(UUID uuid) { return FROST_MASKS.computeIfAbsent(uuid, k -> randomMask()); }
    public static void setFrostMaskIndex(UUID uuid, int index) { setMask(FROST_MASKS, uuid, index); }

    // --- Shaking and breathing ---

    /** A negative intensity (the default -1) means the shake comes from the cold. */
    public static float getShakeIntensity(UUID uuid) { return SHAKE_INTENSITIES.getOrDefault(uuid, -1.0f); }
    /**
     * Stored as given, without clamping, so any float, negative values included, is kept.
     */
    public static void setShakeIntensity(UUID uuid, float intensity) { SHAKE_INTENSITIES.put(uuid, intensity); }

    /**
     * Only presence counts; the stored value is never read.
     */
    public static boolean isShakeDisabled(UUID uuid) { return SHAKE_DISABLED.containsKey(uuid); }
    public static void setShakeDisabled(UUID uuid, boolean disabled) { setFlag(SHAKE_DISABLED, uuid, disabled); }

    public static boolean isBreathingDisabled(UUID uuid) { return BREATHING_DISABLED.containsKey(uuid); }
    public static void setBreathingDisabled(UUID uuid, boolean disabled) { setFlag(BREATHING_DISABLED, uuid, disabled); }

    // --- Dynamic (API) effects ---

    public static float getDynamicEffectLevel(UUID uuid, class_2960 effectId) {
        ConcurrentHashMap<class_2960, Float> levels = DYNAMIC_EFFECT_LEVELS.get(uuid);
        return levels == null ? 0.0f : levels.getOrDefault(effectId, 0.0f);
    }

    public static void setDynamicEffectLevel(UUID uuid, class_2960 effectId, float level) {
        // The level is clamped to 0..1; the inner map is created on first use and never removed
        // here.
        DYNAMIC_EFFECT_LEVELS.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).put(effectId, clamp01(level));
    }

    // Unlike the built-in masks this is an index into the effect's own mask list, so 0 is a real
    // mask and nothing is drawn.
    public static int getDynamicEffectMask(UUID uuid, class_2960 effectId) {
        ConcurrentHashMap<class_2960, Integer> masks = DYNAMIC_EFFECT_MASKS.get(uuid);
        return masks == null ? 0 : masks.getOrDefault(effectId, 0);
    }

    public static void setDynamicEffectMask(UUID uuid, class_2960 effectId, int index) {
        // The index is stored as given; there is no range check.
        DYNAMIC_EFFECT_MASKS.computeIfAbsent(uuid, k -> new ConcurrentHashMap<>()).put(effectId, index);
    }

    /** Drops everything stored for this UUID. */
    public static void clear(UUID uuid) {
        // Every map declared above is removed here; a map added to this class needs a line here as
        // well.
        DIRT_LAYERS.remove(uuid);
        DIRT_LAYER_MASKS.remove(uuid);
        LAYER_BIOME_TYPES.remove(uuid);
        ACTIVE_DIRT_TYPES.remove(uuid);
        LAYER_RENDER_ORDER.remove(uuid);
        BLOOD_LEVELS.remove(uuid);
        WET_LEVELS.remove(uuid);
        CHAR_LEVELS.remove(uuid);
        FROST_LEVELS.remove(uuid);
        SHAKE_INTENSITIES.remove(uuid);
        BLOOD_MASKS.remove(uuid);
        WET_MASKS.remove(uuid);
        CHAR_MASKS.remove(uuid);
        FROST_MASKS.remove(uuid);
        DYNAMIC_EFFECT_LEVELS.remove(uuid);
        DYNAMIC_EFFECT_MASKS.remove(uuid);
        BREATHING_DISABLED.remove(uuid);
        SHAKE_DISABLED.remove(uuid);
    }

    // Mask indices are drawn from 1..9999, since 0 means "no mask".
    private static int randomMask() {
        return ThreadLocalRandom.current().nextInt(9999) + 1;
    }

    private static void setMask(ConcurrentHashMap<UUID, Integer> map, UUID uuid, int index) {
        if (index == 0) map.remove(uuid);
        else map.put(uuid, index);
    }

    private static void setFlag(ConcurrentHashMap<UUID, Boolean> map, UUID uuid, boolean value) {
        if (value) map.put(uuid, Boolean.TRUE);
        else map.remove(uuid);
    }

    // NaN counts as 0 so a bad value can never stick.
    private static float clamp01(float value) {
        // Negative values and -Infinity give 0, and +Infinity gives 1.
        return value > 0.0f ? Math.min(1.0f, value) : 0.0f;
    }
}
