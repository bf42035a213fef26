/*
 * Extends the end of affectEntity in the Create class named by the target string, so that fan
 * splashing cleans living entities. For an entity that is alive, it lowers stored dirt, blood and
 * charred levels and raises wetness, each by a rate from WeatheringConfig. It then resets the mask
 * index of any effect that reached zero, spawns particles, sometimes plays a sound, and syncs the
 * entity's data to clients. Nothing happens unless at least one value can still change.
 */
package com.example.weathering.mixin;

import com.example.weathering.WeatheringConfig;
import com.example.weathering.WeatheringDataManager;
import com.example.weathering.network.WeatheringNetworking;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Миксин для мода Create.
 * Внедряется в метод affectEntity класса SplashingType, чтобы
 * вентилятор мог смывать с сущностей грязь, кровь и паль.
 */
@Mixin(targets = "com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes$SplashingType")
public class CreateSplashingTypeMixin {

    /**
     * Uses remap = false because affectEntity belongs to the other mod's class, so Mixin must not
     * remap the name through the game mappings.
     */
    @Inject(method = "affectEntity", at = @At("TAIL"), remap = false)
    private void onAffectEntity(class_1297 entity, class_1937 world, CallbackInfo ci) {
        // Returns whenever the world's method_8608 is true, so the stored data changes only where
        // it is false.
        if (world.method_8608()) return;

        // Skips entities that are not class_1309 and those whose method_5805 is false.
        if (entity instanceof class_1309 livingEntity && livingEntity.method_5805()) {
            UUID uuid = livingEntity.method_5667();
            WeatheringConfig config = WeatheringConfig.get();

            // All four values are read first so the guard below can tell whether anything is left
            // to wash. An entity that is clean and already fully wet gets no particles, sound or
            // sync.
            float oldDirt = WeatheringDataManager.getDirt(uuid);
            float oldBlood = WeatheringDataManager.getBlood(uuid);
            float oldChar = WeatheringDataManager.getCharred(uuid);
            float oldWet = WeatheringDataManager.getWetness(uuid);

            // Если на теле есть хоть какие-то эффекты, которые нужно смыть/изменить
            if (oldDirt > 0 || oldBlood > 0 || oldChar > 0 || oldWet < 1.0f) {
                // Смываем всё, включая паль, на велью из конфига
                float newDirt = Math.max(0, oldDirt - config.createDirtWashRate);
                // Each level is clamped at 0; for example, blood 0.3 with a rate of 0.5 becomes 0
                // rather than -0.2.
                float newBlood = Math.max(0, oldBlood - config.createBloodWashRate);
                float newChar = Math.max(0, oldChar - config.createCharredWashRate);
                // Wetness moves the opposite way and is capped at 1; for example, 0.8 plus a rate
                // of 0.5 gives 1.
                float newWet = Math.min(1.0f, oldWet + config.createWetnessFillRate);

                // All four values are written on every pass, even when only one of them changed.
                WeatheringDataManager.setDirt(uuid, newDirt);
                WeatheringDataManager.setBlood(uuid, newBlood);
                WeatheringDataManager.setCharred(uuid, newChar);
                WeatheringDataManager.setWetness(uuid, newWet);

                // Если эффект полностью смыт, вайпаем "случайность" (индекс паттерна);
                // при появлении влажности выбираем новый случайный индекс
                if (newDirt <= 0) WeatheringDataManager.setDirtMaskIndex(uuid, 0);
                if (newBlood <= 0) WeatheringDataManager.setBloodMaskIndex(uuid, 0);
                if (newChar <= 0) WeatheringDataManager.setCharMaskIndex(uuid, 0);
                if (newWet <= 0) WeatheringDataManager.setWetMaskIndex(uuid, 0);
                else if (oldWet <= 0 && newWet > 0) {
                    // Draws a new index in the range 0 to 9999 only when wetness crosses from zero
                    // or below to above zero, so an entity that is already wet keeps its pattern.
                    WeatheringDataManager.setWetMaskIndex(uuid, livingEntity.method_59922().method_43048(10000));
                }

                // Спавним частицы и иногда проигрываем звук
                if (world instanceof class_3218 serverWorld) {
                    // This particle burst of 14 is always spawned, centred 0.7 above method_23318.
                    serverWorld.method_14199(class_2398.field_11202, livingEntity.method_23317(), livingEntity.method_23318() + 0.7, livingEntity.method_23321(), 14, 0.25, 0.45, 0.25, 0.15);

                    // Each roll is independent, giving per-call chances of 35%, 30% and 12% for
                    // the two extra bursts and the sound.
                    if (world.method_8409().method_43057() < 0.35f) {
                        serverWorld.method_14199(class_2398.field_11204, livingEntity.method_23317(), livingEntity.method_23318() + 0.8, livingEntity.method_23321(), 2, 0.15, 0.3, 0.15, 0.1);
                    }

                    if (world.method_8409().method_43057() < 0.3f) {
                        serverWorld.method_14199(class_2398.field_11247, livingEntity.method_23317(), livingEntity.method_23318() + 0.5, livingEntity.method_23321(), 3, 0.2, 0.3, 0.2, 0.08);
                    }

                    if (world.method_8409().method_43057() < 0.12f) {
                        serverWorld.method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(), livingEntity.method_23321(), class_3417.field_14737, class_3419.field_15254, 0.35f, 1.3f);
                    }
                }
                // Отправляем пакет на клиент
                WeatheringNetworking.syncToClients(livingEntity);
            }
        }
    }
}
