/*
 * Snapshot of one entity's weathering state, sent as a single payload and rebuilt by CODEC on the
 * receiving side. The encoder first writes a fixed block: entityId, four dirt layer floats, the
 * four scalar floats, dirtType, three four-int arrays, four mask indices, shakeIntensity and two
 * flags. It then writes a counted list of DynamicEffectData. The decoder reads the same fields in
 * the same order into fresh four-element arrays, so both lambdas have to be edited together.
 */
package com.example.weathering.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record WeatheringSyncPayload(
    int entityId, 
    float[] dirtLayers, 
    float blood, float wetness, float charred, float frost,
    int dirtType,
    int[] dirtMasks,
    int[] layerBiomes,
    int[] layerOrder,
    int bloodMaskIndex, int wetMaskIndex, int charMaskIndex, int frostMaskIndex,
    float shakeIntensity,
    boolean breathingDisabled,
    boolean shakeDisabled,
    List<DynamicEffectData> dynamicEffects
) implements class_8710 {
    public static final class_8710.class_9154<WeatheringSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("skin_weathering", "sync"));

    public static final class_9139<class_9129, WeatheringSyncPayload> CODEC = class_9139.method_56438(
        (value, buf) -> {
            buf.method_53002(value.entityId);
            // Only indices 0 to 3 are written; a shorter array throws here, and any extra elements
            // are not sent.
            for (int i = 0; i < 4; i++) buf.method_52941(value.dirtLayers[i]);
            buf.method_52941(value.blood); buf.method_52941(value.wetness); buf.method_52941(value.charred); buf.method_52941(value.frost);
            buf.method_53002(value.dirtType);
            for (int i = 0; i < 4; i++) buf.method_53002(value.dirtMasks[i]);
            for (int i = 0; i < 4; i++) buf.method_53002(value.layerBiomes[i]);
            for (int i = 0; i < 4; i++) buf.method_53002(value.layerOrder[i]);
            buf.method_53002(value.bloodMaskIndex); buf.method_53002(value.wetMaskIndex); buf.method_53002(value.charMaskIndex); buf.method_53002(value.frostMaskIndex);
            buf.method_52941(value.shakeIntensity);
            buf.method_52964(value.breathingDisabled);
            buf.method_52964(value.shakeDisabled);
            
            // Write Dynamic Effects
            buf.method_53002(value.dynamicEffects.size());
            for (DynamicEffectData eff : value.dynamicEffects) {
                buf.method_10812(eff.id());
                buf.method_52941(eff.level());
                buf.method_53002(eff.mask());
            }
        },
        (buf) -> {
            int entityId = buf.readInt();
            // Arrays are rebuilt at length four whatever length the sender's arrays had.
            float[] dirtLayers = new float[4];
            for (int i = 0; i < 4; i++) dirtLayers[i] = buf.readFloat();
            float blood = buf.readFloat(); float wetness = buf.readFloat(); float charred = buf.readFloat(); float frost = buf.readFloat();
            int dirtType = buf.readInt();
            int[] dirtMasks = new int[4];
            for (int i = 0; i < 4; i++) dirtMasks[i] = buf.readInt();
            int[] layerBiomes = new int[4];
            for (int i = 0; i < 4; i++) layerBiomes[i] = buf.readInt();
            int[] layerOrder = new int[4];
            for (int i = 0; i < 4; i++) layerOrder[i] = buf.readInt();
            int bloodMaskIndex = buf.readInt(); int wetMaskIndex = buf.readInt(); int charMaskIndex = buf.readInt(); int frostMaskIndex = buf.readInt();
            float shakeIntensity = buf.readFloat();
            boolean breathingDisabled = buf.readBoolean();
            boolean shakeDisabled = buf.readBoolean();
            
            // Read Dynamic Effects
            int dynCount = buf.readInt();
            List<DynamicEffectData> dynamicEffects = new ArrayList<>();
            // A zero or negative count leaves the list empty.
            for (int i = 0; i < dynCount; i++) {
                // Java evaluates constructor arguments left to right, so the id, float and int are
                // consumed in the order the encoder wrote them.
                dynamicEffects.add(new DynamicEffectData(buf.method_10810(), buf.readFloat(), buf.readInt()));
            }

            return new WeatheringSyncPayload(entityId, dirtLayers, blood, wetness, charred, frost, dirtType, dirtMasks, layerBiomes, layerOrder, bloodMaskIndex, wetMaskIndex, charMaskIndex, frostMaskIndex, shakeIntensity, breathingDisabled, shakeDisabled, dynamicEffects);
        }
    );

    /**
     * As built by WeatheringNetworking, there is one entry per registered effect: the effect's id
     * with the level and mask stored for this entity.
     */
    public record DynamicEffectData(class_2960 id, float level, int mask) {}

    /**
     * Returns ID so the instance is matched to this payload type rather than to
     * RegistrySyncPayload.
     */
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
