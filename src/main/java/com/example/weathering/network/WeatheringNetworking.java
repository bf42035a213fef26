/*
 * Helpers that turn stored state into the two payloads and hand them to Fabric's
 * ServerPlayNetworking. sendRegistrySync snapshots every effect from SkinEffectRegistry into a
 * RegistrySyncPayload for one player. syncToClients reads one entity's values from
 * WeatheringDataManager by its UUID. It packs four-slot layer arrays and one DynamicEffectData per
 * registered effect into a WeatheringSyncPayload. It sends that same payload object to each
 * tracking player, and also to the entity itself when the entity is a class_3222.
 */
package com.example.weathering.network;

import com.example.weathering.WeatheringDataManager;
import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class WeatheringNetworking {

    public static void sendRegistrySync(class_3222 player) {
        Collection<SkinEffect> registryEffects = SkinEffectRegistry.getAll();
        List<RegistrySyncPayload.EffectData> effects = new ArrayList<>();
        
        // Builds one EffectData per registered effect, in getAll()'s iteration order; an empty
        // registry still sends a payload with a zero count.
        for (SkinEffect effect : registryEffects) {
            effects.add(new RegistrySyncPayload.EffectData(
                    effect.getId(),
                    effect.getMaskTextures(),
                    effect.getDefaultColor(),
                    effect.getScale(),
                    effect.isUseAdaptiveColor(),
                    effect.getBlendMode().name(),
                    effect.isHideOuterLayers()
            ));
        }
        
        RegistrySyncPayload payload = new RegistrySyncPayload(effects);
        ServerPlayNetworking.send(player, payload);
    }

    public static void syncToClients(class_1309 entity) {
        // When this check holds, nothing is read from WeatheringDataManager and nothing is sent.
        if (entity.method_37908().method_8608()) return;

        UUID uuid = entity.method_5667();
        
        // Each array has exactly four slots because WeatheringSyncPayload's codec writes only
        // indices 0 to 3 of every layer array.
        float[] dirtLayers = new float[4];
        for (int i = 0; i < 4; i++) dirtLayers[i] = WeatheringDataManager.getDirtLayer(uuid, i);

        int[] dirtMasks = new int[4];
        for (int i = 0; i < 4; i++) dirtMasks[i] = WeatheringDataManager.getDirtLayerMask(uuid, i);

        int[] layerBiomes = new int[4];
        for (int i = 0; i < 4; i++) layerBiomes[i] = WeatheringDataManager.getLayerBiomeType(uuid, i);

        int[] layerOrder = new int[4];
        for (int i = 0; i < 4; i++) layerOrder[i] = WeatheringDataManager.getLayerOrder(uuid, i);

        // Dynamic Effects Packaging
        Collection<SkinEffect> registeredEffects = SkinEffectRegistry.getAll();
        List<WeatheringSyncPayload.DynamicEffectData> dynamicEffects = new ArrayList<>();
        
        // Every registered effect gets an entry, not only those with stored state, so the list
        // length equals the registry size at send time. Level and mask are whatever
        // WeatheringDataManager returns for this UUID and id.
        for (SkinEffect effect : registeredEffects) {
            class_2960 id = effect.getId();
            dynamicEffects.add(new WeatheringSyncPayload.DynamicEffectData(
                id,
                WeatheringDataManager.getDynamicEffectLevel(uuid, id),
                WeatheringDataManager.getDynamicEffectMask(uuid, id)
            ));
        }

        // Arguments must follow the record's component order. Several neighbours share a type,
        // such as the four scalar floats and the four mask indices, so a swap would still compile.
        WeatheringSyncPayload payload = new WeatheringSyncPayload(
                entity.method_5628(),
                dirtLayers,
                WeatheringDataManager.getBlood(uuid),
                WeatheringDataManager.getWetness(uuid),
                WeatheringDataManager.getCharred(uuid),
                WeatheringDataManager.getFrost(uuid),
                WeatheringDataManager.getDirtType(uuid),
                dirtMasks,
                layerBiomes,
                layerOrder,
                WeatheringDataManager.getBloodMaskIndex(uuid),
                WeatheringDataManager.getWetMaskIndex(uuid),
                WeatheringDataManager.getCharMaskIndex(uuid),
                WeatheringDataManager.getFrostMaskIndex(uuid),
                WeatheringDataManager.getShakeIntensity(uuid),
                WeatheringDataManager.isBreathingDisabled(uuid),
                WeatheringDataManager.isShakeDisabled(uuid),
                dynamicEffects
        );

        for (class_3222 trackingPlayer : PlayerLookup.tracking(entity)) {
            ServerPlayNetworking.send(trackingPlayer, payload);
        }

        // A player entity gets its own copy of the same payload instance, in addition to the
        // tracking set above.
        if (entity instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, payload);
        }
    }
}
