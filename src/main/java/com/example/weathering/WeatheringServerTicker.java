/*
 * Runs a per-player weathering simulation at the end of every server tick. The simulation evolves
 * four dirt layers plus blood, wetness, char and frost levels stored in WeatheringDataManager,
 * each kept within 0 to 1. The tick handler seeds per-UUID state on a player's first tick, then
 * calls the update step. That step reads the stored levels, applies either an active wash
 * countdown or the environment rules (water, method_5809, isCold), adds movement dirt chosen from
 * the block inside, the block below or the biome, and writes back what changed. A change raises a
 * pending-sync flag, and the handler sends the state through WeatheringNetworking at most once per
 * cooldown window.
 */
package com.example.weathering;

import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public class WeatheringServerTicker {
    /**
     * Position stored at the end of each update, so the next tick measures movement against the
     * previous tick; a missing key marks a player not yet seen.
     */
    private static final ConcurrentHashMap<UUID, class_243> LAST_POSITIONS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Integer> SYNC_COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * Set when the update step writes any changed value and cleared only when a sync is actually
     * sent, so changes made during the cooldown are batched rather than lost.
     */
    private static final ConcurrentHashMap<UUID, Boolean> NEEDS_SYNC = new ConcurrentHashMap<>();
    /**
     * Remaining ticks of active washing per player; it is public, so it can be written from
     * outside this class, and while positive it replaces the environment rules.
     */
    public static final ConcurrentHashMap<UUID, Integer> WASHING_TIMERS = new ConcurrentHashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                UUID uuid = player.method_5667();
                // On a player's first tick only the maps are seeded and the update is skipped, so
                // the first movement delta always has a real previous position.
                if (!LAST_POSITIONS.containsKey(uuid)) {
                    LAST_POSITIONS.put(uuid, player.method_19538());
                    SYNC_COOLDOWNS.put(uuid, 0);
                    NEEDS_SYNC.put(uuid, false);
                    continue;
                }

                updateWeathering(player, uuid);

                // The cooldown is read before it is decremented, and the sync check uses the read
                // value. A sync sets 20; the following ticks read 20, 19, ..., 1 and store one
                // less. Only the tick that reads 0 may sync again, so syncs are at least 21 ticks
                // apart.
                int cooldown = SYNC_COOLDOWNS.getOrDefault(uuid, 0);
                if (cooldown > 0) {
                    SYNC_COOLDOWNS.put(uuid, cooldown - 1);
                }

                boolean shouldSync = NEEDS_SYNC.getOrDefault(uuid, false);
                // A pending change waits here until the cooldown reaches zero; nothing is sent
                // while no change is pending.
                if (shouldSync && cooldown <= 0) {
                    WeatheringNetworking.syncToClients(player);
                    NEEDS_SYNC.put(uuid, false);
                    SYNC_COOLDOWNS.put(uuid, 20); 
                }
            }
        });
    }

    /**
     * Everything is computed into local new* copies first, so each rule starts from the values
     * stored at the start of this tick, and the snapping and write-back below can compare old
     * against new.
     */
    private static void updateWeathering(class_3222 player, UUID uuid) {
        WeatheringConfig config = WeatheringConfig.get();
        
        // Layer index i matches the dirt type codes 0 to 3 from getBlockDirtType, so a resolved
        // type selects its own layer.
        float[] oldLayers = new float[4];
        float[] newLayers = new float[4];
        for (int i = 0; i < 4; i++) {
            oldLayers[i] = WeatheringDataManager.getDirtLayer(uuid, i);
            newLayers[i] = oldLayers[i];
        }

        float oldBlood = WeatheringDataManager.getBlood(uuid);
        float oldWet = WeatheringDataManager.getWetness(uuid);
        float oldChar = WeatheringDataManager.getCharred(uuid);
        float oldFrost = WeatheringDataManager.getFrost(uuid);

        float newBlood = oldBlood;
        float newWet = oldWet;
        float newChar = oldChar;
        float newFrost = oldFrost;

        class_243 lastPos = LAST_POSITIONS.get(uuid);
        class_243 currentPos = player.method_19538();
        // Without a stored position the tick only records one and changes nothing.
        if (lastPos == null) { LAST_POSITIONS.put(uuid, currentPos); return; }

        double dx = currentPos.field_1352 - lastPos.field_1352;
        double dz = currentPos.field_1350 - lastPos.field_1350;
        double distanceSq = dx * dx + dz * dz;
        // Movement counts only when the squared dx/dz distance exceeds 0.0001, that is more than
        // 0.01 per tick, and both player flags tested here are false; the third component is
        // ignored.
        boolean isMoving = distanceSq > 0.0001 && !player.method_7325() && !player.method_31549().field_7479;

        class_2338 pos = player.method_24515();
        class_6880<class_1959> biome = player.method_37908().method_23753(pos);
        boolean isCold = biome.comp_349().method_33599(pos);
        // In water when touching or inside water, or when the block at the feet holds water
        boolean inWater = player.method_5799() || player.method_5816() || player.method_37908().method_8316(pos).method_15767(class_3486.field_15517);

        // --- ACTIVE WASHING MECHANIC ---
        int washTicks = WASHING_TIMERS.getOrDefault(uuid, 0);
        // An active wash takes priority over every environment rule in the else branch for this
        // tick.
        if (washTicks > 0) {
            WASHING_TIMERS.put(uuid, washTicks - 1);
            // At 0.017 per tick a full layer of 1.0 empties in about 59 ticks; frost at 0.03
            // clears in about 34, and wetness rises from 0 to 1 in 50.
            float washRate = 0.017f;
            for (int i=0; i<4; i++) newLayers[i] = Math.max(0.0f, oldLayers[i] - washRate);
            newBlood = Math.max(0.0f, oldBlood - washRate);
            newChar = Math.max(0.0f, oldChar - washRate);
            newFrost = Math.max(0.0f, oldFrost - 0.03f);
            newWet = Math.min(1.0f, oldWet + 0.02f);


            class_3218 serverWorld = player.method_51469();
            if (serverWorld != null) {
                // Each of the three particle kinds is gated by its own fresh draw, compared with
                // 0.35f, 0.25f and 0.2f. Each is placed around the player with horizontal offsets
                // of up to half the 0.5 or 0.4 multiplier on either side.
                if (player.method_59922().method_43057() < 0.35f) {
                    serverWorld.method_14199(
                            class_2398.field_11213,
                            player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.5,
                            player.method_23318() + 0.3 + player.method_59922().method_43058() * 1.0,
                            player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.5,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }
                if (player.method_59922().method_43057() < 0.25f) {
                    serverWorld.method_14199(
                            class_2398.field_11232,
                            player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.4,
                            player.method_23318() + 0.5 + player.method_59922().method_43058() * 0.8,
                            player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.4,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }
                if (player.method_59922().method_43057() < 0.2f) {
                    serverWorld.method_14199(
                            class_2398.field_28479,
                            player.method_23317() + (player.method_59922().method_43058() - 0.5) * 0.5,
                            player.method_23318() + 0.2 + player.method_59922().method_43058() * 1.2,
                            player.method_23321() + (player.method_59922().method_43058() - 0.5) * 0.5,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }

                // Sound timing uses the timer value from before this tick's decrement: at 24 both
                // sounds play, at 16 only the first.
                if (washTicks % 8 == 0) {
                    serverWorld.method_43128(
                            null,
                            player.method_23317(),
                            player.method_23318(),
                            player.method_23321(),
                            class_3417.field_14953,
                            class_3419.field_15248,
                            0.45f,
                            1.3f
                    );
                }
                if (washTicks % 12 == 0) {
                    serverWorld.method_43128(
                            null,
                            player.method_23317(),
                            player.method_23318(),
                            player.method_23321(),
                            class_3417.field_14737,
                            class_3419.field_15248,
                            0.25f,
                            1.5f
                    );
                }
            }

            // The wash ends early only once the stored dirt value, the new blood and the new char
            // are all zero and fewer than 15 ticks remain; otherwise it runs down to zero. getDirt
            // reads stored data, which this tick has not written yet.
            if (WeatheringDataManager.getDirt(uuid) <= 0 && newBlood <= 0 && newChar <= 0 && washTicks < 15) {
                WASHING_TIMERS.remove(uuid);
            }
        } else {
            // While method_5809 is true, wetness and frost are cleared outright and char grows by
            // sootAccumulationRate. That rate is added unscaled, unlike the rates divided by
            // 1,000,000 elsewhere.
            if (player.method_5809()) {
                newWet = 0.0f;
                newChar = Math.min(1.0f, oldChar + config.sootAccumulationRate);
                newFrost = 0.0f;
            } else {
                // Char falls through three exclusive cases in priority order: water, then the
                // world and position checks that select the rain rates, then natural dispersal.
                if (inWater) {
                    newChar = Math.max(0.0f, oldChar - config.sootWaterWashRate);
                } else if (player.method_37908().method_8419() && player.method_37908().method_8311(pos)) {
                    newChar = Math.max(0.0f, oldChar - config.sootRainWashRate);
                } else {
                    newChar = Math.max(0.0f, oldChar - (config.sootNaturalDispersalRate / 1000000.0f));
                }

                // Wetness rises 0.05 per tick in water, full in 20 ticks, and 0.02 under the rain
                // checks, full in 50; otherwise it dries by wetnessDryRate over 1,000,000.
                if (inWater) {
                    newWet = Math.min(1.0f, oldWet + 0.05f); 
                } else if (player.method_37908().method_8419() && player.method_37908().method_8311(pos)) {
                    newWet = Math.min(1.0f, oldWet + 0.02f); 
                } else {
                    newWet = Math.max(0.0f, oldWet - (config.wetnessDryRate / 1000000.0f));
                }

                // Frost cases are tried in order, so water melting wins over method_32312
                // freezing, which wins over the isCold growth.
                if (inWater) {
                    newFrost = Math.max(0.0f, oldFrost - (config.frostMeltingWaterRate / 1000000.0f));
                } else if (player.method_32312() > 0) {
                    newFrost = Math.min(1.0f, oldFrost + (config.frostFreezeSnowRate / 1000000.0f));
                } else if (isCold) {
                    if (player.method_37908().method_8419() && player.method_37908().method_8311(pos)) {
                        // With frostStormRate 1000 the step is 0.001 + 0.001 = 0.002 per tick,
                        // filling from zero in 500 ticks; without the rain checks the flat 0.0005
                        // takes 2000 ticks.
                        newFrost = Math.min(1.0f, oldFrost + (config.frostStormRate / 1000000.0f) + 0.001f);
                    } else {
                        newFrost = Math.min(1.0f, oldFrost + 0.0005f); 
                    }
                } else {
                    // While frost was present, half of each warm melt step becomes wetness; for
                    // example, frostMeltingWarmRate 2000 melts 0.002 and wets 0.001 per tick.
                    float meltRate = config.frostMeltingWarmRate / 1000000.0f;
                    newFrost = Math.max(0.0f, oldFrost - meltRate);
                    if (oldFrost > 0.0f) {
                        newWet = Math.min(1.0f, newWet + (meltRate * 0.5f));
                    }

                    // Warm weather thaws snow, which always lives in layer 3. Without layering,
                    // it thaws only while the current dirt type is 3.
                    if (config.enableLayering || WeatheringDataManager.getDirtType(uuid) == 3) {
                        // At a fixed 0.002 per tick, a full snow layer thaws in 500 ticks.
                        newLayers[3] = Math.max(0.0f, oldLayers[3] - 0.002f);
                    }
                }
            }

            // Water strips every layer and blood at once; the rain rates apply only outside isCold
            // positions, so cold rain never washes dirt or blood.
            if (inWater) {
                for (int i=0; i<4; i++) newLayers[i] = Math.max(0.0f, oldLayers[i] - (config.waterDirtWashRate / 1000000.0f));
                newBlood = Math.max(0.0f, oldBlood - (config.waterBloodWashRate / 1000000.0f));
            } else if (player.method_37908().method_8419() && player.method_37908().method_8311(pos) && !isCold) {
                for (int i=0; i<4; i++) newLayers[i] = Math.max(0.0f, oldLayers[i] - (config.rainDirtWashRate / 1000000.0f));
                newBlood = Math.max(0.0f, oldBlood - (config.rainBloodWashRate / 1000000.0f));
            }
        }

        // Movement & additive accumulation logic
        int resolvedType = -1;
        // No dirt accumulates in water or while standing still, and resolvedType then stays -1.
        if (isMoving && !inWater) {
            // With dirtAccumulationRate 1.0 and dirtSprintingMultiplier 2.0, factor is 2.0 while
            // method_5624 is true and 1.0 otherwise.
            float factor = (player.method_5624() ? config.dirtSprintingMultiplier : 1.0f) * config.dirtAccumulationRate;
            class_2680 below = player.method_25936();
            class_2680 inside = player.method_37908().method_8320(pos);

            // The block at the position wins. Only a -1 or -2 result falls back to the block
            // below, and a -1 from below leaves the first result in place; a -3 inside never falls
            // back.
            resolvedType = getBlockDirtType(inside);
            if (resolvedType == -1 || resolvedType == -2) {
                int belowType = getBlockDirtType(below);
                if (belowType != -1) resolvedType = belowType;
            }

            // A remaining -2 means no keyword matched either block, so the biome decides, forced
            // to 2 when method_10264 is below 50. For example, an unmatched block in a desert
            // biome gives 1 but gives 2 below that height.
            if (resolvedType == -2) {
                resolvedType = getBiomeDirtType(player);
                if (player.method_24515().method_10264() < 50) {
                    resolvedType = 2;
                }
            }

            // A -3 block cleans instead of soiling, lowering every layer by carpetCleaningRate
            // over 1,000,000; a remaining -1 matches neither branch and does nothing.
            if (resolvedType == -3) {
                for (int i=0; i<4; i++) newLayers[i] = Math.max(0.0f, newLayers[i] - (config.carpetCleaningRate / 1000000.0f));
            } else if (resolvedType >= 0 && resolvedType < 4) {
                int oldType = WeatheringDataManager.getDirtType(uuid);
                if (oldType != resolvedType) {
                    WeatheringDataManager.setDirtType(uuid, resolvedType);
                }

                int targetLayer = resolvedType;
                // The biome category is recorded for the layer being dirtied. Keywords are matched
                // in order on the lower-cased id path, so mangrove_swamp gives 1 and snowy_taiga
                // gives 3; an absent key matches nothing and gives 0.
                class_2960 biomeId = biome.method_40230().map(k -> k.method_29177()).orElse(null);
                String biomePath = biomeId != null ? biomeId.method_12832().toLowerCase() : "";
                int biomeType = 0;
                if (biomePath.contains("swamp") || biomePath.contains("mangrove")) biomeType = 1;
                else if (biomePath.contains("jungle")) biomeType = 2;
                else if (biomePath.contains("taiga") || biomePath.contains("snowy") || biomePath.contains("cold") || biomePath.contains("frozen") || biomePath.contains("ice")) biomeType = 3;
                else if (biomePath.contains("badlands") || biomePath.contains("mesa")) biomeType = 4;
                WeatheringDataManager.setLayerBiomeType(uuid, targetLayer, biomeType);

                float rate = 0.0f;
                // Type 0 refines its rate by the block below, even when the type came from the
                // block inside.
                if (resolvedType == 0) {
                    String blockId = below.method_26204().method_9539().toLowerCase();
                    if (blockId.contains("mud") || blockId.contains("clay")) {
                        rate = config.dirtMudClayRate;
                    } else {
                        rate = config.dirtBaseRate;
                    }
                } else if (resolvedType == 1) {
                    rate = config.dirtSandRate;
                } else if (resolvedType == 2) {
                    rate = config.dirtStoneDustRate;
                } else if (resolvedType == 3) {
                    rate = config.dirtSnowIceRate;
                }
                
                // Dirt rates are per million per tick; for example, dirtBaseRate 500 with factor
                // 2.0 adds 0.001 per tick, filling the layer in 1000 ticks.
                float tickIncrement = (rate / 1000000.0f) * factor;
                float oldVal = newLayers[targetLayer];
                newLayers[targetLayer] = Math.min(1.0f, oldVal + tickIncrement);

                // Promotion fires once, on the tick the layer first crosses above 0.01 from at or
                // below it.
                if (oldVal <= 0.01f && newLayers[targetLayer] > 0.01f) {
                    WeatheringDataManager.promoteLayerToTop(uuid, targetLayer);
                }
            }
        }

        // Snapping to zero applies only to falling values, so small amounts still growing from
        // zero, such as frost rising 0.0005 per tick, are not wiped.
        if (newWet < oldWet && newWet < 0.005f) newWet = 0.0f;
        if (newChar < oldChar && newChar < 0.005f) newChar = 0.0f;
        if (newFrost < oldFrost && newFrost < 0.005f) newFrost = 0.0f;
        if (newBlood < oldBlood && newBlood < 0.005f) newBlood = 0.0f;
        for (int i=0; i<4; i++) {
            if (newLayers[i] < oldLayers[i] && newLayers[i] < 0.005f) newLayers[i] = 0.0f;
        }

        // Above 0.01 the mask getter is called, at zero or below the mask is reset to 0, and
        // values in between leave it unchanged.
        for (int i = 0; i < 4; i++) {
            if (newLayers[i] > 0.01f) {
                WeatheringDataManager.getDirtLayerMask(uuid, i);
            } else if (newLayers[i] <= 0.0f) {
                WeatheringDataManager.setDirtLayerMask(uuid, i, 0);
            }
        }
        // Blood, wetness, char and frost follow the same rule, but their getter runs only while
        // the matching mask map has no entry for this player.
        if (newBlood > 0.01f && !WeatheringDataManager.BLOOD_MASKS.containsKey(uuid)) {
            WeatheringDataManager.getBloodMaskIndex(uuid);
        } else if (newBlood <= 0.0f) {
            WeatheringDataManager.setBloodMaskIndex(uuid, 0);
        }

        if (newWet > 0.01f && !WeatheringDataManager.WET_MASKS.containsKey(uuid)) {
            WeatheringDataManager.getWetMaskIndex(uuid);
        } else if (newWet <= 0.0f) {
            WeatheringDataManager.setWetMaskIndex(uuid, 0);
        }

        if (newChar > 0.01f && !WeatheringDataManager.CHAR_MASKS.containsKey(uuid)) {
            WeatheringDataManager.getCharMaskIndex(uuid);
        } else if (newChar <= 0.0f) {
            WeatheringDataManager.setCharMaskIndex(uuid, 0);
        }

        if (newFrost > 0.01f && !WeatheringDataManager.FROST_MASKS.containsKey(uuid)) {
            WeatheringDataManager.getFrostMaskIndex(uuid);
        } else if (newFrost <= 0.0f) {
            WeatheringDataManager.setFrostMaskIndex(uuid, 0);
        }

        // The position is stored on every completed update, so the next isMoving test spans
        // exactly one tick.
        LAST_POSITIONS.put(uuid, currentPos);

        boolean dirtChanged = false;
        // The comparison is an exact float comparison, so only layers whose value actually changed
        // are written.
        for (int i=0; i<4; i++) {
            if (oldLayers[i] != newLayers[i]) {
                dirtChanged = true;
                WeatheringDataManager.setDirtLayer(uuid, i, newLayers[i]);
            }
        }

        // Any change writes all four scalar levels together and marks the player for the next
        // allowed sync.
        if (dirtChanged || oldBlood != newBlood || oldWet != newWet || oldChar != newChar || oldFrost != newFrost) {
            WeatheringDataManager.setBlood(uuid, newBlood);
            WeatheringDataManager.setWetness(uuid, newWet);
            WeatheringDataManager.setCharred(uuid, newChar);
            WeatheringDataManager.setFrost(uuid, newFrost);
            NEEDS_SYNC.put(uuid, true);
        }

        // Debug Tracker Every 100 ticks
        if (player.field_6012 % 100 == 0) {
            System.out.println("[SkinWeathering Server Debug] \u00d0\u02dc\u00d0\u00b3\u00d1\u20ac\u00d0\u00be\u00d0\u00ba: " + player.method_5477().getString() +
                    " | isCold (\u00d1\u2026\u00d0\u00be\u00d0\u00bb\u00d0\u00be\u00d0\u00b4\u00d0\u00bd\u00d1\u2039\u00d0\u00b9): " + isCold +
                    " | Frost: " + WeatheringDataManager.getFrost(uuid) +
                    " | Snow: " + WeatheringDataManager.getDirtLayer(uuid, 3) +
                    " | \u00d0\u2018\u00d0\u00b8\u00d0\u00be\u00d0\u00bc: " + player.method_37908().method_30349().method_30530(class_7924.field_41236).method_10221(biome.comp_349()) +
                    " | \u00d0\u0178\u00d0\u00be\u00d0\u00b7\u00d0\u00b8\u00d1\u2020\u00d0\u00b8\u00d1\u008f: " + pos);
        }
    }

    /**
     * Returns -1 when method_26215 is true, -3 for cleaning surfaces, 3 for snow or ice, 1 for
     * sand, 2 for stone-like, 0 for soil and -2 for no match. Checks run in this order on the
     * lower-cased id, so stone_bricks and smooth_stone give -3, and sandstone gives 1 rather than
     * 2.
     */
    private static int getBlockDirtType(class_2680 state) {
        if (state.method_26215()) return -1; 
        String blockId = state.method_26204().method_9539().toLowerCase();

        if (state.method_26164(class_3481.field_15471) || state.method_26164(class_3481.field_15479) ||
                blockId.contains("carpet") || blockId.contains("wool") ||
                blockId.contains("brick") || blockId.contains("terracotta") || blockId.contains("concrete") ||
                blockId.contains("smooth_stone") || blockId.contains("glass") || blockId.contains("quartz")) {
            return -3; 
        }

        if (state.method_26164(class_3481.field_29823) || blockId.contains("snow") || blockId.contains("ice")) {
            return 3;
        }

        if (state.method_26164(class_3481.field_15466) || blockId.contains("sand")) {
            return 1;
        }

        if (state.method_26164(class_3481.field_25806) || state.method_26164(class_3481.field_25807) ||
                blockId.contains("stone") || blockId.contains("deepslate") ||
                blockId.contains("andesite") || blockId.contains("diorite") ||
                blockId.contains("granite") || blockId.contains("ore") ||
                blockId.contains("tuff") || blockId.contains("basalt") ||
                blockId.contains("blackstone") || blockId.contains("netherrack") ||
                blockId.contains("end_stone") || blockId.contains("cobble") ||
                blockId.contains("gravel")) {
            return 2;
        }

        // Soil keywords are tested last, so an id already matched by an earlier group never
        // reaches them.
        if (blockId.contains("dirt") || blockId.contains("grass") || blockId.contains("mud") ||
                blockId.contains("clay") || blockId.contains("podzol") ||
                blockId.contains("mycelium") || blockId.contains("farmland") ||
                blockId.contains("root") || blockId.contains("moss")) {
            return 0;
        }

        return -2; 
    }

    /**
     * Gives the fallback type from the biome at the player's block. Cold keywords are tested
     * before sandy ones, so snowy_beach gives 3 rather than 1; a missing key or no match gives 0.
     */
    private static int getBiomeDirtType(class_3222 player) {
        class_6880<class_1959> biomeEntry = player.method_37908().method_23753(player.method_24515());
        class_2960 id = biomeEntry.method_40230().map(k -> k.method_29177()).orElse(null);
        if (id == null) return 0;
        String path = id.method_12832().toLowerCase();

        if (path.contains("snow") || path.contains("frozen") || path.contains("ice") ||
                path.contains("cold") || path.contains("slopes") || path.contains("peaks") || path.contains("taiga")) {
            return 3;
        }

        if (path.contains("desert") || path.contains("beach") || path.contains("badlands") ||
                path.contains("sand") || path.contains("savanna")) {
            return 1;
        }

        return 0;
    }

    /**
     * Removes the player from all four maps, so a UUID ticked again goes through first-tick
     * seeding; levels stored in WeatheringDataManager are not touched here.
     */
    public static void cleanupPlayer(UUID uuid) {
        LAST_POSITIONS.remove(uuid);
        SYNC_COOLDOWNS.remove(uuid);
        NEEDS_SYNC.remove(uuid);
        WASHING_TIMERS.remove(uuid);
    }
}
