/*
 * Adds a cold-shake wobble to parts of the model after the model's own angle setup finishes.
 * Per-entity values come from WeatheringDataManager, keyed by the entity's UUID. Shake intensity
 * comes from a stored custom value when that value is zero or more, otherwise from the snow layer,
 * and non-empty items in all four checked slots cancel it. When shaking does not apply, field_3674
 * is zeroed on four parts. For class_742 entities, a debug line is also printed every 100 counts
 * of field_6012.
 */
package com.example.weathering.mixin;

import com.example.weathering.WeatheringConfig;
import com.example.weathering.WeatheringDataManager;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Миксин для модели игрока.
 * Отвечает за тряску модели при холоде и за вывод отладочной информации.
 */
@Mixin(class_591.class)
public class BipedEntityModelMixin<T extends class_1309> {

    /**
     * Runs at TAIL, so the original method has already set the angles; plain assignments below
     * replace its values, while += and -= add onto them.
     */
    @Inject(method = "setAngles", at = @At("TAIL"))
    private void onSetAngles(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        // Snow stays 0 when layering is off and the dirt type is not 3, so in that case only
        // customShake can make the model shake.
        float snow = 0.0f;
        // Snow comes from layer 3; without layering, only while the dirt type is 3.
        if (WeatheringConfig.get().enableLayering || WeatheringDataManager.getDirtType(entity.method_5667()) == 3) {
            snow = WeatheringDataManager.getDirtLayer(entity.method_5667(), 3);
        }
        // Any value of zero or more overrides the snow-based intensity, and 0 stops the shake;
        // only a negative value falls back to snow.
        float customShake = WeatheringDataManager.getShakeIntensity(entity.method_5667());
        // Prints only when the world's method_8608 is true, the entity is a class_742, and
        // field_6012 is a multiple of 100, so the line does not appear on every call.
        if (entity.method_37908().method_8608() && entity instanceof class_742 && entity.field_6012 % 100 == 0) {
            boolean hasFullArmorDebug = !entity.method_6118(class_1304.field_6169).method_7960() && !entity.method_6118(class_1304.field_6174).method_7960() && !entity.method_6118(class_1304.field_6172).method_7960() && !entity.method_6118(class_1304.field_6166).method_7960();
            System.out.println("[SkinWeathering Debug] \u00d0\u00a2\u00d1\u20ac\u00d1\u008f\u00d1\u0081\u00d0\u00ba\u00d0\u00b0 \u00d0\u00b8\u00d0\u00b3\u00d1\u20ac\u00d0\u00be\u00d0\u00ba\u00d0\u00b0: "
                    + entity.method_5477().getString() + " | Snow Mask Level: " + snow + " | CustomShake: "
                    + customShake + " | FullArmor: " + hasFullArmorDebug);
        }
        // The branches are checked in order, so a custom value wins even when snow is high.
        float intensity = 0.0f;
        if (customShake >= 0.0f) {
            intensity = customShake;
        } else if (snow > 0.05f) {
            // Maps snow 0.05 to 0 and snow 0.5 to 1, clamped above; for example, snow 0.275 gives
            // 0.225 / 0.45 = 0.5.
            intensity = Math.min(1.0f, (snow - 0.05f) / 0.45f);
        }
        // All four slots must be non-empty to cancel the shake; a single empty slot leaves
        // intensity as computed.
        boolean hasFullArmor = !entity.method_6118(class_1304.field_6169).method_7960() && !entity.method_6118(class_1304.field_6174).method_7960() && !entity.method_6118(class_1304.field_6172).method_7960() && !entity.method_6118(class_1304.field_6166).method_7960();
        if (hasFullArmor) {
            intensity = 0.0f;
        }
        // The global config switch and the per-entity disable flag must both allow shaking.
        if (WeatheringConfig.get().enableShaking && !WeatheringDataManager.isShakeDisabled(entity.method_5667()) && intensity > 0.0f) {
            // The three waves use frequencies of animationProgress times 15, scaled by 1, 0.87 and
            // 1.13, so they drift out of phase. Amplitudes scale with intensity: at 0.5, shakeX
            // stays within ±0.035.
            float speed = 15.0f;
            float shakeX = (float) Math.sin(animationProgress * speed) * 0.07f * intensity;
            float shakeZ = (float) Math.cos(animationProgress * speed * 0.87f) * 0.05f * intensity;
            float shakeY = (float) Math.sin(animationProgress * speed * 1.13f) * 0.035f * intensity;
            // The cast goes through Object because the mixin class is not a class_591 subtype at
            // compile time.
            class_591<?> model = (class_591<?>) (Object) this;
            model.field_3398.field_3674 = shakeX;
            model.field_3398.field_3654 += shakeZ;
            model.field_3394.field_3674 = shakeX;
            model.field_3394.field_3654 += shakeZ;
            model.field_3391.field_3674 = shakeX * 0.5f;
            model.field_3391.field_3654 += shakeY * 0.3f;
            model.field_3483.field_3674 = shakeX * 0.5f;
            model.field_3483.field_3654 += shakeY * 0.3f;
            // field_3401 and field_3486 receive += while field_27433 and field_3484 receive -=, so
            // each pair moves in opposite directions.
            model.field_3401.field_3674 += shakeX * 0.7f;
            model.field_3401.field_3654 += shakeZ * 0.5f;
            model.field_3486.field_3674 += shakeX * 0.7f;
            model.field_3486.field_3654 += shakeZ * 0.5f;
            model.field_27433.field_3674 -= shakeX * 0.7f;
            model.field_27433.field_3654 -= shakeZ * 0.5f;
            model.field_3484.field_3674 -= shakeX * 0.7f;
            model.field_3484.field_3654 -= shakeZ * 0.5f;
            // Uses the same opposite-sign pairing, driven only by the Y wave.
            model.field_3392.field_3674 += shakeY * 0.3f;
            model.field_3479.field_3674 += shakeY * 0.3f;
            model.field_3397.field_3674 -= shakeY * 0.3f;
            model.field_3482.field_3674 -= shakeY * 0.3f;
        } else {
            // Zeroes only the four parts whose field_3674 the shake branch overwrites; parts
            // changed with += or -= keep whatever the original method set.
            class_591<?> model = (class_591<?>) (Object) this;
            model.field_3398.field_3674 = 0.0f;
            model.field_3394.field_3674 = 0.0f;
            model.field_3391.field_3674 = 0.0f;
            model.field_3483.field_3674 = 0.0f;
        }
    }
}
