/*
 * Draws weathering overlays on a humanoid model each time the render method runs, in this order: a
 * breath cloud, wetness, dirt, blood, frost, then every registered skin effect. loadMasks scans
 * resources into static mask lists and staged dirt groups. Every overlay picks its mask by taking
 * a per-entity seed from WeatheringDataManager modulo a list size, so loadMasks must have filled
 * the lists first. Static concurrent maps keyed by entity UUID keep per-entity state across
 * frames: the peak dirt level, a smoothed dirt colour and a breath snapshot. Each overlay scales
 * the shared model parts just above 1 while it draws, then sets them back to 1.0.
 */
package com.example.weathering.client;

import com.example.weathering.WeatheringConfig;
import com.example.weathering.WeatheringDataManager;
import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_8685;

/**
 * Layer that reuses the context's model for every overlay pass; per-entity state lives in the
 * static maps, not in the instance, so all instances share it.
 */
public class WeatheringFeatureRenderer<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {

    /**
     * Every png found under the dirt folder. The wetness and frost overlays also pick their masks
     * from this list. After loadMasks it always holds at least one entry.
     */
    public static final List<class_2960> DIRT_MASKS = new ArrayList<>();
    /**
     * Every png found under the blood folder; loadMasks adds a default id when the scan finds
     * none, so the list is never empty afterwards.
     */
    public static final List<class_2960> BLOOD_MASKS = new ArrayList<>();

    /**
     * Four textures for one dirt subfolder, ordered from the lightest stage to the heaviest; the
     * sequential dirt mode stacks them as the level rises.
     */
    public static class DirtMaskGroup {
        public final class_2960 stage1, stage2, stage3, stage4;
        public DirtMaskGroup(class_2960 s1, class_2960 s2, class_2960 s3, class_2960 s4) {
            this.stage1 = s1; this.stage2 = s2; this.stage3 = s3; this.stage4 = s4;
        }
        /**
         * Any stage outside 1..4 falls back to stage1, so getStage(0) or getStage(5) returns the
         * first texture.
         */
        public class_2960 getStage(int stage) {
            return switch (stage) {
                case 1 -> stage1;
                case 2 -> stage2;
                case 3 -> stage3;
                case 4 -> stage4;
                default -> stage1;
            };
        }
    }

    /**
     * One group per dirt subfolder that has staged files; loadMasks guarantees at least one group.
     */
    public static final List<DirtMaskGroup> DIRT_MASK_GROUPS = new ArrayList<>();
    /**
     * Plain texture used for the breath cubes, as the stage-1 filler for groups with no stage-1
     * file, and as the mask for effects that supply no textures.
     */
    private static final class_2960 WHITE_TEXTURE = class_2960.method_60655("minecraft", "textures/misc/white.png");

    /**
     * Smoothed dirt colour for one layer key; the dirt renderers change these fields in place each
     * frame rather than replacing the object.
     */
    public static class ColorTransitionState {
        public float currentR, currentG, currentB;
        public ColorTransitionState(float r, float g, float b) { this.currentR = r; this.currentG = g; this.currentB = b; }
    }
    /**
     * Keys are "<uuid>_<layer>_multi" or "<uuid>_<layer>_single" from renderDirtLayer and
     * "<uuid>_0_single" from renderDirtLayerSingle.
     */
    public static final ConcurrentHashMap<String, ColorTransitionState> LAYER_TRANSITIONS = new ConcurrentHashMap<>();

    /**
     * Angles are passed unchanged to rotation() when the breath is drawn; the pivot is divided by
     * 16 at that point.
     */
    public static class HeadRotationState {
        public final float yaw, pitch, roll;
        public final float pivotX, pivotY, pivotZ;
        public HeadRotationState(float yaw, float pitch, float roll, float pivotX, float pivotY, float pivotZ) {
            this.yaw = yaw; this.pitch = pitch; this.roll = roll;
            this.pivotX = pivotX; this.pivotY = pivotY; this.pivotZ = pivotZ;
        }
    }

    // Снимок дыхания: поворот головы, позиция и поворот тела в начале выдоха
    public static class BreathState {
        /**
         * Pose of the part at model.field_3398 as it was on the first frame of the current exhale.
         */
        public final HeadRotationState headRotation;
        public final class_243 startPos; // Позиция сущности в начале выдоха
        public final float bodyYaw; // Поворот тела в начале выдоха, чтобы облако не следовало за поворотом

        public BreathState(HeadRotationState headRotation, class_243 startPos, float bodyYaw) {
            this.headRotation = headRotation;
            this.startPos = startPos;
            this.bodyYaw = bodyYaw;
        }
    }

    /**
     * Holds at most one snapshot per entity. It is created on the first frame of an exhale and
     * removed on any frame outside the exhale window, so each new exhale captures a fresh pose.
     */
    private static final ConcurrentHashMap<UUID, BreathState> BREATH_STATES = new ConcurrentHashMap<>();
    /**
     * Highest dirt level seen per key. Because the stored value only ever grows, the ratio of the
     * current level to it falls below 1 as dirt washes off.
     */
    public static final ConcurrentHashMap<String, Float> MAX_DIRT_LEVELS = new ConcurrentHashMap<>();

    public WeatheringFeatureRenderer(class_3883<T, M> context) {
        super(context);
    }

