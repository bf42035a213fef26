package com.example.weathering.client;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_2960;

/**
 * Holds per-skin average face colors for the client; a skin that was never analyzed reads as
 * DEFAULT_COLORS.
 */
public class SkinColorCache {
    /**
     * A concurrent map, so lookups and stores may come from different threads without extra
     * locking.
     */
    private static final ConcurrentHashMap<class_2960, ColorData> CACHE = new ConcurrentHashMap<>();

    public static class ColorData {
        public final float skinLuminance; // 0.0 (Black) to 1.0 (White)
        public final float r, g, b;       // Average Skin Color (0.0 - 1.0)

        public ColorData(float skinLuminance,float r, float g, float b) {
            this.skinLuminance = skinLuminance;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    // Default fallback if analysis fails
    private static final ColorData DEFAULT_COLORS = new ColorData(0.65f, 0.85f, 0.7f, 0.6f);

    /**
     * Never returns null; misses fall back to the shared default instance.
     */
    public static ColorData getColors(class_2960 skinId) {
        return CACHE.getOrDefault(skinId, DEFAULT_COLORS);
    }

    public static void analyzeAndCache(class_2960 skinId, class_1011 image) {
        // A null image leaves the cache untouched, so the skin keeps its previous entry or the
        // default.
        if (image == null) return;

        // Memory management: prevent the map from growing indefinitely
        // If it gets too big, we dump it. This handles edge cases where thousands of
        // unique skins are used, saving RAM instead of storing them forever.
        if (CACHE.size() > 1000) {
            // Clearing drops every skin, so all of them read the default until analyzed again.
            CACHE.clear();
        }

        long totalR = 0, totalG = 0, totalB = 0;
        int sampledPixels = 0;

        // Sample the face area of the skin texture
        int startX = 8, startY = 8, endX = 16, endY = 16;

        try {
            for (int x = startX; x < endX; x++) {
                for (int y = startY; y < endY; y++) {
                    // Each pixel is read as packed ABGR, so red is the lowest byte and blue sits
                    // at bits 16 to 23.
                    int color = image.method_4315(x, y);
                    int alpha = (color >> 24) & 0xFF;
                    // Only mostly opaque pixels count, so transparent face pixels do not pull the
                    // average toward black.
                    if (alpha > 200) {
                        totalR += (color & 0xFF);
                        totalG += ((color >> 8) & 0xFF);
                        totalB += ((color >> 16) & 0xFF);
                        sampledPixels++;
                    }
                }
            }
        } catch (Exception e) {
            // Safe fallback
            CACHE.put(skinId, DEFAULT_COLORS);
            // Any failure while reading, such as an image smaller than 16 by 16, stores the
            // default for this skin.
            return;
        }

        // A face with no pixel above the alpha cutoff would otherwise divide by zero.
        if (sampledPixels == 0) {
            CACHE.put(skinId, DEFAULT_COLORS);
            return;
        }

        // Calculate Averages (0.0 - 1.0)
        float avgR = (float) totalR / sampledPixels / 255.0f;
        float avgG = (float) totalG / sampledPixels / 255.0f;
        float avgB = (float) totalB / sampledPixels / 255.0f;

        // Calculate Perceived Luminance using the ITU-R BT.601 weights.
        // This matches how the human eye perceives brightness (Green is perceived brighter than Blue).
        float luminance = (0.299f * avgR) + (0.587f * avgG) + (0.114f * avgB);

        // Store safely
        ColorData calculated = new ColorData(luminance, avgR, avgG, avgB);
        // Replaces any earlier entry for the same skin with the newest result.
        CACHE.put(skinId, calculated);
    }
}
