/*
 * Server-side setup for a skin-weathering system. It keeps per-entity dirt, blood, char and
 * related visual state in WeatheringDataManager, keyed by UUID, and pushes that state to clients
 * through WeatheringNetworking. onInitialize registers two server-to-client payload types, a
 * particle, the server ticker and a set of event listeners: damage adds blood, loading in
 * swamp-like biomes adds dirt, soap starts a wash timer that WeatheringServerTicker also holds,
 * and death or disconnect wipes the stored state. Handlers that change an entity's state call
 * syncToClients afterwards. Operator commands under "weathering" edit the caller's own state or
 * the dirt accumulation rate stored in WeatheringConfig.
 */
package com.example.weathering;

import com.example.weathering.network.RegistrySyncPayload;
import com.example.weathering.network.WeatheringNetworking;
import com.example.weathering.network.WeatheringSyncPayload;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatheringMod implements ModInitializer {
    public static final String MOD_ID = "skin_weathering";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Created once as a static, so the same instance is registered under
     * skin_weathering:blood_drip and can be referenced elsewhere; FabricParticleTypes.simple()
     * gives a particle type that carries no parameters.
     */
    public static final class_2400 BLOOD_DRIP_PARTICLE = FabricParticleTypes.simple();

    /**
     * Payload types are registered before any listener, because the listeners send these payloads
     * and Fabric needs a payload type registered before it can be sent.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Adaptive Skin Weathering initialized with Dynamic Settings.");

        // Регистрация пакетов
        PayloadTypeRegistry.playS2C().register(WeatheringSyncPayload.ID, WeatheringSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RegistrySyncPayload.ID, RegistrySyncPayload.CODEC);

        // Регистрация частиц
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "blood_drip"), BLOOD_DRIP_PARTICLE);

        // Запуск тикера сервера
        WeatheringServerTicker.register();

        // Обработка респавна игрока
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // A respawn after death arrives with alive set to false, so only then is the stored
            // weathering state dropped and the ticker's data for this UUID released. The new
            // player object keeps the same UUID, which is why clearing by UUID is enough. The
            // cleared state is then synced so clients stop drawing the old layers.
            if (!alive) {
                UUID uuid = newPlayer.method_5667();
                WeatheringDataManager.clear(uuid);
                WeatheringServerTicker.cleanupPlayer(uuid);
                WeatheringNetworking.syncToClients(newPlayer);
            }
        });

        // Сброс эффектов при выходе
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Both the data store and the ticker are cleared for the leaving player, so nothing
            // keyed by that UUID outlives the connection and a later join starts from empty state.
            UUID uuid = handler.method_32311().method_5667();
            WeatheringDataManager.clear(uuid);
            WeatheringServerTicker.cleanupPlayer(uuid);
        });

        // Синхронизируем реестр при входе игрока
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Sends the registry payload to the joining player only, not to everyone on the
            // server.
            WeatheringNetworking.sendRegistrySync(handler.method_32311());
        });

        // Синхронизируем данные при начале трекинга сущности (для зомби и других мобов)
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, player) -> {
            // Fires when a player starts tracking an entity, and only living entities are synced.
            // A mob that comes into view, such as a zombie that got bloody out of sight, then
            // appears with its current layers instead of clean.
            if (trackedEntity instanceof class_1309 livingEntity) {
                WeatheringNetworking.syncToClients(livingEntity);
            }
        });

        // Swamp zombies spawn with dirt layer
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            var cfg = WeatheringConfig.get();
            if (cfg.swampZombiesSpawnDirty && entity instanceof class_1642 zombie) {
                class_2338 pos = zombie.method_24515();
                class_6880<class_1959> biomeEntry = world.method_23753(pos);
                // The biome holder is mapped back to its identifier through the world's biome
                // registry; when that lookup gives null, the zombie is left unchanged.
                class_2960 biomeId = world.method_30349().method_30530(class_7924.field_41236)
                    .method_10221(biomeEntry.comp_349());
                if (biomeId != null) {
                    // The id path is lowercased and matched by substring, ignoring the namespace.
                    // For example, mangrove_swamp matches on both words, and a biome from any
                    // namespace whose path contains either word also qualifies.
                    String path = biomeId.method_12832().toLowerCase();
                    if (path.contains("swamp") || path.contains("mangrove")) {
                        UUID uuid = zombie.method_5667();
                        // Dirt type 0 is set along with the configured level, and a fresh mask
                        // index in 1..9999 is drawn so that neighbouring swamp zombies get
                        // different dirt patterns.
                        WeatheringDataManager.setDirt(uuid, cfg.swampZombiesSpawnDirtLevel);
                        WeatheringDataManager.setDirtType(uuid, 0);
                        WeatheringDataManager.setDirtMaskIndex(uuid, ThreadLocalRandom.current().nextInt(9999) + 1);
                        WeatheringNetworking.syncToClients(zombie);
                    }
                }
            }
        });

        // Использование мыла (с кулдауном)
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // The held item is identified by its registry id string, so the check needs no
            // compile-time reference to the soap item.
            class_1799 stack = player.method_5998(hand);
            String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();

            if (id.equals("supplementaries:soap")) {
                // State changes happen only on the server side; on the client the callback falls
                // through to the same success result, so both sides treat the use as handled.
                if (!world.method_8608()) {
                    UUID uuid = player.method_5667();
                    // Cleaning counts as needed only when dirt, blood or char is above 0.02, so a
                    // nearly clean player gets no wash, no sound and no soap consumed.
                    boolean needsCleaning = WeatheringDataManager.getDirt(uuid) > 0.02f ||
                            WeatheringDataManager.getBlood(uuid) > 0.02f ||
                            WeatheringDataManager.getCharred(uuid) > 0.02f;

                    // The soap is ignored while a wash timer is still running. Returning early
                    // stops a held item from firing repeated washes and sounds, and from being
                    // consumed twice; success, as on the client, keeps the item's own use action
                    // out.
                    if (WeatheringServerTicker.WASHING_TIMERS.getOrDefault(uuid, 0) > 0) {
                        return class_1271.method_22427(stack);
                    }

                    // The timer is set to 60 and read by WeatheringServerTicker. Passing null as
                    // the player to the sound call plays the sound for everyone nearby, including
                    // the user.
                    if (needsCleaning) {
                        WeatheringServerTicker.WASHING_TIMERS.put(uuid, 60);
                        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_29543, class_3419.field_15248, 1.0f, 1.1f);

                        // Soap is used up only when that player ability flag is unset and
                        // consumeSoap is enabled. If nothing needed cleaning, this point is never
                        // reached and the stack is left as is.
                        if (!player.method_31549().field_7477 && WeatheringConfig.get().consumeSoap) {
                            stack.method_7934(1);
                        }
                    }
                }
                return class_1271.method_22427(stack);
            } else {
                // Any item other than the soap gets method_22430 with its stack untouched, so this
                // callback does nothing for it.
                return class_1271.method_22430(stack);
            }
        });

        // The listener always returns true, so damage is never cancelled here; blood is recorded
        // only as a side effect.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            var cfg = WeatheringConfig.get();
            if (isPhysicalDamage(source)) {
                // Скелеты не покрываются кровью
                if (cfg.skeletonImmunity && entity instanceof class_1547) {
                    return true; // Урон проходит без накопления крови
                }

                UUID uuid = entity.method_5667();
                float currentBlood = WeatheringDataManager.getBlood(uuid);

                // Базовое увеличение от процента здоровья + умножитель из конфига
                float damageRatio = amount / entity.method_6063();
                float bloodAdded = damageRatio * cfg.bloodDamageMultiplier;

                // Для зомби свой множитель накопления крови
                if (entity instanceof class_1642) {
                    bloodAdded *= cfg.zombieBloodAccumulationMultiplier;
                }

                WeatheringDataManager.setBlood(uuid, currentBlood + bloodAdded);

                // Новая маска крови при первом попадании (если до удара крови не было)
                if (currentBlood <= 0.0f && bloodAdded > 0.0f) {
                    int randomBloodIndex = ThreadLocalRandom.current().nextInt(9999) + 1;
                    WeatheringDataManager.setBloodMaskIndex(uuid, randomBloodIndex);
                }

                WeatheringNetworking.syncToClients(entity);
            }
            return true;
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid = handler.method_32311().method_5667();
            WeatheringDataManager.clear(uuid);
            WeatheringServerTicker.cleanupPlayer(uuid);
        });

        // The root node requires permission level 2, so every subcommand is for operators only.
        // Player subcommands act on the executing player and return 0 when the source has no
        // player, for example the server console.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("weathering")
                    .requires(source -> source.method_9259(2))

                    // ==========================================
                    // КОМАНДЫ (Грязь, кровь, очистка)
                    // ==========================================
                    .then(class_2170.method_9247("dirt").executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        if (player == null) return 0;
                        UUID uuid = player.method_5667();
                        // Sets dirt to the full level of 1.0 and draws a new mask index in 1..9999
                        // so each use shows a different pattern; the feedback message appends that
                        // index.
                        WeatheringDataManager.setDirt(uuid, 1.0f);
                        int randomDirtIndex = ThreadLocalRandom.current().nextInt(9999) + 1;
                        WeatheringDataManager.setDirtMaskIndex(uuid, randomDirtIndex);
                        WeatheringNetworking.syncToClients(player);
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00d0\u2019\u00d1\u2039 \u00d0\u00bf\u00d0\u00be\u00d0\u00bb\u00d0\u00bd\u00d0\u00be\u00d1\u0081\u00d1\u201a\u00d1\u0152\u00d1\u017d \u00d0\u00bf\u00d0\u00be\u00d0\u00ba\u00d1\u20ac\u00d1\u2039\u00d0\u00bb\u00d0\u00b8\u00d1\u0081\u00d1\u0152 \u00d0\u00b3\u00d1\u20ac\u00d1\u008f\u00d0\u00b7\u00d1\u0152\u00d1\u017d! (\u00d0\u2019\u00d1\u2039\u00d0\u00b1\u00d1\u20ac\u00d0\u00b0\u00d0\u00bd \u00d1\u0081\u00d0\u00b8\u00d0\u00b4 #" + randomDirtIndex + ")"), false);
                        return 1;
                    }))
                    .then(class_2170.method_9247("blood").executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        if (player == null) return 0;
                        UUID uuid = player.method_5667();
                        // Same steps as the dirt command, applied to the blood level and blood
                        // mask index.
                        WeatheringDataManager.setBlood(uuid, 1.0f);
                        int randomBloodIndex = ThreadLocalRandom.current().nextInt(9999) + 1;
                        WeatheringDataManager.setBloodMaskIndex(uuid, randomBloodIndex);
                        WeatheringNetworking.syncToClients(player);
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00d0\u2019\u00d1\u2039 \u00d0\u00bf\u00d0\u00be\u00d0\u00ba\u00d1\u20ac\u00d1\u2039\u00d0\u00bb\u00d0\u00b8\u00d1\u0081\u00d1\u0152 \u00d0\u00ba\u00d1\u20ac\u00d0\u00be\u00d0\u00b2\u00d1\u0152\u00d1\u017d! (\u00d0\u2019\u00d1\u2039\u00d0\u00b1\u00d1\u20ac\u00d0\u00b0\u00d0\u00bd \u00d1\u0081\u00d0\u00b8\u00d0\u00b4 #" + randomBloodIndex + ")"), false);
                        return 1;
                    }))
                    .then(class_2170.method_9247("clear").executes(context -> {
                        class_3222 player = context.getSource().method_44023();
                        if (player == null) return 0;
                        UUID uuid = player.method_5667();
                        // After clear wipes the stored levels, each of the four mask indices is
                        // set to 0, a value the random draws in this class never produce.
                        WeatheringDataManager.clear(uuid);
                        WeatheringDataManager.setDirtMaskIndex(uuid, 0);
                        WeatheringDataManager.setBloodMaskIndex(uuid, 0);
                        WeatheringDataManager.setWetMaskIndex(uuid, 0);
                        WeatheringDataManager.setCharMaskIndex(uuid, 0);
                        WeatheringNetworking.syncToClients(player);
                        context.getSource().method_9226(() -> class_2561.method_43470("\u00d0\u2019\u00d0\u00b0\u00d1\u02c6 \u00d0\u00bf\u00d0\u00b5\u00d1\u20ac\u00d1\u0081\u00d0\u00be\u00d0\u00bd\u00d0\u00b0\u00d0\u00b6 \u00d0\u00be\u00d1\u2021\u00d0\u00b8\u00d1\u2030\u00d0\u00b5\u00d0\u00bd!"), false);
                        return 1;
                    }))

                    // ==========================================
                    // КОМАНДЫ (Тряска)
                    // ==========================================
                    .then(class_2170.method_9247("shake")
                            .then(class_2170.method_9247("enable").executes(context -> {
                                class_3222 player = context.getSource().method_44023();
                                if (player == null) return 0;
                                UUID uuid = player.method_5667();
                                // The shake flag lives in the same per-UUID store and is synced
                                // right away, just like the weathering layers.
                                WeatheringDataManager.setShakeDisabled(uuid, false);
                                WeatheringNetworking.syncToClients(player);
                                context.getSource().method_9226(() -> class_2561.method_43470("Тряска включена!"), false);
                                return 1;
                            }))

                            .then(class_2170.method_9247("disable").executes(context -> {
                                class_3222 player = context.getSource().method_44023();
                                if (player == null) return 0;
                                UUID uuid = player.method_5667();
                                WeatheringDataManager.setShakeDisabled(uuid, true);
                                WeatheringNetworking.syncToClients(player);
                                context.getSource().method_9226(() -> class_2561.method_43470("Тряска отключена!"), false);
                                return 1;
                            }))

                            // shake <value> — устанавливает интенсивность, отрицательное значение = автомат
                            .then(class_2170.method_9244("value", FloatArgumentType.floatArg(-1.0f, 1.0f)).executes(context -> {
                                class_3222 player = context.getSource().method_44023();
                                if (player == null) return 0;
                                float val = FloatArgumentType.getFloat(context, "value");
                                UUID uuid = player.method_5667();
                                WeatheringDataManager.setShakeIntensity(uuid, val);
                                WeatheringNetworking.syncToClients(player);
                                if (val < 0) {
                                    context.getSource().method_9226(() -> class_2561.method_43470("Тряска возвращена в автоматический режим (от холода)"), false);
                                } else {
                                    context.getSource().method_9226(() -> class_2561.method_43470("Интенсивность тряски установлена на " + String.format("%.2f", val)), false);
                                }
                                return 1;
                            }))
                    )

                    // ==========================================
                    // КОМАНДЫ (Дыхание)
                    // ==========================================
                    .then(class_2170.method_9247("breath")
                            .then(class_2170.method_9247("enable").executes(context -> {
                                class_3222 player = context.getSource().method_44023();
                                if (player == null) return 0;
                                UUID uuid = player.method_5667();
                                // The breathing toggle is stored per UUID and synced in the same
                                // way as the shake flags.
                                WeatheringDataManager.setBreathingDisabled(uuid, false);
                                WeatheringNetworking.syncToClients(player);
                                context.getSource().method_9226(() -> class_2561.method_43470("Дыхание включено!"), false);
                                return 1;
                            }))
                            .then(class_2170.method_9247("disable").executes(context -> {
                                class_3222 player = context.getSource().method_44023();
                                if (player == null) return 0;
                                UUID uuid = player.method_5667();
                                WeatheringDataManager.setBreathingDisabled(uuid, true);
                                WeatheringNetworking.syncToClients(player);
                                context.getSource().method_9226(() -> class_2561.method_43470("Дыхание отключено!"), false);
                                return 1;
                            }))
                    )

                    // ==========================================
                    // КОМАНДЫ (Скорость загрязнения из конфига)
                    // ==========================================
                    .then(class_2170.method_9247("rate")
                            .executes(context -> {
                                // Вывод текущего значения (Purely informational)
                                float currentRate = WeatheringConfig.get().dirtAccumulationRate;
                                context.getSource().method_9226(() -> class_2561.method_43470("Текущий множитель скорости загрязнения: " + currentRate), false);
                                return 1;
                            })
                            // Добавляем под-команду для сброса значения по умолчанию
                            .then(class_2170.method_9247("default").executes(context -> {
                                // Writes 2.0 into the shared config object and then calls save(),
                                // so the reset is not kept only in memory.
                                WeatheringConfig.get().dirtAccumulationRate = 2.0f; // Стандартное значение
                                WeatheringConfig.get().save(); // Сохраняем конфиг
                                context.getSource().method_9226(() -> class_2561.method_43470("Множитель скорости загрязнения сброшен на стандартное значение (2.0)"), false);
                                return 1;
                            }))

                            // Установка значения rate <value>
                            .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.0f, 1000.0f)).executes(context -> {
                                float val = FloatArgumentType.getFloat(context, "value");
                                WeatheringConfig.get().dirtAccumulationRate = val;
                                WeatheringConfig.get().save(); // Сохраняем конфиг
                                context.getSource().method_9226(() -> class_2561.method_43470("Множитель скорости загрязнения установлен на: " + val), false);
                                return 1;
                            }))
                    )
            );
        });
    }

    private static boolean isPhysicalDamage(class_1282 source) {
        // Returns true unless the source matches one of four damage-type keys from class_8111.
        // Every other damage type, including any unknown one, counts as physical and adds blood.
        return !source.method_49708(class_8111.field_42349) &&
                !source.method_49708(class_8111.field_42343) &&
                !source.method_49708(class_8111.field_42342) &&
                !source.method_49708(class_8111.field_42354);
    }
}