    /**
     * Rebuilds all three mask collections from the resource manager. They are cleared first, so
     * calling it again drops masks from packs that are gone. It finishes with fallbacks that leave
     * every list non-empty.
     */
    public static void loadMasks(class_3300 resourceManager) {
        DIRT_MASKS.clear();
        BLOOD_MASKS.clear();
        DIRT_MASK_GROUPS.clear();

        // Keeps only png files in the skin_weathering namespace; resources from other namespaces
        // in the same folder are ignored.
        Map<class_2960, class_3298> bloodResources = resourceManager.method_14488("textures/entity/textures_blood", id -> id.method_12832().endsWith(".png") && id.method_12836().equals("skin_weathering"));
        for (class_2960 id : bloodResources.keySet()) BLOOD_MASKS.add(id);

        Map<class_2960, class_3298> dirtResources = resourceManager.method_14488("textures/entity/textures_dirt", id -> id.method_12832().endsWith(".png") && id.method_12836().equals("skin_weathering"));

        // Maps group folder name to stage number to texture id. If two files in one group map to
        // the same stage, the one visited later wins.
        Map<String, Map<Integer, class_2960>> tempGroups = new HashMap<>();

        for (class_2960 id : dirtResources.keySet()) {
            DIRT_MASKS.add(id);

            String path = id.method_12832();
            String prefix = "textures/entity/textures_dirt/";
            // Only files inside a subfolder become staged groups. A png placed directly in
            // textures_dirt is still added to DIRT_MASKS but joins no group.
            if (path.startsWith(prefix)) {
                String subPath = path.substring(prefix.length());
                int slashIndex = subPath.indexOf('/');

                if (slashIndex != -1) {
                    String groupName = subPath.substring(0, slashIndex);
                    String fileName = subPath.substring(slashIndex + 1);

                    int stageNum = -1;
                    // Stage-1 is tested first, so a name such as "stage-10" also counts as stage
                    // 1. Files that match no stage are left out of every group.
                    if (fileName.contains("stage-1")) stageNum = 1;
                    else if (fileName.contains("stage-2")) stageNum = 2;
                    else if (fileName.contains("stage-3")) stageNum = 3;
                    else if (fileName.contains("stage-4")) stageNum = 4;

                    if (stageNum != -1) {
                        tempGroups.computeIfAbsent(groupName, k -> new HashMap<>()).put(stageNum, id);
                    }
                }
            }
        }

        for (var entry : tempGroups.entrySet()) {
            Map<Integer, class_2960> stageMap = entry.getValue();
            class_2960 s1 = stageMap.get(1);
            class_2960 s2 = stageMap.get(2);
            class_2960 s3 = stageMap.get(3);
            class_2960 s4 = stageMap.get(4);

            // Missing stages copy the stage before them. A group with only stage-2 becomes white,
            // s2, s2, s2; a group with only stage-1 repeats it four times.
            if (s1 == null) s1 = WHITE_TEXTURE;
            if (s2 == null) s2 = s1;
            if (s3 == null) s3 = s2;
            if (s4 == null) s4 = s3;

            DIRT_MASK_GROUPS.add(new DirtMaskGroup(s1, s2, s3, s4));
        }

        // When no subfolder produced a group, each flat mask becomes a group that uses the same
        // texture for all four stages.
        if (DIRT_MASK_GROUPS.isEmpty() && !DIRT_MASKS.isEmpty()) {
            for (class_2960 fallbackId : DIRT_MASKS) {
                DIRT_MASK_GROUPS.add(new DirtMaskGroup(fallbackId, fallbackId, fallbackId, fallbackId));
            }
        }

        // Last resort when no dirt png was found at all: a single group built from the default
        // dirt mask id.
        if (DIRT_MASK_GROUPS.isEmpty()) {
            class_2960 def = class_2960.method_60655("skin_weathering", "textures/entity/textures_dirt/dirt_mask.png");
            DIRT_MASK_GROUPS.add(new DirtMaskGroup(def, def, def, def));
        }

        // These defaults keep every list size above zero, so the later Math.abs(seed) % size
        // lookups never divide by zero.
        if (DIRT_MASKS.isEmpty()) DIRT_MASKS.add(class_2960.method_60655("skin_weathering", "textures/entity/textures_dirt/dirt_mask.png"));
        if (BLOOD_MASKS.isEmpty()) BLOOD_MASKS.add(class_2960.method_60655("skin_weathering", "textures/entity/textures_blood/blood_mask.png"));

        // Prints the group count, the dirt mask count and the blood mask count to standard output.
        System.out.println("[Weathering Scanner] \u00d0\u00a3\u00d1\u0081\u00d0\u00bf\u00d0\u00b5\u00d1\u02c6\u00d0\u00bd\u00d0\u00be \u00d0\u00b7\u00d0\u00b0\u00d0\u00b3\u00d1\u20ac\u00d1\u0192\u00d0\u00b6\u00d0\u00b5\u00d0\u00bd\u00d0\u00be \u00d0\u00b3\u00d1\u20ac\u00d1\u0192\u00d0\u00bf\u00d0\u00bf \u00d0\u00bf\u00d0\u00be\u00d1\u0081\u00d0\u00bb\u00d0\u00b5\u00d0\u00b4\u00d0\u00be\u00d0\u00b2\u00d0\u00b0\u00d1\u201a\u00d0\u00b5\u00d0\u00bb\u00d1\u0152\u00d0\u00bd\u00d0\u00be\u00d0\u00b9 \u00d0\u00b3\u00d1\u20ac\u00d1\u008f\u00d0\u00b7\u00d0\u00b8: " + DIRT_MASK_GROUPS.size() + " | \u00d0\u00bc\u00d0\u00b0\u00d1\u0081\u00d0\u00be\u00d0\u00ba \u00d0\u00b3\u00d1\u20ac\u00d1\u008f\u00d0\u00b7\u00d0\u00b8: " + DIRT_MASKS.size() + " | \u00d0\u00bc\u00d0\u00b0\u00d1\u0081\u00d0\u00be\u00d0\u00ba \u00d0\u00ba\u00d1\u20ac\u00d0\u00be\u00d0\u00b2\u00d0\u00b8: " + BLOOD_MASKS.size());
    }

    /**
     * Main colour plus a darker shadow variant, both in the 0..1 range.
     */
    public static class AdaptiveColor {
        public final float r, g, b;
        public final float shadowR, shadowG, shadowB;
        public AdaptiveColor(float r, float g, float b, float sr, float sg, float sb) {
            this.r=r; this.g=g; this.b=b; this.shadowR=sr; this.shadowG=sg; this.shadowB=sb;
        }
    }

