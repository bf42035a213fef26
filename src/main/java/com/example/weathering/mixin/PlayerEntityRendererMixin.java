/*
 * Draws weathering overlays (charred, wetness, frost, dirt, blood and registered skin effects)
 * over the first-person arm by injecting into the player renderer's arm drawing. Before the base
 * arm is drawn, hideSleeve may turn off both sleeve parts when any effect flagged to hide outer
 * layers is active. After each arm finishes, renderWeatheringArm reads the player's levels from
 * WeatheringDataManager by UUID. For each active overlay it picks a mask texture, packs an ARGB
 * colour, sets field_37938/39/40 on arm and sleeve to a value just above 1.0, draws both parts,
 * and puts the values back to 1.0. Dirt goes through renderArmLayer or renderArmLayerSingle, which
 * share peak-level and colour-transition maps held in WeatheringFeatureRenderer.
 */
package com.example.weathering.mixin;

import com.example.weathering.WeatheringConfig;
import com.example.weathering.WeatheringDataManager;
import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectRegistry;
import com.example.weathering.client.SkinColorCache;
import com.example.weathering.client.WeatheringFeatureRenderer;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin that renders weathering overlays (charred, wetness, frost, dirt, blood and
 * registered skin effects) on the first-person arms.
 */
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

    /**
     * Shift.AFTER places this call just after setModelPose returns, not before it, so the flags
     * written here are the ones the arm draw sees.
     */
    @Inject(method = "renderArm", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/entity/PlayerEntityRenderer;setModelPose(Lnet/minecraft/client/network/AbstractClientPlayerEntity;)V", shift = At.Shift.AFTER))
    private void hideSleeve(class_4587 matrices, class_4597 vertexConsumers, int light,
            class_742 player, class_630 arm, class_630 sleeve, CallbackInfo ci) {
        // This runs right after setModelPose shows the sleeves again, so the sleeve visibility
        // flags are set before the base arm is drawn. The overlays are added afterwards at TAIL.
        hideSleeveIfNeeded(player);
    }

    /**
     * TAIL runs after the base arm is drawn, so every overlay lands on top of it. The arm and
     * sleeve passed here are the model parts this renderer uses for the right arm.
     */
    @Inject(method = "renderRightArm", at = @At("TAIL"))
    private void onRenderRightArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, CallbackInfo ci) {
        // The double cast through Object is the usual Mixin idiom: the mixin is merged into
        // class_1007 at runtime, so this is the renderer instance even though the compiler can't
        // see that.
        class_1007 renderer = (class_1007) (Object) this;
        class_591<class_742> model = renderer.method_4038();
        // field_3486 is the same part that hideSleeveIfNeeded may hide, so overlays are drawn on
        // the sleeve part whether or not it was hidden.
        renderWeatheringArm(matrices, vertexConsumers, light, player, model.field_3401, model.field_3486);
    }

    @Inject(method = "renderLeftArm", at = @At("TAIL"))
    private void onRenderLeftArm(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, CallbackInfo ci) {
        class_1007 renderer = (class_1007) (Object) this;
        class_591<class_742> model = renderer.method_4038();
        // Same as the right arm, but with field_27433 as the arm and field_3484 as the sleeve.
        renderWeatheringArm(matrices, vertexConsumers, light, player, model.field_27433, model.field_3484);
    }

    /**
     * Takes the highest level among all effects flagged isHideOuterLayers. Effects without the
     * flag are ignored even if active. With levels 0.03 and 0.2 the max is 0.2, so the sleeves are
     * hidden.
     */
    @Unique
    private void hideSleeveIfNeeded(class_742 player) {
        float maxLevel = 0;
        // Check all registered effects for "Hide Outer Layers"
        for (SkinEffect effect : SkinEffectRegistry.getAll()) {
            if (effect.isHideOuterLayers()) {
                float level = WeatheringDataManager.getDynamicEffectLevel(player.method_5667(), effect.getId());
                if (level > maxLevel)
                    maxLevel = level;
            }
        }

        // 0.05 is a stricter threshold than the 0.01 used to draw effects, so an effect between
        // 0.01 and 0.05 draws its overlay but leaves the sleeves visible.
        if (maxLevel > 0.05f) {
            class_1007 renderer = (class_1007) (Object) this;
            class_591<class_742> model = renderer.method_4038();
            // Both sleeves are hidden whichever arm is being drawn. The existing comment in
            // hideSleeve notes that setModelPose shows them again on the next arm draw.
            model.field_3486.field_3665 = false;
            model.field_3484.field_3665 = false;
        }
    }

    /**
     * Runs the overlay passes in a fixed order: charred, wetness, frost, dirt, blood, then
     * registered effects. The built-in passes set field_37938/39/40 to increasing values, 1.001 to
     * 1.005, and every pass sets them back to 1.0 before the next one starts. Each level is read
     * once at the start, so all passes in one call see the same snapshot.
     */
    @Unique
    private void renderWeatheringArm(class_4587 matrices, class_4597 vertexConsumers, int light,
            class_742 player, class_630 arm, class_630 sleeve) {
        UUID uuid = player.method_5667();
        float bloodLevel = WeatheringDataManager.getBlood(uuid);
        float wetLevel = WeatheringDataManager.getWetness(uuid);
        float charLevel = WeatheringDataManager.getCharred(uuid);
        float frostLevel = WeatheringDataManager.getFrost(uuid);

        // Skin colour data is looked up once per call and shared by the dirt, blood and effect
        // colour maths below.
        SkinColorCache.ColorData colors = SkinColorCache.getColors(player.method_52814().comp_1626());
        WeatheringConfig config = WeatheringConfig.get();

        // Render Charred Arm
        if (charLevel > 0.01f && config.showCharred && !WeatheringFeatureRenderer.DIRT_MASKS.isEmpty()) {
            // The stored seed keeps the same mask for a player across frames. With a seed of 7 and
            // 3 masks, index 7 % 3 = 1.
            int charSeed = WeatheringDataManager.getCharMaskIndex(uuid);
            int charIndex = Math.abs(charSeed) % WeatheringFeatureRenderer.DIRT_MASKS.size();
            class_2960 selectedChar = WeatheringFeatureRenderer.DIRT_MASKS.get(charIndex);

            // Alpha is the raw charLevel and the colour is a fixed dark grey. For charLevel 0.5
            // the packed colour is 0x7F0F0F0F: 0.5*255 = 127.5 truncates to 127 (0x7F), and
            // 0.06*255 = 15.3 truncates to 15 (0x0F).
            float r = 0.06f, g = 0.06f, b = 0.06f;
            // These three values are restored to 1.0 right after the draw. Without that, the
            // vanilla draw of these parts would keep 1.001.
            arm.field_37938 = 1.001f;
            arm.field_37939 = 1.001f;
            arm.field_37940 = 1.001f;
            sleeve.field_37938 = 1.001f;
            sleeve.field_37939 = 1.001f;
            sleeve.field_37940 = 1.001f;

            // A fresh buffer is requested per mask texture, so each overlay texture is drawn
            // through its own layer from method_23580.
            class_4588 charBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedChar));
            int argbColor = ((int) (charLevel * 255) << 24) | ((int) (r * 255) << 16) | ((int) (g * 255) << 8)
                    | (int) (b * 255);

            // Arm and sleeve get the same texture and colour so the overlay follows both parts.
            arm.method_22699(matrices, charBuffer, light, class_4608.field_21444, argbColor);
            sleeve.method_22699(matrices, charBuffer, light, class_4608.field_21444, argbColor);

            arm.field_37938 = 1.0f;
            arm.field_37939 = 1.0f;
            arm.field_37940 = 1.0f;
            sleeve.field_37938 = 1.0f;
            sleeve.field_37939 = 1.0f;
            sleeve.field_37940 = 1.0f;
        }

        // Render Wetness Arm
        if (wetLevel > 0.01f && config.showWetness && !WeatheringFeatureRenderer.DIRT_MASKS.isEmpty()) {
            int wetSeed = WeatheringDataManager.getWetMaskIndex(uuid);
            int wetIndex = Math.abs(wetSeed) % WeatheringFeatureRenderer.DIRT_MASKS.size();
            class_2960 selectedWet = WeatheringFeatureRenderer.DIRT_MASKS.get(wetIndex);

            // Wetness is a bluish grey capped at 45% opacity. At wetLevel 1.0, alpha is 0.45*255 =
            // 114.75, which truncates to 114. The colour bytes are 51, 56 and 66.
            float r = 0.2f, g = 0.22f, b = 0.26f;
            float alpha = wetLevel * 0.45f;

            // 1.002 sits one step above the charred pass's 1.001, so both overlays can be drawn on
            // the same arm.
            arm.field_37938 = 1.002f;
            arm.field_37939 = 1.002f;
            arm.field_37940 = 1.002f;
            sleeve.field_37938 = 1.002f;
            sleeve.field_37939 = 1.002f;
            sleeve.field_37940 = 1.002f;

            class_4588 wetBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedWet));
            int argbColor = ((int) (alpha * 255) << 24) | ((int) (r * 255) << 16) | ((int) (g * 255) << 8)
                    | (int) (b * 255);

            arm.method_22699(matrices, wetBuffer, light, class_4608.field_21444, argbColor);
            sleeve.method_22699(matrices, wetBuffer, light, class_4608.field_21444, argbColor);

            arm.field_37938 = 1.0f;
            arm.field_37939 = 1.0f;
            arm.field_37940 = 1.0f;
            sleeve.field_37938 = 1.0f;
            sleeve.field_37939 = 1.0f;
            sleeve.field_37940 = 1.0f;
        }

        // Render Frost Arm
        if (frostLevel > 0.01f && config.showFrost && !WeatheringFeatureRenderer.DIRT_MASKS.isEmpty()) {
            int frostSeed = WeatheringDataManager.getFrostMaskIndex(uuid);
            int frostIndex = Math.abs(frostSeed) % WeatheringFeatureRenderer.DIRT_MASKS.size();
            class_2960 selectedFrost = WeatheringFeatureRenderer.DIRT_MASKS.get(frostIndex);

            // Frost is near-white blue at up to 85% opacity. frostLevel 1.0 gives alpha 216 and
            // colour bytes 224, 244 and 255.
            float r = 0.88f, g = 0.96f, b = 1.0f;
            float alpha = frostLevel * 0.85f;

            arm.field_37938 = 1.003f;
            arm.field_37939 = 1.003f;
            arm.field_37940 = 1.003f;
            sleeve.field_37938 = 1.003f;
            sleeve.field_37939 = 1.003f;
            sleeve.field_37940 = 1.003f;

            class_4588 frostBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedFrost));
            int argbColor = ((int) (alpha * 255) << 24) | ((int) (r * 255) << 16) | ((int) (g * 255) << 8)
                    | (int) (b * 255);

            arm.method_22699(matrices, frostBuffer, light, class_4608.field_21444, argbColor);
            sleeve.method_22699(matrices, frostBuffer, light, class_4608.field_21444, argbColor);

            arm.field_37938 = 1.0f;
            arm.field_37939 = 1.0f;
            arm.field_37940 = 1.0f;
            sleeve.field_37938 = 1.0f;
            sleeve.field_37939 = 1.0f;
            sleeve.field_37940 = 1.0f;
        }

        // Render Dirt Arm Layers
        if (config.showDirt) {
            // The model is needed only so the dirt helpers can tell the right arm from the left by
            // comparing against field_3401.
            class_1007 renderer = (class_1007) (Object) this;
            class_591<class_742> model = renderer.method_4038();

            // Single mode draws one combined layer coloured by the active dirt type. Multi mode
            // draws each of the four stored layers on its own.
            if (!config.enableLayering) {
                // Single layer mode: find active dirt type and aggregate total level
                int activeType = WeatheringDataManager.getDirtType(uuid);
                float totalLevel = 0.0f;
                // Sums the four layer levels and caps the total at 1.0. For example, 0.3 + 0.5 +
                // 0.4 + 0.0 = 1.2, which becomes 1.0.
                for (int i = 0; i < 4; i++) {
                    totalLevel += WeatheringDataManager.getDirtLayer(uuid, i);
                }
                totalLevel = Math.min(1.0f, totalLevel);

                if (totalLevel > 0.01f) {
                    renderArmLayerSingle(activeType, totalLevel, uuid, player, model, arm, sleeve,
                            matrices, vertexConsumers, light, config, colors);
                }
            } else {
                // Multi layer mode: render all 4 layers in their stored order
                for (int i = 0; i < 4; i++) {
                    // getLayerOrder maps render position i to a layer type. Position i also sets
                    // the draw value in renderArmLayer, so later positions are drawn slightly
                    // further out.
                    int layerType = WeatheringDataManager.getLayerOrder(uuid, i);
                    renderArmLayer(layerType, i, uuid, player, model, arm, sleeve, 
                            matrices, vertexConsumers, light, config, colors);
                }
            }
        }

        // Render Blood Arm
        if (bloodLevel > 0.01f && config.showBlood && !WeatheringFeatureRenderer.BLOOD_MASKS.isEmpty()) {
            // Blood draws after dirt, so blood shows over dirt where both masks cover the arm.
            int bloodSeed = WeatheringDataManager.getBloodMaskIndex(uuid);
            int bloodIndex = Math.abs(bloodSeed) % WeatheringFeatureRenderer.BLOOD_MASKS.size();
            class_2960 selectedBlood = WeatheringFeatureRenderer.BLOOD_MASKS.get(bloodIndex);

            // The mask drops any alpha byte from the configured colour, leaving only RGB. Each
            // channel is then scaled to 0..1.
            int hex = config.customBloodColor & 0xFFFFFF;
            float customR = ((hex >> 16) & 0xFF) / 255.0f;
            float customG = ((hex >> 8) & 0xFF) / 255.0f;
            float customB = (hex & 0xFF) / 255.0f;
            float r, g, b;
            if (config.useAdaptiveBlood) {
                // The weights 0.299, 0.587 and 0.114 give a luma-style brightness of the skin.
                // Multiplied by 1.5 and capped at 1.0, this tints the blood. With all skin
                // channels at 0.6 the factor is 0.9, so a red of 139/255 = 0.545 becomes 0.49.
                float skinBrightnessFactor = (0.299f * colors.r + 0.587f * colors.g + 0.114f * colors.b);
                r = Math.min(1.0f, customR * (skinBrightnessFactor * 1.5f));
                g = Math.min(1.0f, customG * (skinBrightnessFactor * 1.5f));
                b = Math.min(1.0f, customB * (skinBrightnessFactor * 1.5f));
            } else {
                r = customR;
                g = customG;
                b = customB;
            }
            // Alpha is the raw blood level, with no extra factor, unlike wetness and frost.
            float alpha = bloodLevel;

            arm.field_37938 = 1.005f;
            arm.field_37939 = 1.005f;
            arm.field_37940 = 1.005f;
            sleeve.field_37938 = 1.005f;
            sleeve.field_37939 = 1.005f;
            sleeve.field_37940 = 1.005f;

            class_4588 bloodBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedBlood));
            int argbColor = ((int) (alpha * 255) << 24) | ((int) (r * 255) << 16) | ((int) (g * 255) << 8)
                    | (int) (b * 255);

            arm.method_22699(matrices, bloodBuffer, light, class_4608.field_21444, argbColor);
            sleeve.method_22699(matrices, bloodBuffer, light, class_4608.field_21444, argbColor);

            arm.field_37938 = 1.0f;
            arm.field_37939 = 1.0f;
            arm.field_37940 = 1.0f;
            sleeve.field_37938 = 1.0f;
            sleeve.field_37939 = 1.0f;
            sleeve.field_37940 = 1.0f;
        }

        // Render registered skin effects
        for (SkinEffect effect : SkinEffectRegistry.getAll()) {
            // Each registered effect is looked up by its id. One with level at or below 0.01 draws
            // nothing.
            float level = WeatheringDataManager.getDynamicEffectLevel(uuid, effect.getId());
            if (level > 0.01f) {
                int seed = WeatheringDataManager.getDynamicEffectMask(uuid, effect.getId());

                // Use dynamic mask textures
                List<class_2960> textures = effect.getMaskTextures();

                // Check for Slim model override
                if (player.method_52814().comp_1629() == class_8685.class_7920.field_41122 &&
                        effect.getSlimMaskTextures() != null && !effect.getSlimMaskTextures().isEmpty()) {
                    // The slim texture list is used only when the skin model matches field_41122
                    // and that list is non-empty. Otherwise the regular list stays in use.
                    textures = effect.getSlimMaskTextures();
                }

                // white.png is the fallback when the effect has no usable mask list, so the effect
                // still draws as a flat tint.
                class_2960 texture = class_2960.method_60655("minecraft", "textures/misc/white.png");

                if (textures != null && !textures.isEmpty()) {
                    int index = Math.abs(seed) % textures.size();
                    texture = textures.get(index);
                }

                float r, g, b;
                // Adaptive colour uses the same brightness-times-1.5 formula as adaptive blood,
                // applied to the effect's default colour.
                if (effect.isUseAdaptiveColor()) {
                    float skinBrightnessFactor = (0.299f * colors.r + 0.587f * colors.g + 0.114f * colors.b);
                    int hex = effect.getDefaultColor() & 0xFFFFFF;
                    float customR = ((hex >> 16) & 0xFF) / 255.0f;
                    float customG = ((hex >> 8) & 0xFF) / 255.0f;
                    float customB = (hex & 0xFF) / 255.0f;

                    r = Math.min(1.0f, customR * (skinBrightnessFactor * 1.5f));
                    g = Math.min(1.0f, customG * (skinBrightnessFactor * 1.5f));
                    b = Math.min(1.0f, customB * (skinBrightnessFactor * 1.5f));
                } else {
                    int hex = effect.getDefaultColor() & 0xFFFFFF;
                    r = ((hex >> 16) & 0xFF) / 255.0f;
                    g = ((hex >> 8) & 0xFF) / 255.0f;
                    b = (hex & 0xFF) / 255.0f;
                }

                class_1921 layer;
                // The GLOW blend mode picks method_23026 for the layer; every other mode uses
                // method_23580, like the built-in overlays.
                if (effect.getBlendMode() == SkinEffect.BlendMode.GLOW) {
                    layer = class_1921.method_23026(texture);
                } else {
                    layer = class_1921.method_23580(texture);
                }

                // Unlike the built-in passes, the value comes from the effect itself, so two
                // effects with equal getScale use the same value.
                float sc = effect.getScale();
                arm.field_37938 = sc;
                arm.field_37939 = sc;
                arm.field_37940 = sc;
                sleeve.field_37938 = sc;
                sleeve.field_37939 = sc;
                sleeve.field_37940 = sc;

                class_4588 buffer = vertexConsumers.getBuffer(layer);
                // Alpha comes from the effect level. At level 0.4 the alpha byte is 0.4*255 = 102.
                int argbColor = ((int) (level * 255) << 24) | ((int) (r * 255) << 16) | ((int) (g * 255) << 8)
                        | (int) (b * 255);

                arm.method_22699(matrices, buffer, light, class_4608.field_21444, argbColor);
                sleeve.method_22699(matrices, buffer, light, class_4608.field_21444, argbColor);

                arm.field_37938 = 1.0f;
                arm.field_37939 = 1.0f;
                arm.field_37940 = 1.0f;
                sleeve.field_37938 = 1.0f;
                sleeve.field_37939 = 1.0f;
                sleeve.field_37940 = 1.0f;
            }
        }
    }

    /**
     * Draws one stored dirt layer for the arm. In the call from renderWeatheringArm,
     * enableLayering is true, so every key below uses layerType rather than 0. The fade follows
     * the highest level this layer has reached, and the opacity follows the current level divided
     * by that peak.
     */
    @Unique
    private void renderArmLayer(int layerType, int renderOrderIndex, 
            UUID uuid, class_742 player, class_591<class_742> model,
            class_630 arm, class_630 sleeve, class_4587 matrices, class_4597 vertexConsumers,
            int light, WeatheringConfig config, SkinColorCache.ColorData colors) {
        
        // Get the level for this specific layer
        float layerLevel = WeatheringDataManager.getDirtLayer(uuid, config.enableLayering ? layerType : 0);
        // A layer at or below 0.01 returns before the peak map is touched, so an empty layer
        // neither records nor updates a peak.
        if (layerLevel <= 0.01f) return; // Skip this layer if no dirt
        
        int layerSeed = WeatheringDataManager.getDirtLayerMask(uuid, config.enableLayering ? layerType : 0);

        // Calculate max level for maskwash logic (per-layer in multi mode)
        String maxLevelKey = uuid.toString() + "_" + (config.enableLayering ? layerType : 0);
        // compute stores and returns the larger of the stored peak and the current level. Nothing
        // in this file ever lowers the stored peak, so it only rises.
        float maxLevel = WeatheringFeatureRenderer.MAX_DIRT_LEVELS.compute(maxLevelKey, (k, currentMax) -> {
            if (currentMax == null || layerLevel > currentMax) {
                return layerLevel;
            }
            return currentMax;
        });

        float washRatio = 1.0f;
        // washRatio is the current level relative to the peak. If the peak is 0.8 and the level
        // has dropped to 0.4, the ratio is 0.5, so the dirt shows at half strength. The 0.01 guard
        // avoids dividing by a near-zero peak.
        if (maxLevel > 0.01f) {
            washRatio = layerLevel / maxLevel;
        }

        // Calculate color using the helper method
        WeatheringFeatureRenderer.AdaptiveColor finalColors = WeatheringFeatureRenderer.calculateAdaptiveDirtColor(
            layerType,
            WeatheringDataManager.getLayerBiomeType(uuid, layerType),
            colors.skinLuminance,
            colors.r, colors.g, colors.b);

        // These are the computed colours. The transition state below overrides them when one
        // exists.
        float r = finalColors.r;
        float g = finalColors.g;
        float b = finalColors.b;

        // Smooth color transition for Multi-Layer mode
        String transitionKey = uuid.toString() + "_" + (config.enableLayering ? layerType : 0) + (config.enableLayering ? "_multi" : "_single");
        // The key looks like "<uuid>_2_multi". This file only reads the entry; when it is present,
        // its current colour replaces the adaptive colour.
        WeatheringFeatureRenderer.ColorTransitionState transition = WeatheringFeatureRenderer.LAYER_TRANSITIONS.get(transitionKey);
        if (transition != null) {
            r = transition.currentR;
            g = transition.currentG;
            b = transition.currentB;
        }

        // Apply per-part variation for arms
        boolean isRight = (arm == model.field_3401);
        // field_3401 is the part onRenderRightArm passes as the arm. That gives the right arm
        // offset 53 and the left arm 41, so the two arms get different shade factors from the same
        // seed.
        int offset = isRight ? 53 : 41;
        float factor = WeatheringFeatureRenderer.getPartFactor(layerSeed, offset);
        // The factor can push a channel past 1.0, so each channel is clamped to 0..1 before it is
        // packed into a byte.
        float vr = Math.max(0, Math.min(1, r * factor));
        float vg = Math.max(0, Math.min(1, g * factor));
        float vb = Math.max(0, Math.min(1, b * factor));

        // Scale with layer-specific offset to prevent z-fighting
        float layerScale = 1.004f + (renderOrderIndex * 0.0003f) + 0.0001f;
        // The value is 1.004 + 0.0003 per render position + 0.0001. Position 0 gives 1.0041 and
        // position 2 gives 1.0047.
        arm.field_37938 = layerScale;
        arm.field_37939 = layerScale;
        arm.field_37940 = layerScale;
        sleeve.field_37938 = layerScale;
        sleeve.field_37939 = layerScale;
        sleeve.field_37940 = layerScale;

        // Render the dirt layer for this specific arm part
        if (config.sequentialDirt && !WeatheringFeatureRenderer.DIRT_MASK_GROUPS.isEmpty()) {
            // Sequential mode picks one mask group per seed and stacks its four stage textures.
            // Stage i+1 fills across the peak-level band from i*0.25 to (i+1)*0.25.
            int groupIndex = Math.abs(layerSeed) % WeatheringFeatureRenderer.DIRT_MASK_GROUPS.size();
            WeatheringFeatureRenderer.DirtMaskGroup group = WeatheringFeatureRenderer.DIRT_MASK_GROUPS.get(groupIndex);

            for (int i = 0; i < 4; i++) {
                float start = i * 0.25f;
                float end = start + 0.25f;
                float stageAlpha;
                // Stage alpha follows the peak, not the current level. A peak of 0.6 gives stages
                // 1 and 2 full alpha, stage 3 (0.6-0.5)/0.25 = 0.4, and stage 4 zero.
                if (maxLevel <= start)
                    stageAlpha = 0.0f;
                else if (maxLevel >= end)
                    stageAlpha = 1.0f;
                else
                    stageAlpha = (maxLevel - start) / 0.25f;

                // Scaling by washRatio fades all revealed stages together as the level drops,
                // without un-revealing stages.
                stageAlpha *= washRatio;

                if (stageAlpha > 0.01f) {
                    class_2960 stageTex = group.getStage(i + 1);
                    class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(stageTex));
                    int argbColor = ((int) (stageAlpha * 255) << 24) | ((int) (vr * 255) << 16) | ((int) (vg * 255) << 8)
                            | (int) (vb * 255);
                    arm.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
                    sleeve.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
                }
            }
        } else if (!WeatheringFeatureRenderer.DIRT_MASKS.isEmpty()) {
            // The non-sequential path uses a single mask whose alpha is the current layer level,
            // with no wash ratio. It draws nothing if DIRT_MASKS is empty.
            int dirtIndex = Math.abs(layerSeed) % WeatheringFeatureRenderer.DIRT_MASKS.size();
            class_2960 selectedDirt = WeatheringFeatureRenderer.DIRT_MASKS.get(dirtIndex);
            class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedDirt));
            int argbColor = ((int) (layerLevel * 255) << 24) | ((int) (vr * 255) << 16) | ((int) (vg * 255) << 8)
                    | (int) (vb * 255);
            arm.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
            sleeve.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
        }

        // Reset scale
        arm.field_37938 = 1.0f;
        arm.field_37939 = 1.0f;
        arm.field_37940 = 1.0f;
        sleeve.field_37938 = 1.0f;
        sleeve.field_37939 = 1.0f;
        sleeve.field_37940 = 1.0f;
    }

    /**
     * Draws the combined dirt level as one layer coloured by activeType. It follows the same peak,
     * wash and stage rules as renderArmLayer but uses its own map keys, so single-mode state never
     * mixes with per-layer entries.
     */
    @Unique
    private void renderArmLayerSingle(int activeType, float totalLevel,
            UUID uuid, class_742 player, class_591<class_742> model,
            class_630 arm, class_630 sleeve, class_4587 matrices, class_4597 vertexConsumers,
            int light, WeatheringConfig config, SkinColorCache.ColorData colors) {
        
        // Layer 0's mask seed stands for the combined layer, so the chosen mask does not change
        // when activeType changes.
        int layerSeed = WeatheringDataManager.getDirtLayerMask(uuid, 0);

        // Calculate max level for maskwash logic (for single mode use stable key)
        String maxLevelKey = uuid.toString() + "_0_single_max";
        // The "_single_max" suffix keeps this peak apart from multi-mode peak keys such as
        // "<uuid>_0".
        float maxLevel = WeatheringFeatureRenderer.MAX_DIRT_LEVELS.compute(maxLevelKey, (k, currentMax) -> {
            if (currentMax == null || totalLevel > currentMax) {
                return totalLevel;
            }
            return currentMax;
        });

        float washRatio = 1.0f;
        if (maxLevel > 0.01f) {
            washRatio = totalLevel / maxLevel;
        }

        WeatheringFeatureRenderer.AdaptiveColor finalColors = WeatheringFeatureRenderer.calculateAdaptiveDirtColor(
            activeType,
            WeatheringDataManager.getLayerBiomeType(uuid, activeType),
            colors.skinLuminance,
            colors.r, colors.g, colors.b);

        float r = finalColors.r;
        float g = finalColors.g;
        float b = finalColors.b;

        // Smooth color transition for Single-Layer mode
        String transitionKey = uuid.toString() + "_0_single";
        // The key is "<uuid>_0_single" for every dirt type, so a switch of activeType reads the
        // same transition entry.
        WeatheringFeatureRenderer.ColorTransitionState transition = WeatheringFeatureRenderer.LAYER_TRANSITIONS.get(transitionKey);
        if (transition != null) {
            r = transition.currentR;
            g = transition.currentG;
            b = transition.currentB;
        }

        // Apply per-part variation for arms
        boolean isRight = (arm == model.field_3401);
        // Same per-arm offsets as renderArmLayer, so an arm's shade stays the same when switching
        // between modes with the same seed.
        int offset = isRight ? 53 : 41;
        float factor = WeatheringFeatureRenderer.getPartFactor(layerSeed, offset);
        float vr = Math.max(0, Math.min(1, r * factor));
        float vg = Math.max(0, Math.min(1, g * factor));
        float vb = Math.max(0, Math.min(1, b * factor));

        // Scale slightly above the skin to prevent z-fighting
        float layerScale = 1.0041f;
        // 1.0041 matches render position 0 in multi-layer mode.
        arm.field_37938 = layerScale;
        arm.field_37939 = layerScale;
        arm.field_37940 = layerScale;
        sleeve.field_37938 = layerScale;
        sleeve.field_37939 = layerScale;
        sleeve.field_37940 = layerScale;

        if (config.sequentialDirt && !WeatheringFeatureRenderer.DIRT_MASK_GROUPS.isEmpty()) {
            int groupIndex = Math.abs(layerSeed) % WeatheringFeatureRenderer.DIRT_MASK_GROUPS.size();
            WeatheringFeatureRenderer.DirtMaskGroup group = WeatheringFeatureRenderer.DIRT_MASK_GROUPS.get(groupIndex);

            // With totalLevel capped at 1.0, the stored peak is also at most 1.0, so all four
            // stages can fill but none goes past its band.
            for (int i = 0; i < 4; i++) {
                float start = i * 0.25f;
                float end = start + 0.25f;
                float stageAlpha;
                if (maxLevel <= start)
                    stageAlpha = 0.0f;
                else if (maxLevel >= end)
                    stageAlpha = 1.0f;
                else
                    stageAlpha = (maxLevel - start) / 0.25f;

                stageAlpha *= washRatio;

                if (stageAlpha > 0.01f) {
                    class_2960 stageTex = group.getStage(i + 1);
                    class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(stageTex));
                    int argbColor = ((int) (stageAlpha * 255) << 24) | ((int) (vr * 255) << 16) | ((int) (vg * 255) << 8)
                            | (int) (vb * 255);
                    arm.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
                    sleeve.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
                }
            }
        } else if (!WeatheringFeatureRenderer.DIRT_MASKS.isEmpty()) {
            int dirtIndex = Math.abs(layerSeed) % WeatheringFeatureRenderer.DIRT_MASKS.size();
            class_2960 selectedDirt = WeatheringFeatureRenderer.DIRT_MASKS.get(dirtIndex);
            class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedDirt));
            // Alpha is the combined level. A total of 0.6 gives an alpha byte of 153.
            int argbColor = ((int) (totalLevel * 255) << 24) | ((int) (vr * 255) << 16) | ((int) (vg * 255) << 8)
                    | (int) (vb * 255);
            arm.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
            sleeve.method_22699(matrices, dirtBuffer, light, class_4608.field_21444, argbColor);
        }

        // Reset scale
        arm.field_37938 = 1.0f;
        arm.field_37939 = 1.0f;
        arm.field_37940 = 1.0f;
        sleeve.field_37938 = 1.0f;
        sleeve.field_37939 = 1.0f;
        sleeve.field_37940 = 1.0f;
    }
}
