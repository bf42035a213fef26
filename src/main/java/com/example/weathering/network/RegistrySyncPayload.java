/*
 * Carries every registered effect definition in one payload, encoded and decoded by CODEC. The
 * encoder writes a count and then each EffectData's fields, and the decoder reads them back in
 * exactly that order. The two lambdas must therefore change together, or every field after the
 * first mismatch is misread. method_56479 returns ID, which ties each instance to this payload
 * type.
 */
package com.example.weathering.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RegistrySyncPayload(List<EffectData> effects) implements class_8710 {
    /**
     * Shares the skin_weathering namespace with WeatheringSyncPayload.ID but uses a different
     * path, so the two payload types stay distinct.
     */
    public static final class_8710.class_9154<RegistrySyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("skin_weathering", "registry_sync"));
    public static final class_9139<class_9129, RegistrySyncPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                // Count prefix: with two effects of three textures each, the stream is 2, then the
                // first id, 3, three textures and five property fields, then the same shape for
                // the second effect.
                buf.method_53002(value.effects.size());
                for (EffectData eff : value.effects) {
                    buf.method_10812(eff.id());
                    
                    // Write Textures
                    buf.method_53002(eff.textures().size());
                    for (class_2960 tex : eff.textures()) {
                        buf.method_10812(tex);
                    }
                    
                    // Write properties
                    buf.method_53002(eff.defaultColor());
                    buf.method_52941(eff.scale());
                    buf.method_52964(eff.useAdaptiveColor());
                    // blendMode travels as a plain string; WeatheringNetworking fills it with an
                    // enum constant's name().
                    buf.method_10814(eff.blendMode());
                    buf.method_52964(eff.hideOuterLayers());
                }
            },
            (buf) -> {
                int size = buf.readInt();
                List<EffectData> effects = new ArrayList<>();
                // A count of zero, or a negative one, runs no iterations and yields an empty list.
                for (int i = 0; i < size; i++) {
                    class_2960 id = buf.method_10810();
                    
                    // Read Textures
                    int texSize = buf.readInt();
                    List<class_2960> textures = new ArrayList<>();
                    for (int j = 0; j < texSize; j++) {
                        textures.add(buf.method_10810());
                    }
                    
                    // Read properties
                    int defaultColor = buf.readInt();
                    float scale = buf.readFloat();
                    boolean useAdaptiveColor = buf.readBoolean();
                    String blendMode = buf.method_19772();
                    boolean hideOuterLayers = buf.readBoolean();
                    
                    effects.add(new EffectData(id, textures, defaultColor, scale, useAdaptiveColor, blendMode, hideOuterLayers));
                }
                return new RegistrySyncPayload(effects);
            }
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public record EffectData(
            class_2960 id, 
            List<class_2960> textures, 
            int defaultColor, 
            float scale, 
            boolean useAdaptiveColor,
            String blendMode,
            boolean hideOuterLayers
    ) {}
}