    /**
     * Picks a base colour from the dirt type, with a biome-type variant for type 1 and for the
     * default branch, then adapts it to the skin tone. Example: type 0, biome 2 and the default
     * skin (lum 0.65, RGB 0.85/0.70/0.60) start from (0.20, 0.24, 0.12). The skin-ratio branch
     * then gives R 0.20×0.85/0.82 ≈ 0.207, while G and B stay unchanged at 0.24 and 0.12.
     */
    public static AdaptiveColor calculateAdaptiveDirtColor(int dirtType, int layerBiomeType, float skinLuminance, float skinR, float skinG, float skinB) {
        float baseR, baseG, baseB;

        if (dirtType == 1) {
            if (layerBiomeType == 4) {
                baseR = 0.65f; baseG = 0.28f; baseB = 0.15f;
            } else {
                baseR = 0.78f; baseG = 0.60f; baseB = 0.36f;
            }
        } else if (dirtType == 2) {
            baseR = 0.42f; baseG = 0.43f; baseB = 0.45f;
        } else if (dirtType == 3) {
            baseR = 0.95f; baseG = 0.98f; baseB = 1.00f;
        } else {
            if (layerBiomeType == 1) {
                baseR = 0.11f; baseG = 0.12f; baseB = 0.08f;
            } else if (layerBiomeType == 2) {
                baseR = 0.20f; baseG = 0.24f; baseB = 0.12f;
            } else if (layerBiomeType == 3) {
                baseR = 0.25f; baseG = 0.23f; baseB = 0.22f;
            } else {
                baseR = 0.35f; baseG = 0.22f; baseB = 0.12f;
            }
        }

        // Type 3 keeps its fixed near-white colour and skips skin adaptation.
        if (dirtType != 3) {
            // Dark skins lift the colour so the dirt stays visible. At luminance 0.12 the boost is
            // 0.20×0.85 = 0.17, which adds 0.221 to R, 0.187 to G and 0.153 to B, each capped at
            // 1.
            if (skinLuminance < 0.32f) {
                float boost = (0.32f - skinLuminance) * 0.85f;
                baseR = Math.min(1.0f, baseR + boost * 1.3f);
                baseG = Math.min(1.0f, baseG + boost * 1.1f);
                baseB = Math.min(1.0f, baseB + boost * 0.9f);
            } else {
                // Otherwise each channel is scaled by the skin channel relative to reference
                // values 0.82/0.70/0.60. Each result is then kept between its own floor (0.10,
                // 0.08, 0.04) and 0.95.
                baseR = Math.max(0.10f, Math.min(0.95f, baseR * (skinR / 0.82f)));
                baseG = Math.max(0.08f, Math.min(0.95f, baseG * (skinG / 0.70f)));
                baseB = Math.max(0.04f, Math.min(0.95f, baseB * (skinB / 0.60f)));
            }
        }

        // Default shadow darkening; the two branches below replace it for type 1 and for type 3,
        // the latter shifting toward blue.
        float shadowR = baseR * 0.38f;
        float shadowG = baseG * 0.32f;
        float shadowB = baseB * 0.28f;

        if (dirtType == 1) {
            shadowR = baseR * 0.55f;
            shadowG = baseG * 0.45f;
            shadowB = baseB * 0.35f;
        } else if (dirtType == 3) {
            shadowR = baseR * 0.70f;
            shadowG = baseG * 0.80f;
            shadowB = baseB * 0.92f;
        }

        return new AdaptiveColor(baseR, baseG, baseB, shadowR, shadowG, shadowB);
    }

    // Поворот точки (в блоках) вокруг вертикальной оси Y
    private static class_243 rotateY(class_243 vec, float degrees) {
        double rad = Math.toRadians(degrees);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        double x = vec.field_1352 * cos - vec.field_1350 * sin;
        double z = vec.field_1352 * sin + vec.field_1350 * cos;
        return new class_243(x, vec.field_1351, z);
    }

    /**
     * Writes the same scale to the seven base parts, and to five more parts when the model is a
     * class_591. The scale stays on the shared part objects, so every caller sets it back to 1.0
     * after drawing; otherwise later passes would draw enlarged.
     */
    private void setModelScale(M model, float scale) {
        if (model == null) return;
        setScale(model.field_3398, scale);
        setScale(model.field_3394, scale);
        setScale(model.field_3391, scale);
        setScale(model.field_3401, scale);
        setScale(model.field_27433, scale);
        setScale(model.field_3392, scale);
        setScale(model.field_3397, scale);

        if (model instanceof class_591<?> playerModel) {
            setScale(playerModel.field_3484, scale);
            setScale(playerModel.field_3486, scale);
            setScale(playerModel.field_3482, scale);
            setScale(playerModel.field_3479, scale);
            setScale(playerModel.field_3483, scale);
        }
    }

    /**
     * Null parts are skipped, so models missing a part do not throw.
     */
    private void setScale(class_630 part, float scale) {
        if (part != null) {
            part.field_37938 = scale;
            part.field_37939 = scale;
            part.field_37940 = scale;
        }
    }

    /**
     * The result always lies between 0.85 and 1.15, because abs(hash % 31) is 0..30. Example: seed
     * 100 with offset 13 gives 100 ^ 403 = 503, and 503 % 31 = 7, so the factor is 0.92.
     */
    public static float getPartFactor(int seed, int offset) {
        int hash = seed ^ (offset * 31);
        return 0.85f + (Math.abs(hash % 31) / 100.0f);
    }

    /**
     * Tints each limb with its own brightness factor so the overlay is not uniform. The offsets
     * are fixed, so one seed yields the same factors on every frame and the pattern does not
     * flicker.
     */
    private void renderModelWithVariance(M model, class_4587 matrices, class_4588 buffer, int light, float r, float g, float b, float alpha, int seed) {
        float fHead = getPartFactor(seed, 13);
        float fBody = getPartFactor(seed, 29);
        float fLArm = getPartFactor(seed, 41);
        float fRArm = getPartFactor(seed, 53);
        float fLLeg = getPartFactor(seed, 67);
        float fRLeg = getPartFactor(seed, 79);

        renderPart(model.field_3398, matrices, buffer, light, r, g, b, alpha, fHead);
        // field_3394 shares the head factor. On class_591 models the five extra parts below reuse
        // the factors of the limbs and body.
        renderPart(model.field_3394, matrices, buffer, light, r, g, b, alpha, fHead);
        renderPart(model.field_3391, matrices, buffer, light, r, g, b, alpha, fBody);
        renderPart(model.field_27433, matrices, buffer, light, r, g, b, alpha, fLArm);
        renderPart(model.field_3401, matrices, buffer, light, r, g, b, alpha, fRArm);
        renderPart(model.field_3397, matrices, buffer, light, r, g, b, alpha, fLLeg);
        renderPart(model.field_3392, matrices, buffer, light, r, g, b, alpha, fRLeg);

        if (model instanceof class_591<?> playerModel) {
            renderPart(playerModel.field_3484, matrices, buffer, light, r, g, b, alpha, fLArm);
            renderPart(playerModel.field_3486, matrices, buffer, light, r, g, b, alpha, fRArm);
            renderPart(playerModel.field_3482, matrices, buffer, light, r, g, b, alpha, fLLeg);
            renderPart(playerModel.field_3479, matrices, buffer, light, r, g, b, alpha, fRLeg);
            renderPart(playerModel.field_3483, matrices, buffer, light, r, g, b, alpha, fBody);
        }
    }

