package com.example.weathering.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Central registry for skin effects, keyed by effect ID in registration order.
 */
public class SkinEffectRegistry {

    private static final Map<class_2960, SkinEffect> EFFECTS = new LinkedHashMap<>();

    /** Registers a skin effect. Safe to call from any thread. */
    public static synchronized void register(SkinEffect effect) {
        if (effect == null) {
            throw new IllegalArgumentException("Cannot register a null SkinEffect");
        }
        // Registering again with the same ID replaces the earlier effect but keeps its original
        // position in iteration order.
        EFFECTS.put(effect.getId(), effect);
    }

    public static synchronized SkinEffect get(class_2960 id) {
        return EFFECTS.get(id);
    }

    public static synchronized Collection<SkinEffect> getAll() {
        // Returns the live values view, not a copy, so iterating it later happens outside this
        // lock.
        return EFFECTS.values();
    }
}
