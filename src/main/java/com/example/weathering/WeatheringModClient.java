/*
 * Sets up the client side of the skin-weathering feature when the mod initializes. It registers a
 * reload listener that loads masks into WeatheringFeatureRenderer, a particle factory, a
 * per-world-tick particle emitter, two network receivers, a disconnect cleanup and feature
 * renderers for three entity types. Data flows one way: the WeatheringSyncPayload receiver
 * range-checks values and writes them per UUID into WeatheringDataManager, and the tick handler
 * reads those levels back to decide which drip particles to spawn. The RegistrySyncPayload
 * receiver fills SkinEffectRegistry. On disconnect, the per-UUID maps of WeatheringDataManager and
 * the renderer are emptied so one session's values do not carry into the next.
 */
package com.example.weathering;

import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectRegistry;
import com.example.weathering.client.BloodDripParticle;
import com.example.weathering.client.WeatheringFeatureRenderer;
import com.example.weathering.network.RegistrySyncPayload;
import com.example.weathering.network.WeatheringSyncPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3886;
import net.minecraft.class_742;
import net.minecraft.class_912;

public class WeatheringModClient implements ClientModInitializer {

    /**
     * Only registration happens here; each handler below runs later, when Fabric fires its event,
     * so nothing in this method reads player or world state.
     */
    @Override
    public void onInitializeClient() {

        // The listener is tied to resource type field_14188, so loadMasks runs again with the new
        // manager on each reload of those resources.
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public class_2960 getFabricId() {
                        // Fabric uses the identifier skin_weathering:masks_loader to tell this
                        // listener apart from others.
                        return class_2960.method_60655("skin_weathering", "masks_loader");
                    }

                    @Override
                    public void method_14491(class_3300 manager) {
                        WeatheringFeatureRenderer.loadMasks(manager);
                    }
                });

        // Binds BLOOD_DRIP_PARTICLE to BloodDripParticle.Factory, which the tick handler below
        // relies on when it adds that particle type.
        ParticleFactoryRegistry.getInstance().register(WeatheringMod.BLOOD_DRIP_PARTICLE, BloodDripParticle.Factory::new);

        // Runs after every tick of a client world; the config is fetched each tick rather than
        // captured once at registration.
        ClientTickEvents.END_WORLD_TICK.register(world -> {
            WeatheringConfig config = WeatheringConfig.get();
            class_310 client = class_310.method_1551();

            for (class_742 player : world.method_18456()) {
                UUID uuid = player.method_5667();
                boolean isLocalPlayer = client.field_1724 != null && client.field_1724.method_5667().equals(uuid);
                boolean isFirstPerson = client.field_1690 != null && client.field_1690.method_31044().method_31034();
                // The local player is skipped only when isFirstPerson holds and
                // showFirstPersonParticles is off; every other player continues to the checks
                // below.
                boolean shouldHideParticles = isLocalPlayer && isFirstPerson && !config.showFirstPersonParticles;

                if (shouldHideParticles) continue;

                float wetness = WeatheringDataManager.getWetness(uuid);
                float dirt = WeatheringDataManager.getDirt(uuid);
                float blood = WeatheringDataManager.getBlood(uuid);
                float frost = WeatheringDataManager.getFrost(uuid);
                
                // In first person, every drip chance below is cut to a quarter, so a chance of
                // 0.08 becomes 0.02.
                float firstPersonDampener = (isLocalPlayer && isFirstPerson) ? 0.25f : 1.0f;
                
                double x, y, z;

                // One spawn point per player per tick is chosen here and shared by all four
                // particle kinds below.
                if (isLocalPlayer && isFirstPerson) {
                    float yawRad = (float)Math.toRadians(player.method_36454());
                    double sin = Math.sin(yawRad);
                    double cos = Math.cos(yawRad);
                    
                    // Forward and right come from the yaw: at yaw 0, sin is 0 and cos is 1, giving
                    // forward (0, 1) and right (1, 0), so x shifts by offsetRight and z by
                    // offsetForward.
                    double fwdX = -sin;
                    double fwdZ = cos;
                    double rightX = cos;
                    double rightZ = sin;
                    
                    // A coin flip picks the side; a draw of 0.5 puts the point 0.68 sideways, and
                    // another draw of 0.5 puts it 0.295 forward.
                    double side = player.method_59922().method_43056() ? 1 : -1;
                    double offsetRight = side * (0.58 + (player.method_59922().method_43058() * 0.2)); 
                    double offsetForward = 0.22 + (player.method_59922().method_43058() * 0.15);
                    
                    x = player.method_23317() + (rightX * offsetRight) + (fwdX * offsetForward);
                    // Height starts 0.25 below method_23320() and drops further by 0.3 times the
                    // draw, so a draw of 0.5 lands 0.4 below.
                    y = player.method_23320() - 0.25 - (player.method_59922().method_43058() * 0.3); 
                    z = player.method_23321() + (rightZ * offsetRight) + (fwdZ * offsetForward);
                } else {
                    // Otherwise the point scatters around the player: a draw of 0.9 gives (0.9 -
                    // 0.5) × 0.55 = 0.22 on x, and a y draw of 0.5 lands 0.55 below
                    // method_23320().
                    x = player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.55;
                    y = player.method_23320() - 0.2 - (player.method_59922().method_43058() * 0.7);
                    z = player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.55;
                }

                // Each effect must exceed 0.35 before it can drip; the chance then scales
                // linearly, so wetness 0.8 with a wetnessDripChance of 0.1 gives 0.08 per tick.
                if (wetness > 0.35f && player.method_59922().method_43057() < (wetness * config.wetnessDripChance * firstPersonDampener)) {
                    world.method_8406(class_2398.field_18306, x, y, z, 0, 0, 0);
                }
                if (dirt > 0.35f && player.method_59922().method_43057() < (dirt * config.dirtDripChance * firstPersonDampener)) {
                    // Dirt types 1, 2 and 3 each pick their own block state for the block
                    // particle; type 0 and any other value fall to the last branch.
                    int dirtType = WeatheringDataManager.getDirtType(uuid);
                    class_2680 state;
                    if (dirtType == 1) state = class_2246.field_10102.method_9564(); 
                    else if (dirtType == 2) state = class_2246.field_10255.method_9564(); 
                    else if (dirtType == 3) state = class_2246.field_10491.method_9564();
                    else state = class_2246.field_10566.method_9564();
                    world.method_8406(new class_2388(class_2398.field_11206, state), x, y, z, 0, 0, 0);
                }

                // Bleeding can start even with a blood level of zero: with method_6063() at 20 and
                // a threshold of 0.25, method_6032() under 5 counts. That case uses the flat
                // bloodDripChanceLowHp. Otherwise the chance grows with the square of blood, so
                // blood 0.6 gives 0.36 × bloodDripChanceNormal.
                boolean isLowHp = player.method_6032() < (player.method_6063() * config.lowHpBleedingThreshold);
                if (blood > 0.35f || isLowHp) {
                    float dripChance = isLowHp ? config.bloodDripChanceLowHp : blood * blood * config.bloodDripChanceNormal;
                    dripChance *= firstPersonDampener;
                    if (player.method_59922().method_43057() < dripChance) {
                        world.method_8406(WeatheringMod.BLOOD_DRIP_PARTICLE, x, y, z, 0, 0, 0);
                    }
                }

                // Frost follows the same linear rule as wetness and dirt.
                if (frost > 0.35f && player.method_59922().method_43057() < (frost * config.frostDripChance * firstPersonDampener)) {
                    world.method_8406(class_2398.field_28013, x, y, z, 0, 0, 0);
                }
            }
        });

        // Receives one entity's full weathering state. Values are range-checked here, then written
        // from the client executor, where the world and entity are looked up.
        ClientPlayNetworking.registerGlobalReceiver(WeatheringSyncPayload.ID, (payload, context) -> {
            int entityId = payload.entityId();
            float[] dirtLayers = payload.dirtLayers();
            float blood = payload.blood();
            float wetness = payload.wetness();
            float charred = payload.charred();
            float frost = payload.frost();
            int dirtType = payload.dirtType();
            int[] dirtMasks = payload.dirtMasks();
            int[] layerBiomes = payload.layerBiomes();
            int[] layerOrder = payload.layerOrder();
            int bloodMaskIndex = payload.bloodMaskIndex();
            int wetMaskIndex = payload.wetMaskIndex();
            int charMaskIndex = payload.charMaskIndex();
            int frostMaskIndex = payload.frostMaskIndex();
            float shakeIntensity = payload.shakeIntensity();

            Map<class_2960, Float> dynamicLevels = new HashMap<>();
            Map<class_2960, Integer> dynamicMasks = new HashMap<>();
            
            // Effects are stored by id, so a repeated id keeps the last entry's level and mask.
            // Non-finite levels become 0 before clamping, so 1.7 becomes 1.0 and -0.2 becomes 0.
            for (WeatheringSyncPayload.DynamicEffectData eff : payload.dynamicEffects()) {
                class_2960 effectId = eff.id();
                float val = eff.level();
                int mask = eff.mask();
                // Validate dynamic effect level
                if (Float.isNaN(val) || Float.isInfinite(val)) {
                    val = 0.0f;
                }
                val = Math.max(0.0f, Math.min(1.0f, val));
                
                dynamicLevels.put(effectId, val);
                dynamicMasks.put(effectId, mask);
            }

            // Validate received data before processing
            for (int i = 0; i < 4; i++) {
                // Exactly four dirt layers are read. Out-of-range masks and biome types reset to
                // 0, while a bad layerOrder slot falls back to its own index, so slot 2 holding 7
                // becomes 2.
                if (Float.isNaN(dirtLayers[i]) || Float.isInfinite(dirtLayers[i])) {
                    dirtLayers[i] = 0.0f;
                }
                dirtLayers[i] = Math.max(0.0f, Math.min(1.0f, dirtLayers[i]));
                if (dirtMasks[i] < 0 || dirtMasks[i] > 10000) {
                    dirtMasks[i] = 0;
                }
                if (layerBiomes[i] < 0 || layerBiomes[i] > 4) {
                    layerBiomes[i] = 0;
                }
                if (layerOrder[i] < 0 || layerOrder[i] > 3) {
                    layerOrder[i] = i;
                }
            }
            
            // Validate float fields
            if (Float.isNaN(blood) || Float.isInfinite(blood) ||
                Float.isNaN(wetness) || Float.isInfinite(wetness) ||
                Float.isNaN(charred) || Float.isInfinite(charred) ||
                Float.isNaN(frost) || Float.isInfinite(frost)) {
                // Unlike dirt and dynamic levels, a non-finite value in any of these four fields
                // drops the whole packet, and nothing is stored.
                return; // Skip invalid packet
            }
            
            // Kept within 0..3, the four dirt types the tick handler distinguishes.
            if (dirtType < 0 || dirtType > 3) {
                dirtType = 0;
            }
            // Mask indices outside 0..10000 reset to 0 rather than dropping the packet.
            if (bloodMaskIndex < 0 || bloodMaskIndex > 10000) {
                bloodMaskIndex = 0;
            }
            if (wetMaskIndex < 0 || wetMaskIndex > 10000) {
                wetMaskIndex = 0;
            }
            if (charMaskIndex < 0 || charMaskIndex > 10000) {
                charMaskIndex = 0;
            }
            if (frostMaskIndex < 0 || frostMaskIndex > 10000) {
                frostMaskIndex = 0;
            }

            // Capture validated values for lambda
            final float finalBlood = Math.max(0.0f, Math.min(1.0f, blood));
            // Clamping follows the finiteness check, so blood 1.3 is stored as 1.0; these final
            // copies are what the deferred lambda captures.
            final float finalWetness = Math.max(0.0f, Math.min(1.0f, wetness));
            final float finalCharred = Math.max(0.0f, Math.min(1.0f, charred));
            final float finalFrost = Math.max(0.0f, Math.min(1.0f, frost));
            final int finalDirtType = dirtType;
            final int finalBloodMaskIndex = bloodMaskIndex;
            final int finalWetMaskIndex = wetMaskIndex;
            final int finalCharMaskIndex = charMaskIndex;
            final int finalFrostMaskIndex = frostMaskIndex;
            
            // If the world is absent, or the entity id is not found in it when this runs, the
            // update is discarded.
            context.client().execute(() -> {
                if (context.client().field_1687 != null) {
                    class_1297 entity = context.client().field_1687.method_8469(entityId);
                    if (entity != null) {
                        UUID uuid = entity.method_5667();
                        
                        for (int i = 0; i < 4; i++) {
                            WeatheringDataManager.setDirtLayer(uuid, i, dirtLayers[i]);
                            WeatheringDataManager.setDirtLayerMask(uuid, i, dirtMasks[i]);
                            WeatheringDataManager.setLayerBiomeType(uuid, i, layerBiomes[i]);
                            
                            // Drop the cached peak level once the layer is practically empty
                            if (dirtLayers[i] <= 0.001f) {
                                // Keys have the form UUID string, then "_", then the layer index;
                                // a layer at or below 0.001 loses its entry.
                                String maxLevelKey = uuid.toString() + "_" + i;
                                WeatheringFeatureRenderer.MAX_DIRT_LEVELS.remove(maxLevelKey);
                            }
                        }
                        
                        // layerOrder is stored as one array after the per-layer writes.
                        WeatheringDataManager.setLayerOrder(uuid, layerOrder);
                        WeatheringDataManager.setBlood(uuid, finalBlood);
                        WeatheringDataManager.setWetness(uuid, finalWetness);
                        WeatheringDataManager.setCharred(uuid, finalCharred);
                        WeatheringDataManager.setFrost(uuid, finalFrost);
                        WeatheringDataManager.setDirtType(uuid, finalDirtType);
                        WeatheringDataManager.setBloodMaskIndex(uuid, finalBloodMaskIndex);
                        WeatheringDataManager.setWetMaskIndex(uuid, finalWetMaskIndex);
                        WeatheringDataManager.setCharMaskIndex(uuid, finalCharMaskIndex);
                        WeatheringDataManager.setFrostMaskIndex(uuid, finalFrostMaskIndex);
                        WeatheringDataManager.setShakeIntensity(uuid, shakeIntensity);
                        WeatheringDataManager.setBreathingDisabled(uuid, payload.breathingDisabled());
                        WeatheringDataManager.setShakeDisabled(uuid, payload.shakeDisabled());
                        
                        // Dynamic levels and masks are applied after the fixed fields; this packet
                        // leaves any id it does not list untouched.
                        dynamicLevels.forEach((effectId, val) -> 
                            WeatheringDataManager.setDynamicEffectLevel(uuid, effectId, val)
                        );
                        dynamicMasks.forEach((effectId, mask) -> 
                            WeatheringDataManager.setDynamicEffectMask(uuid, effectId, mask)
                        );
                    }
                }
            });
        });

        // Clear client-side state on disconnect
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Clear renderer transition maps
            WeatheringFeatureRenderer.MAX_DIRT_LEVELS.clear();
            WeatheringFeatureRenderer.LAYER_TRANSITIONS.clear();
            
            // Clear WeatheringDataManager maps
            WeatheringDataManager.DIRT_LAYERS.clear();
            WeatheringDataManager.DIRT_LAYER_MASKS.clear();
            WeatheringDataManager.LAYER_BIOME_TYPES.clear();
            WeatheringDataManager.ACTIVE_DIRT_TYPES.clear();
            WeatheringDataManager.LAYER_RENDER_ORDER.clear();
            WeatheringDataManager.BLOOD_LEVELS.clear();
            WeatheringDataManager.WET_LEVELS.clear();
            WeatheringDataManager.CHAR_LEVELS.clear();
            WeatheringDataManager.FROST_LEVELS.clear();
            WeatheringDataManager.SHAKE_INTENSITIES.clear();
            WeatheringDataManager.BLOOD_MASKS.clear();
            WeatheringDataManager.WET_MASKS.clear();
            WeatheringDataManager.CHAR_MASKS.clear();
            WeatheringDataManager.FROST_MASKS.clear();
            WeatheringDataManager.DYNAMIC_EFFECT_LEVELS.clear();
            // Only the listed maps are emptied; effects the receiver below put into
            // SkinEffectRegistry stay as they are.
            WeatheringDataManager.DYNAMIC_EFFECT_MASKS.clear();
        });

        ClientPlayNetworking.registerGlobalReceiver(RegistrySyncPayload.ID, (payload, context) -> {
            List<SkinEffect> receivedEffects = new ArrayList<>();
            for (RegistrySyncPayload.EffectData eff : payload.effects()) {
                // The blend mode arrives as a constant name; a name with no matching BlendMode
                // makes valueOf throw, so none of that packet's effects reach the registry.
                SkinEffect.BlendMode blendMode = SkinEffect.BlendMode.valueOf(eff.blendMode());
                SkinEffect effect = new SkinEffect(
                    eff.id(), eff.textures(), eff.defaultColor(), eff.scale(),
                    eff.useAdaptiveColor(), blendMode, eff.hideOuterLayers()
                );
                receivedEffects.add(effect);
            }
            
            // Registration runs on the client executor, one call per effect, in the packet's
            // order.
            context.client().execute(() -> {
                for (SkinEffect effect : receivedEffects) {
                    SkinEffectRegistry.register(effect);
                }
            });
        });

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // Only these three entity types get the feature, and each also needs its renderer to
            // be the matching class; any other pairing registers nothing.
            if (entityType == class_1299.field_6097 && entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new WeatheringFeatureRenderer<>(playerRenderer));
            } else if (entityType == class_1299.field_6051 && entityRenderer instanceof class_3886 zombieRenderer) {
                registrationHelper.register(new WeatheringFeatureRenderer<>(zombieRenderer));
            } else if (entityType == class_1299.field_6071 && entityRenderer instanceof class_912 huskRenderer) {
                 registrationHelper.register(new WeatheringFeatureRenderer<>(huskRenderer));
            }
        });
    }
}