    /**
     * Only the colour channels are clamped to 0..1; alpha goes into the top byte as given.
     * Example: r = 0.9 with factor 1.15 gives 1.035, which is clamped to 1.0 and becomes 255.
     */
    private void renderPart(class_630 part, class_4587 matrices, class_4588 buffer, int light, float r, float g, float b, float alpha, float factor) {
        if (part != null) {
            float vr = Math.max(0.0f, Math.min(1.0f, r * factor));
            float vg = Math.max(0.0f, Math.min(1.0f, g * factor));
            float vb = Math.max(0.0f, Math.min(1.0f, b * factor));
            int argbColor = ((int)(alpha * 255.0f) << 24) | ((int)(vr * 255.0f) << 16) | ((int)(vg * 255.0f) << 8) | (int)(vb * 255.0f);
            part.method_22699(matrices, buffer, light, class_4608.field_21444, argbColor);
        }
    }

    /**
     * Draws one dirt layer of the layered mode. It reads the layer's level and seed, updates that
     * layer's peak and smoothed colour, then draws either four stacked stage masks or one mask.
     * The model scale is raised for the pass and restored at the end.
     */
    private void renderDirtLayer(int layerType, int renderOrderIndex, UUID uuid, T entity, class_1937 world, class_6880<class_1959> biome, M model, class_4587 matrices, class_4597 vertexConsumers, int light, WeatheringConfig config, float skinLum, float skinR, float skinG, float skinB, int dirtSeed) {
        float layerLevel = WeatheringDataManager.getDirtLayer(uuid, config.enableLayering ? layerType : 0);
        // Levels at or below 0.01 draw nothing and also leave the peak and colour state for this
        // layer untouched.
        if (layerLevel <= 0.01f) return;

        int layerSeed = WeatheringDataManager.getDirtLayerMask(uuid, config.enableLayering ? layerType : 0);

        String maxLevelKey = uuid.toString() + "_" + (config.enableLayering ? layerType : 0);
        // The peak only grows for a key. With a peak of 0.8 and a current level of 0.4 the wash
        // ratio is 0.5, so the stages reached at the peak stay but fade by half.
        float maxLevel = MAX_DIRT_LEVELS.compute(maxLevelKey, (k, currentMax) -> {
            if (currentMax == null || layerLevel > currentMax) return layerLevel;
            return currentMax;
        });

        float washRatio = 1.0f;
        if (maxLevel > 0.01f) {
            washRatio = layerLevel / maxLevel;
        }

        // The biome variant is looked up by layerType as given, even where the level and seed
        // lookups above switch to index 0.
        int layerBiomeType = WeatheringDataManager.getLayerBiomeType(uuid, layerType);
        AdaptiveColor finalColors = calculateAdaptiveDirtColor(layerType, layerBiomeType, skinLum, skinR, skinG, skinB);

        String transitionKey = uuid.toString() + "_" + (config.enableLayering ? layerType : 0) + (config.enableLayering ? "_multi" : "_single");
        // A new entry starts at the target colour, so the first frame shows the target directly
        // instead of fading in from black.
        ColorTransitionState transition = LAYER_TRANSITIONS.computeIfAbsent(transitionKey, k -> new ColorTransitionState(finalColors.r, finalColors.g, finalColors.b));

        // Each frame closes 5% of the gap to the target. After n frames 0.95^n of the gap remains,
        // so about half is left after 14 frames (0.95^14 ≈ 0.49).
        float lerpSpeed = 0.05f;
        transition.currentR += (finalColors.r - transition.currentR) * lerpSpeed;
        transition.currentG += (finalColors.g - transition.currentG) * lerpSpeed;
        transition.currentB += (finalColors.b - transition.currentB) * lerpSpeed;

        // Slot 0 draws at 1.004 and slot 3 at 1.0049, so later slots sit just outside earlier ones
        // and do not z-fight with them.
        float layerScale = 1.004f + (renderOrderIndex * 0.0003f);
        setModelScale(model, layerScale);

        if (config.sequentialDirt && !DIRT_MASK_GROUPS.isEmpty()) {
            // Math.abs keeps the index non-negative for negative seeds; the same seed always picks
            // the same group.
            int groupIndex = Math.abs(layerSeed) % DIRT_MASK_GROUPS.size();
            DirtMaskGroup group = DIRT_MASK_GROUPS.get(groupIndex);

            for (int i = 0; i < 4; i++) {
                // Stage i covers the level range [0.25i, 0.25i + 0.25]. With a peak of 0.6 the
                // stages get alphas 1, 1, 0.4 and 0, each then multiplied by the wash ratio.
                float start = i * 0.25f;
                float end = start + 0.25f;

                float stageAlpha;
                if (maxLevel <= start) stageAlpha = 0.0f;
                else if (maxLevel >= end) stageAlpha = 1.0f;
                else stageAlpha = (maxLevel - start) / 0.25f;

                stageAlpha *= washRatio;

                if (stageAlpha > 0.01f) {
                    class_2960 stageTex = group.getStage(i + 1);
                    class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(stageTex));
                    renderModelWithVariance(model, matrices, dirtBuffer, light, transition.currentR, transition.currentG, transition.currentB, stageAlpha, layerSeed);
                }
            }
        } else {
            // Non-sequential mode uses one mask, with the current level itself as alpha and no
            // wash ratio applied.
            if (!DIRT_MASKS.isEmpty()) {
                int dirtIndex = Math.abs(layerSeed) % DIRT_MASKS.size();
                class_2960 selectedDirt = DIRT_MASKS.get(dirtIndex);
                class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedDirt));
                renderModelWithVariance(model, matrices, dirtBuffer, light, transition.currentR, transition.currentG, transition.currentB, layerLevel, layerSeed);
            }
        }
        // Restores the shared model so the next pass starts at normal size.
        setModelScale(model, 1.0f);
    }

    /**
     * Same steps as renderDirtLayer, but with the summed level of all layers, the colour of the
     * active dirt type, a fixed 1.004 scale and its own fixed state keys.
     */
    private void renderDirtLayerSingle(int activeType, float totalLevel, UUID uuid, T entity, class_1937 world, class_6880<class_1959> biome, M model, class_4587 matrices, class_4597 vertexConsumers, int light, WeatheringConfig config, float skinLum, float skinR, float skinG, float skinB, int dirtSeed) {
        int layerSeed = WeatheringDataManager.getDirtLayerMask(uuid, 0);

        // The "_single_max" suffix keeps this peak apart from the layered peaks, so switching
        // modes does not carry over a peak from the other mode.
        String maxLevelKey = uuid.toString() + "_0_single_max";
        float maxLevel = MAX_DIRT_LEVELS.compute(maxLevelKey, (k, currentMax) -> {
            if (currentMax == null || totalLevel > currentMax) return totalLevel;
            return currentMax;
        });

        float washRatio = 1.0f;
        if (maxLevel > 0.01f) {
            washRatio = totalLevel / maxLevel;
        }

        int activeBiomeType = WeatheringDataManager.getLayerBiomeType(uuid, activeType);
        AdaptiveColor finalColors = calculateAdaptiveDirtColor(activeType, activeBiomeType, skinLum, skinR, skinG, skinB);

        String transitionKey = uuid.toString() + "_0_single";
        ColorTransitionState transition = LAYER_TRANSITIONS.computeIfAbsent(transitionKey, k -> new ColorTransitionState(finalColors.r, finalColors.g, finalColors.b));

        float lerpSpeed = 0.05f;
        transition.currentR += (finalColors.r - transition.currentR) * lerpSpeed;
        transition.currentG += (finalColors.g - transition.currentG) * lerpSpeed;
        transition.currentB += (finalColors.b - transition.currentB) * lerpSpeed;

        setModelScale(model, 1.004f);

        if (config.sequentialDirt && !DIRT_MASK_GROUPS.isEmpty()) {
            int groupIndex = Math.abs(layerSeed) % DIRT_MASK_GROUPS.size();
            DirtMaskGroup group = DIRT_MASK_GROUPS.get(groupIndex);

            for (int i = 0; i < 4; i++) {
                float start = i * 0.25f;
                float end = start + 0.25f;

                float stageAlpha;
                if (maxLevel <= start) stageAlpha = 0.0f;
                else if (maxLevel >= end) stageAlpha = 1.0f;
                else stageAlpha = (maxLevel - start) / 0.25f;

                stageAlpha *= washRatio;

                if (stageAlpha > 0.01f) {
                    class_2960 stageTex = group.getStage(i + 1);
                    class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(stageTex));
                    renderModelWithVariance(model, matrices, dirtBuffer, light, transition.currentR, transition.currentG, transition.currentB, stageAlpha, layerSeed);
                }
            }
        } else {
            if (!DIRT_MASKS.isEmpty()) {
                int dirtIndex = Math.abs(layerSeed) % DIRT_MASKS.size();
                class_2960 selectedDirt = DIRT_MASKS.get(dirtIndex);
                class_4588 dirtBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedDirt));
                // Alpha is the summed level, which the caller has already capped at 1.
                renderModelWithVariance(model, matrices, dirtBuffer, light, transition.currentR, transition.currentG, transition.currentB, totalLevel, layerSeed);
            }
        }
        setModelScale(model, 1.0f);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // The context's model is the one whose part scales every pass below changes and restores.
        M model = this.method_17165();
        WeatheringConfig config = WeatheringConfig.get();
        UUID uuid = entity.method_5667();
        class_2338 pos = entity.method_24515();
        class_6880<class_1959> biome = entity.method_37908().method_23753(pos);
        var world = entity.method_37908();

        // Температура биома с поправкой на высоту
        float baseTemp = biome.comp_349().method_8712();
        // Starts from the biome temperature and lowers it by 1/600 per block above y 64. A frame
        // where world.method_23886() is true subtracts a further 0.45. Example: 0.8 at y 184 with
        // that flag gives 0.8 - 0.2 - 0.45 = 0.15, which counts as cold.
        float dynamicTemp = baseTemp;
        if (pos.method_10264() > 64) dynamicTemp -= (pos.method_10264() - 64) / 600.0f;
        if (world.method_23886()) dynamicTemp -= 0.45f;
        boolean isCold = dynamicTemp < 0.35f;

        // Breath needs breathing enabled for this entity, and also the cold check when the config
        // restricts breath to the cold.
        boolean shouldBreathe = !WeatheringDataManager.isBreathingDisabled(uuid) && (!config.breathOnlyInCold || isCold);

        // Any of the three entity checks returning true stops the breath and clears its snapshot.
        if (shouldBreathe && !entity.method_7325() && !entity.method_5799() && !entity.method_6113()) {
            // The cast applies before the modulo. With 80 cycle ticks, animationProgress 165.3
            // gives 165 % 80 = 5. A cycle length of 0 would make this modulo throw an
            // ArithmeticException.
            int breathCycle = (int) animationProgress % config.breathCycleTicks;

            if (breathCycle < config.breathDurationTicks && !DIRT_MASKS.isEmpty()) {
                // Within the exhale window progress runs from 0 toward 1. At tick 5 of a 20-tick
                // exhale it is 0.25, giving a size of 0.08, a forward offset of 0.07 and alpha
                // 0.75 × breathOpacity.
                float progress = (float) breathCycle / config.breathDurationTicks;

                float size = 0.04f + progress * 0.16f;
                float forwardOffset = progress * 0.28f;
                float upwardOffset = progress * 0.08f;
                float alpha = (1.0f - progress) * config.breathOpacity;

                // Body yaw interpolated by tickDelta between the previous and current values, so
                // the cloud rotation does not step between ticks.
                float currentBodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);

                // Only the first frame of an exhale creates the snapshot; later frames reuse it,
                // so the cloud keeps the head pose and body yaw it had when it was released.
                BreathState state = BREATH_STATES.computeIfAbsent(uuid, k -> {
                    HeadRotationState head = new HeadRotationState(
                            model.field_3398.field_3675, model.field_3398.field_3654, model.field_3398.field_3674,
                            model.field_3398.field_3657, model.field_3398.field_3656, model.field_3398.field_3655
                    );
                    // Запоминаем позицию и поворот тела в начале выдоха
                    return new BreathState(head, new class_243(
                            class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317()),
                            class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318()),
                            class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321())
                    ), currentBodyYaw);
                });

                // Смещение относительно позиции в начале выдоха
                double currentX = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
                // Same interpolation as the snapshot, so on the first frame worldDelta is exactly
                // zero.
                double currentY = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
                double currentZ = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());

                class_243 currentRenderPos = new class_243(currentX, currentY, currentZ);
                // How far the entity has moved since the exhale began; the cloud is moved back by
                // this amount so it stays where it was released.
                class_243 worldDelta = currentRenderPos.method_1020(state.startPos);

                // Outer push, paired with the pop after the last puff, so none of the cloud
                // transforms leak into the overlays drawn after it.
                matrices.method_22903();

                // The flip plus rotation by currentBodyYaw − 180° cancels a rotation of 180° −
                // currentBodyYaw applied after a flip. The translation below is therefore done in
                // axes that do not turn with the body. The later rotation and flip re-apply the
                // orientation saved at the start of the exhale.
                matrices.method_22905(-1.0f, -1.0f, 1.0f);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(currentBodyYaw - 180.0f));

                matrices.method_22904(-worldDelta.field_1352, -worldDelta.field_1351, -worldDelta.field_1350);

                // Возвращаем поворот тела на момент начала выдоха
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - state.bodyYaw));

                matrices.method_22905(-1.0f, -1.0f, 1.0f);

                HeadRotationState rot = state.headRotation;

                // Pivot values are in sixteenths, hence the division by 16, placing the cloud at
                // the saved part's pivot.
                matrices.method_46416(rot.pivotX / 16.0f, rot.pivotY / 16.0f, rot.pivotZ / 16.0f);

                // Rotations do not commute, so the order roll, then yaw, then pitch matters; zero
                // angles are skipped.
                if (rot.roll != 0) matrices.method_22907(class_7833.field_40718.rotation(rot.roll));
                if (rot.yaw != 0) matrices.method_22907(class_7833.field_40716.rotation(rot.yaw));
                if (rot.pitch != 0) matrices.method_22907(class_7833.field_40714.rotation(rot.pitch));

                // Base offset in front of and below the pivot, growing with progress so the cloud
                // drifts outward as it fades.
                float localFwd = -0.25f - forwardOffset;
                float localUp = -0.05f - upwardOffset;

                matrices.method_46416(0.0f, localUp, localFwd);

                // All three cubes share one buffer with the white texture, so only the vertex
                // colours shade them.
                class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23580(WHITE_TEXTURE));
                drawCube(consumer, matrices.method_23760(), size, 0.92f, 0.95f, 0.98f, alpha * 0.8f, light);

                // Each puff has its own push and pop, so its offset is taken from the main cube
                // and not from the previous puff. The x offset shrinks to 0 as progress reaches 1.
                matrices.method_22903();
                matrices.method_46416(0.015f * (1.0f - progress), 0.01f, 0.015f);
                drawCube(consumer, matrices.method_23760(), size * 0.75f, 0.90f, 0.93f, 0.97f, alpha * 0.5f, light);
                matrices.method_22909();

                matrices.method_22903();
                matrices.method_46416(-0.015f * (1.0f - progress), -0.01f, -0.015f);
                drawCube(consumer, matrices.method_23760(), size * 0.6f, 0.88f, 0.91f, 0.95f, alpha * 0.4f, light);
                matrices.method_22909();

                matrices.method_22909();
            } else {
                // Outside the exhale window the snapshot is dropped so the next exhale records a
                // fresh position, yaw and pose.
                BREATH_STATES.remove(uuid);
            }
        } else {
            BREATH_STATES.remove(uuid);
        }

        // Levels are read once here and used by the wetness, blood and frost passes below.
        float bloodLevel = WeatheringDataManager.getBlood(uuid);
        float wetLevel = WeatheringDataManager.getWetness(uuid);
        float frostLevel = WeatheringDataManager.getFrost(uuid);

        // Wetness reuses the dirt masks with a fixed dark blue-grey at 45% of the wet level. A wet
        // level of 1.0 gives alpha 0.45 × 255 = 114.75, truncated to 114.
        if (wetLevel > 0.01f && config.showWetness && !DIRT_MASKS.isEmpty()) {
            int wetSeed = WeatheringDataManager.getWetMaskIndex(uuid);
            int wetIndex = Math.abs(wetSeed) % DIRT_MASKS.size();
            class_2960 selectedWet = DIRT_MASKS.get(wetIndex);

            float r = 0.20f, g = 0.22f, b = 0.26f, alpha = wetLevel * 0.45f;
            setModelScale(model, 1.002f);
            class_4588 wetBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedWet));
            int argbColor = ((int)(alpha * 255.0f) << 24) | ((int)(r * 255.0f) << 16) | ((int)(g * 255.0f) << 8) | (int)(b * 255.0f);
            model.method_2828(matrices, wetBuffer, light, class_4608.field_21444, argbColor);
            setModelScale(model, 1.0f);
        }

        if (config.showDirt) {
            // Default skin tone for entities that are not class_742; players use the cached
            // colours from SkinColorCache instead.
            float skinLum = 0.65f, skinR = 0.85f, skinG = 0.70f, skinB = 0.60f;
            if (entity instanceof class_742 player) {
                SkinColorCache.ColorData colors = SkinColorCache.getColors(player.method_52814().comp_1626());
                skinLum = colors.skinLuminance;
                skinR = colors.r; skinG = colors.g; skinB = colors.b;
            }
            int dirtSeed = WeatheringDataManager.getDirtMaskIndex(uuid);

            // Without layering, the four layer levels are summed and capped at 1. For example 0.5
            // + 0.4 + 0.3 + 0 = 1.2 draws as 1.0, with the colour of the active dirt type.
            if (!config.enableLayering) {
                int activeType = WeatheringDataManager.getDirtType(uuid);
                float totalLevel = 0f;
                for (int i = 0; i < 4; i++) totalLevel += WeatheringDataManager.getDirtLayer(uuid, i);
                totalLevel = Math.min(1.0f, totalLevel);

                if (totalLevel > 0.01f) {
                    renderDirtLayerSingle(activeType, totalLevel, uuid, entity, world, biome, model, matrices, vertexConsumers, light, config, skinLum, skinR, skinG, skinB, dirtSeed);
                }
            } else {
                // With layering, slot i draws the layer type that getLayerOrder returns for it,
                // and i sets the scale, so later slots lie on top.
                for (int i = 0; i < 4; i++) {
                    int layerType = WeatheringDataManager.getLayerOrder(uuid, i);
                    renderDirtLayer(layerType, i, uuid, entity, world, biome, model, matrices, vertexConsumers, light, config, skinLum, skinR, skinG, skinB, dirtSeed);
                }
            }
        }

        if (bloodLevel > 0.01f && config.showBlood && !BLOOD_MASKS.isEmpty()) {
            int bloodSeed = WeatheringDataManager.getBloodMaskIndex(uuid);
            // Math.abs keeps the index non-negative for negative seeds; BLOOD_MASKS is checked as
            // non-empty above, so the modulo is defined.
            int bloodIndex = Math.abs(bloodSeed) % BLOOD_MASKS.size();
            class_2960 selectedBlood = BLOOD_MASKS.get(bloodIndex);

            float bR, bG, bB;
            if (entity instanceof class_742 player) {
                // The top byte is masked off before the channels are split. For example 0x8A0303
                // gives R = 138/255 ≈ 0.54 and G = B = 3/255 ≈ 0.012.
                int hex = config.customBloodColor & 0x00FFFFFF;
                float customR = ((hex >> 16) & 0xFF) / 255.0f;
                float customG = ((hex >> 8) & 0xFF) / 255.0f;
                float customB = (hex & 0xFF) / 255.0f;

                if (config.useAdaptiveBlood) {
                    SkinColorCache.ColorData colors = SkinColorCache.getColors(player.method_52814().comp_1626());
                    // Luma weights 0.299/0.587/0.114 scaled by 1.5. The default tone
                    // 0.85/0.70/0.60 gives about 0.733 × 1.5 ≈ 1.10, so the blood is slightly
                    // brightened, each channel capped at 1.
                    float skinBrightnessFactor = (colors.r * 0.299f + colors.g * 0.587f + colors.b * 0.114f);
                    bR = Math.min(1.0f, customR * (skinBrightnessFactor * 1.5f));
                    bG = Math.min(1.0f, customG * (skinBrightnessFactor * 1.5f));
                    bB = Math.min(1.0f, customB * (skinBrightnessFactor * 1.5f));
                } else {
                    bR = customR; bG = customG; bB = customB;
                }
            } else {
                // Non-player entities ignore the custom colour and adaptive setting and always get
                // this fixed dark red.
                bR = 0.35f; bG = 0.02f; bB = 0.02f; // Цвет по умолчанию для сущностей, не являющихся игроками
            }

            setModelScale(model, 1.005f);
            class_4588 bloodBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedBlood));
            // The blood level itself is the alpha, unlike wetness and frost, which scale theirs
            // down.
            int argbColor = ((int)(bloodLevel * 255.0f) << 24) | ((int)(bR * 255.0f) << 16) | ((int)(bG * 255.0f) << 8) | (int)(bB * 255.0f);
            model.method_2828(matrices, bloodBuffer, light, class_4608.field_21444, argbColor);
            setModelScale(model, 1.0f);
        }

        if (frostLevel > 0.01f && config.showFrost && !DIRT_MASKS.isEmpty()) {
            int frostSeed = WeatheringDataManager.getFrostMaskIndex(uuid);
            int frostIndex = Math.abs(frostSeed) % DIRT_MASKS.size();
            class_2960 selectedFrost = DIRT_MASKS.get(frostIndex);

            // Frost also reuses the dirt masks, with a pale blue-white at 85% of the frost level.
            float r = 0.88f, g = 0.96f, b = 1.00f, alpha = frostLevel * 0.85f;
            setModelScale(model, 1.003f);
            class_4588 frostBuffer = vertexConsumers.getBuffer(class_1921.method_23580(selectedFrost));
            int argbColor = ((int)(alpha * 255.0f) << 24) | ((int)(r * 255.0f) << 16) | ((int)(g * 255.0f) << 8) | (int)(b * 255.0f);
            model.method_2828(matrices, frostBuffer, light, class_4608.field_21444, argbColor);
            setModelScale(model, 1.0f);
        }

        // Each registered effect draws only when its level for this entity is above 0.01.
        for (SkinEffect effect : SkinEffectRegistry.getAll()) {
            float level = WeatheringDataManager.getDynamicEffectLevel(uuid, effect.getId());
            if (level > 0.01f) {
                int seed = WeatheringDataManager.getDynamicEffectMask(uuid, effect.getId());
                List<class_2960> textures = effect.getMaskTextures();
                if (entity instanceof class_742 player) {
                    // The slim texture list replaces the default list only when the player's
                    // comp_1629() value equals field_41122 and the slim list is non-empty.
                    if (player.method_52814().comp_1629() == class_8685.class_7920.field_41122 && effect.getSlimMaskTextures() != null && !effect.getSlimMaskTextures().isEmpty()) {
                        textures = effect.getSlimMaskTextures();
                    }
                }
                // Effects with a null or empty texture list fall back to the white texture, so
                // they tint the whole model.
                class_2960 texture = WHITE_TEXTURE;
                if (textures != null && !textures.isEmpty()) {
                    int index = Math.abs(seed) % textures.size();
                    texture = textures.get(index);
                }
                float r, g, b;
                // Same luma-based brightening as adaptive blood, using the effect's default colour
                // as the base.
                if (effect.isUseAdaptiveColor()) {
                    float skinLum = 0.65f, skinR = 0.85f, skinG = 0.70f, skinB = 0.60f;
                    if (entity instanceof class_742 player) {
                        SkinColorCache.ColorData colors = SkinColorCache.getColors(player.method_52814().comp_1626());
                        skinLum = colors.skinLuminance;
                        skinR = colors.r; skinG = colors.g; skinB = colors.b;
                    }
                    int hex = effect.getDefaultColor() & 0x00FFFFFF;
                    float customR = ((hex >> 16) & 0xFF) / 255.0f;
                    float customG = ((hex >> 8) & 0xFF) / 255.0f;
                    float customB = (hex & 0xFF) / 255.0f;
                    float skinBrightnessFactor = (skinR * 0.299f + skinG * 0.587f + skinB * 0.114f);
                    r = Math.min(1.0f, customR * (skinBrightnessFactor * 1.5f));
                    g = Math.min(1.0f, customG * (skinBrightnessFactor * 1.5f));
                    b = Math.min(1.0f, customB * (skinBrightnessFactor * 1.5f));
                } else {
                    int hex = effect.getDefaultColor() & 0x00FFFFFF;
                    r = ((hex >> 16) & 0xFF) / 255.0f;
                    g = ((hex >> 8) & 0xFF) / 255.0f;
                    b = (hex & 0xFF) / 255.0f;
                }
                class_1921 layer;
                // GLOW effects use the method_23026 render layer; every other blend mode shares
                // the method_23580 layer used by the built-in overlays.
                if (effect.getBlendMode() == SkinEffect.BlendMode.GLOW) {
                    layer = class_1921.method_23026(texture);
                } else {
                    layer = class_1921.method_23580(texture);
                }
                // Each effect sets its own scale and restores 1.0, so one effect's scale never
                // affects the next.
                setModelScale(model, effect.getScale());
                class_4588 buffer = vertexConsumers.getBuffer(layer);
                int argbColor = ((int)(level * 255.0f) << 24) | ((int)(r * 255.0f) << 16) | ((int)(g * 255.0f) << 8) | (int)(b * 255.0f);
                model.method_2828(matrices, buffer, light, class_4608.field_21444, argbColor);
                setModelScale(model, 1.0f);
            }
        }
    }

    /**
     * Six axis-aligned quads of four vertices each, centred on the current origin with edge length
     * size. Each face has its own outward normal, and all vertices use UV (0, 0), so the texture
     * adds a single texel.
     */
    private void drawCube(class_4588 buffer, class_4587.class_4665 entry, float size, float r, float g, float b, float alpha, int light) {
        float h = size / 2.0f;
        drawVertex(buffer, entry, -h,  h, -h, r, g, b, alpha, light, 0, 1, 0);
        drawVertex(buffer, entry, -h,  h,  h, r, g, b, alpha, light, 0, 1, 0);
        drawVertex(buffer, entry,  h,  h,  h, r, g, b, alpha, light, 0, 1, 0);
        drawVertex(buffer, entry,  h,  h, -h, r, g, b, alpha, light, 0, 1, 0);

        drawVertex(buffer, entry, -h, -h, -h, r, g, b, alpha, light, 0, -1, 0);
        drawVertex(buffer, entry,  h, -h, -h, r, g, b, alpha, light, 0, -1, 0);
        drawVertex(buffer, entry,  h, -h,  h, r, g, b, alpha, light, 0, -1, 0);
        drawVertex(buffer, entry, -h, -h,  h, r, g, b, alpha, light, 0, -1, 0);

        drawVertex(buffer, entry, -h, -h,  h, r, g, b, alpha, light, 0, 0, 1);
        drawVertex(buffer, entry,  h, -h,  h, r, g, b, alpha, light, 0, 0, 1);
        drawVertex(buffer, entry,  h,  h,  h, r, g, b, alpha, light, 0, 0, 1);
        drawVertex(buffer, entry, -h,  h,  h, r, g, b, alpha, light, 0, 0, 1);

        drawVertex(buffer, entry, -h, -h, -h, r, g, b, alpha, light, 0, 0, -1);
        drawVertex(buffer, entry, -h,  h, -h, r, g, b, alpha, light, 0, 0, -1);
        drawVertex(buffer, entry,  h,  h, -h, r, g, b, alpha, light, 0, 0, -1);
        drawVertex(buffer, entry,  h, -h, -h, r, g, b, alpha, light, 0, 0, -1);

        drawVertex(buffer, entry, -h, -h, -h, r, g, b, alpha, light, -1, 0, 0);
        drawVertex(buffer, entry, -h, -h,  h, r, g, b, alpha, light, -1, 0, 0);
        drawVertex(buffer, entry, -h,  h,  h, r, g, b, alpha, light, -1, 0, 0);
        drawVertex(buffer, entry, -h,  h, -h, r, g, b, alpha, light, -1, 0, 0);

        drawVertex(buffer, entry,  h, -h, -h, r, g, b, alpha, light, 1, 0, 0);
        drawVertex(buffer, entry,  h,  h, -h, r, g, b, alpha, light, 1, 0, 0);
        drawVertex(buffer, entry,  h,  h,  h, r, g, b, alpha, light, 1, 0, 0);
        drawVertex(buffer, entry,  h, -h,  h, r, g, b, alpha, light, 1, 0, 0);
    }

    /**
     * Writes one vertex: the position through the entry's matrix, then colour, UV (0, 0), the
     * default overlay value, light, and the normal through the entry.
     */
    private void drawVertex(class_4588 buffer, class_4587.class_4665 entry, float x, float y, float z, float r, float g, float b, float alpha, int light, float nx, float ny, float nz) {
        buffer.method_22918(entry.method_23761(), x, y, z)
                .method_22915(r, g, b, alpha)
                .method_22913(0, 0)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
