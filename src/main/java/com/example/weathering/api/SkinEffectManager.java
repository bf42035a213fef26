package com.example.weathering.api;

import com.example.weathering.WeatheringDataManager;
import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

/**
 * Utility for mods to control skin effects on any living entity.
 * Changes made on the server are synced to clients.
 *
 * The <b>level</b> controls how visible the overlay is (0 = invisible, 1 = fully opaque).
 * The <b>mask index</b> selects which mask texture to display.
 */
public class SkinEffectManager {

    /**
     * Sets the visibility level for a custom skin effect overlay.
     * @param entity The entity to apply the effect to.
     * @param effectId The unique ID of the effect registered in SkinEffectRegistry.
     * @param level Visibility from 0.0 (invisible) to 1.0 (fully opaque).
     */
    public static void setIntensity(class_1309 entity, class_2960 effectId, float level) {
        if (entity == null || effectId == null) return;
        
        SkinEffect effect = SkinEffectRegistry.get(effectId);
        if (effect == null) return;

        UUID uuid = entity.method_5667();
        float oldIntensity = WeatheringDataManager.getDynamicEffectLevel(uuid, effectId);
        // Clamps to [0, 1]; for example 1.4 becomes 1.0 and -0.2 becomes 0.0.
        float newIntensity = Math.max(0.0f, Math.min(1.0f, level));
        
        // An unchanged level returns early, so repeated calls with the same value do not write
        // data or send a sync packet.
        if (oldIntensity != newIntensity) {
            WeatheringDataManager.setDynamicEffectLevel(uuid, effectId, newIntensity);
            // At 0.01 or below the effect counts as off, and its mask resets to 0. Above that, the
            // existing mask is only read and kept as it is.
            if (newIntensity > 0.01f) {
                WeatheringDataManager.getDynamicEffectMask(uuid, effectId);
            } else {
                WeatheringDataManager.setDynamicEffectMask(uuid, effectId, 0);
            }
            
            // Only the server side broadcasts; client-side calls change local data without any
            // sync.
            if (!entity.method_37908().method_8608()) {
                WeatheringNetworking.syncToClients(entity);
            }
        }
    }
    
    /**
     * Gets the current visibility level for an effect.
     * @param entity The entity to query.
     * @param effectId The unique ID of the effect registered in SkinEffectRegistry.
     * @return The effect level (0.0 to 1.0).
     */
    public static float getIntensity(class_1309 entity, class_2960 effectId) {
        if (entity == null || effectId == null) return 0.0f;
        return WeatheringDataManager.getDynamicEffectLevel(entity.method_5667(), effectId);
    }

    /**
     * Forces a specific mask texture to display for the given effect.
     * The level must still be set via {@link #setIntensity} for the overlay to be visible.
     * @param entity The entity.
     * @param effectId The ID of the registered effect.
     * @param index 0-based index into the effect's mask list.
     */
    public static void setMaskIndex(class_1309 entity, class_2960 effectId, int index) {
        if (entity == null || effectId == null) return;
        // The index is stored without a bounds check against the effect's mask list, and the
        // effect does not need to be registered.
        WeatheringDataManager.setDynamicEffectMask(entity.method_5667(), effectId, index);
        if (!entity.method_37908().method_8608()) {
            WeatheringNetworking.syncToClients(entity);
        }
    }

    /**
     * Gets the currently active mask index for an effect.
     * @param entity The entity to query.
     * @param effectId The unique ID of the effect registered in SkinEffectRegistry.
     * @return The currently set mask index, or 0 for a null entity or ID.
     */
    public static int getMaskIndex(class_1309 entity, class_2960 effectId) {
        if (entity == null || effectId == null) return 0;
        return WeatheringDataManager.getDynamicEffectMask(entity.method_5667(), effectId);
    }
}
