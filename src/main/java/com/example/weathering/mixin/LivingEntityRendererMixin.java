/*
 * Temporarily shrinks six parts of a class_591 model around a renderer's model draw call when
 * drawing class_742 entities, and hides them when the shrink is near total. The strength is the
 * highest dynamic level among registered SkinEffects whose isHideOuterLayers is true.
 * beforeModelRender saves each part's field_3665, sets field_37938, field_37939 and field_37940 to
 * 1 minus that level, and may clear field_3665. afterModelRender repeats the same level check just
 * after the draw, and only then restores the saved field_3665 values and resets the three fields
 * to 1.
 */
package com.example.weathering.mixin;

import com.example.weathering.WeatheringDataManager;
import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectRegistry;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Миксин на рендерер живых сущностей.
 * Отвечает за уменьшение и скрытие "оверлеев" (вторых слоев скина) игрока
 * для эффектов из SkinEffectRegistry, у которых включено скрытие внешних слоев.
 */
@Mixin(class_922.class)
public class LivingEntityRendererMixin {

    /**
     * These flags carry each part's field_3665 from beforeModelRender to afterModelRender. They
     * belong to the renderer instance, not to an entity, so they are meaningful only between one
     * paired before and after call.
     */
    @Unique
    private boolean savedJacket, savedLeftSleeve, savedRightSleeve, savedLeftPants, savedRightPants, savedHat;

    /**
     * Fires just before the model render invocation inside render, so the changes affect that
     * draw.
     */
    @Inject(method = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/entity/model/EntityModel;render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumer;III)V"))
    private void beforeModelRender(class_1309 entity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        if (entity instanceof class_742 player) {
            // Starting at 0 means an empty registry, or one with no hiding effects, leaves
            // everything unchanged.
            float maxLevel = 0f;
            
            // Takes the largest level, not a sum; for example, levels 0.3 and 0.6 give 0.6.
            for (SkinEffect effect : SkinEffectRegistry.getAll()) {
                if (effect.isHideOuterLayers()) {
                    float level = WeatheringDataManager.getDynamicEffectLevel(player.method_5667(), effect.getId());
                    if (level > maxLevel) {
                        maxLevel = level;
                    }
                }
            }

            // Levels of 0.01 or less are ignored, so the model keeps its normal scale.
            if (maxLevel > 0.01f) {
                class_922<?, ?> renderer = (class_922<?, ?>) (Object) this;
                class_583<?> rawModel = renderer.method_4038();
                // Models that are not class_591 are left alone.
                if (rawModel instanceof class_591<?> model) {
                    // Saving before any change lets afterModelRender put back the prior value
                    // instead of forcing true.
                    savedJacket = model.field_3483.field_3665; savedLeftSleeve = model.field_3484.field_3665; savedRightSleeve = model.field_3486.field_3665;
                    savedLeftPants = model.field_3482.field_3665; savedRightPants = model.field_3479.field_3665; savedHat = model.field_3394.field_3665;

                    // For example, level 0.6 gives a factor of 0.4 on all three axes, and level 1
                    // gives 0.
                    float scaleFactor = 1.0f - maxLevel;

                    model.field_3483.field_37938 = scaleFactor; model.field_3483.field_37939 = scaleFactor; model.field_3483.field_37940 = scaleFactor;
                    model.field_3484.field_37938 = scaleFactor; model.field_3484.field_37939 = scaleFactor; model.field_3484.field_37940 = scaleFactor;
                    model.field_3486.field_37938 = scaleFactor; model.field_3486.field_37939 = scaleFactor; model.field_3486.field_37940 = scaleFactor;
                    model.field_3482.field_37938 = scaleFactor; model.field_3482.field_37939 = scaleFactor; model.field_3482.field_37940 = scaleFactor;
                    model.field_3479.field_37938 = scaleFactor; model.field_3479.field_37939 = scaleFactor; model.field_3479.field_37940 = scaleFactor;
                    model.field_3394.field_37938 = scaleFactor; model.field_3394.field_37939 = scaleFactor; model.field_3394.field_37940 = scaleFactor;

                    // A level of 0.95 or more makes the factor 0.05 or less, and the parts are
                    // then hidden rather than drawn tiny.
                    if (scaleFactor <= 0.05f) {
                        model.field_3483.field_3665 = false; model.field_3484.field_3665 = false; model.field_3486.field_3665 = false;
                        model.field_3482.field_3665 = false; model.field_3479.field_3665 = false; model.field_3394.field_3665 = false;
                    }
                }
            }
        }
    }

    /**
     * shift = AFTER places this call immediately after the same model render invocation that
     * beforeModelRender precedes.
     */
    @Inject(method = "render(Lnet/minecraft/entity/LivingEntity;FFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/entity/model/EntityModel;render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumer;III)V", shift = At.Shift.AFTER))
    private void afterModelRender(class_1309 entity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        if (entity instanceof class_742 player) {
            // Recomputes the same maximum, so the restore runs only under the same test that made
            // the changes.
            float maxLevel = 0f;
            
            for (SkinEffect effect : SkinEffectRegistry.getAll()) {
                if (effect.isHideOuterLayers()) {
                    float level = WeatheringDataManager.getDynamicEffectLevel(player.method_5667(), effect.getId());
                    if (level > maxLevel) {
                        maxLevel = level;
                    }
                }
            }

            if (maxLevel > 0.01f) {
                class_922<?, ?> renderer = (class_922<?, ?>) (Object) this;
                class_583<?> rawModel = renderer.method_4038();
                if (rawModel instanceof class_591<?> model) {
                    // Restores the saved flags, including any that were already false before the
                    // draw.
                    model.field_3483.field_3665 = savedJacket; model.field_3484.field_3665 = savedLeftSleeve; model.field_3486.field_3665 = savedRightSleeve;
                    model.field_3482.field_3665 = savedLeftPants; model.field_3479.field_3665 = savedRightPants; model.field_3394.field_3665 = savedHat;

                    // Resets the scale to 1 instead of saved values, because beforeModelRender
                    // saves only field_3665.
                    model.field_3483.field_37938 = 1.0f; model.field_3483.field_37939 = 1.0f; model.field_3483.field_37940 = 1.0f;
                    model.field_3484.field_37938 = 1.0f; model.field_3484.field_37939 = 1.0f; model.field_3484.field_37940 = 1.0f;
                    model.field_3486.field_37938 = 1.0f; model.field_3486.field_37939 = 1.0f; model.field_3486.field_37940 = 1.0f;
                    model.field_3482.field_37938 = 1.0f; model.field_3482.field_37939 = 1.0f; model.field_3482.field_37940 = 1.0f;
                    model.field_3479.field_37938 = 1.0f; model.field_3479.field_37939 = 1.0f; model.field_3479.field_37940 = 1.0f;
                    model.field_3394.field_37938 = 1.0f; model.field_3394.field_37939 = 1.0f; model.field_3394.field_37940 = 1.0f;
                }
            }
        }
    }
}
