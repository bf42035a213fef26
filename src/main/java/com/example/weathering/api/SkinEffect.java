/*
 * Holds one skin effect's settings as a fixed value, built either by a constructor or by
 * collecting values in Builder and calling build(). Only build() rejects an empty mask list.
 * Constructors copy the lists they receive and getters return read-only views, so nothing outside
 * the object can change its textures after construction.
 */
package com.example.weathering.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2960;

/**
 * Data-driven definition of a skin effect.
 * Mods register these with SkinEffectRegistry.
 */
public class SkinEffect {

    /** Blend mode used when rendering the effect overlay. */
    public enum BlendMode {
        TRANSLUCENT,
        GLOW
    }

    private final class_2960 id;
    /**
     * Kept in insertion order, so the Nth texture added sits at 0-based index N-1.
     */
    private final List<class_2960> maskTextures;
    /**
     * Never null after construction; it is empty when no slim variants were given.
     */
    private final List<class_2960> slimMaskTextures;
    private final int defaultColor;
    private final float scale;
    private final boolean useAdaptiveColor;
    private final BlendMode blendMode;
    private final boolean hideOuterLayers;

    /**
     * A null maskTextures makes the ArrayList copy throw NullPointerException, while a null
     * slimMaskTextures becomes an empty list; an empty maskTextures is accepted here, unlike in
     * Builder.build().
     */
    public SkinEffect(class_2960 id,
                       List<class_2960> maskTextures,
                       List<class_2960> slimMaskTextures,
                       int defaultColor,
                       float scale,
                       boolean useAdaptiveColor,
                       BlendMode blendMode,
                       boolean hideOuterLayers) {
        this.id = id;
        // Copied so later edits to the caller's list, including a Builder's list that gets more
        // textures after build(), never reach this effect.
        this.maskTextures = new ArrayList<>(maskTextures);
        this.slimMaskTextures = slimMaskTextures != null ? new ArrayList<>(slimMaskTextures) : new ArrayList<>();
        this.defaultColor = defaultColor;
        this.scale = scale;
        this.useAdaptiveColor = useAdaptiveColor;
        this.blendMode = blendMode;
        this.hideOuterLayers = hideOuterLayers;
    }

    /** Constructor without slim variants. */
    public SkinEffect(class_2960 id,
                       List<class_2960> maskTextures,
                       int defaultColor,
                       float scale,
                       boolean useAdaptiveColor,
                       BlendMode blendMode,
                       boolean hideOuterLayers) {
        this(id, maskTextures, new ArrayList<>(), defaultColor, scale, useAdaptiveColor, blendMode, hideOuterLayers);
    }

    public class_2960 getId() { return id; }
    /**
     * Read-only views over the private copies; add or remove on them throws
     * UnsupportedOperationException.
     */
    public List<class_2960> getMaskTextures() { return Collections.unmodifiableList(maskTextures); }
    public List<class_2960> getSlimMaskTextures() { return Collections.unmodifiableList(slimMaskTextures); }
    public int getDefaultColor() { return defaultColor; }
    public float getScale() { return scale; }
    public boolean isUseAdaptiveColor() { return useAdaptiveColor; }
    public BlendMode getBlendMode() { return blendMode; }

    /** Whether the vanilla outer skin layers should be hidden under this effect. */
    public boolean isHideOuterLayers() { return hideOuterLayers; }

    /** Builder for SkinEffect. At least one mask texture is required. */
    public static Builder builder(class_2960 id) {
        return new Builder(id);
    }

    /**
     * Each setter returns the same Builder for chaining, and nothing is checked until build().
     */
    public static class Builder {
        private final class_2960 id;
        private final List<class_2960> maskTextures = new ArrayList<>();
        private final List<class_2960> slimMaskTextures = new ArrayList<>();
        /**
         * Defaults used when the matching setter is never called: white, scale 1.001f, no adaptive
         * color, TRANSLUCENT blending and hideOuterLayers false.
         */
        private int defaultColor = 0xFFFFFF;
        private float scale = 1.001f;
        private boolean useAdaptiveColor = false;
        private BlendMode blendMode = BlendMode.TRANSLUCENT;
        private boolean hideOuterLayers = false;

        public Builder(class_2960 id) { this.id = id; }

        /**
         * Appends and keeps duplicates; for example, texture(a).texture(b) puts a at index 0 and b
         * at index 1.
         */
        public Builder texture(class_2960 texture) {
            this.maskTextures.add(texture);
            return this;
        }

        /**
         * Appends after any textures already added; a null list makes addAll throw
         * NullPointerException.
         */
        public Builder textures(List<class_2960> textures) {
            this.maskTextures.addAll(textures);
            return this;
        }

        public Builder slimTexture(class_2960 texture) {
            this.slimMaskTextures.add(texture);
            return this;
        }

        public Builder slimTextures(List<class_2960> textures) {
            this.slimMaskTextures.addAll(textures);
            return this;
        }

        public Builder defaultColor(int color) {
            this.defaultColor = color;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder useAdaptiveColor(boolean useAdaptiveColor) {
            this.useAdaptiveColor = useAdaptiveColor;
            return this;
        }

        public Builder blendMode(BlendMode blendMode) {
            this.blendMode = blendMode;
            return this;
        }

        public Builder hideOuterLayers(boolean hideOuterLayers) {
            this.hideOuterLayers = hideOuterLayers;
            return this;
        }

        /**
         * Only the main mask list is checked, so an empty slim list is allowed.
         */
        public SkinEffect build() {
            if (maskTextures.isEmpty()) {
                throw new IllegalArgumentException("SkinEffect must have at least one mask texture");
            }
            return new SkinEffect(id, maskTextures, slimMaskTextures, defaultColor, scale, useAdaptiveColor, blendMode, hideOuterLayers);
        }
    }
}
