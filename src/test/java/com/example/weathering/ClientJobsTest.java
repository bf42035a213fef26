/*
 * Drives the client side of the mod through a test Game: resource reloads that rebuild the mask
 * lists, sync payloads stored on the client's tick, blood and dirt drip particles, overlay batches
 * recorded per frame, cold shaking and breath, and the hiding of the model's outer layers by a
 * registered effect. Each test writes state into WeatheringDataManager under the player's or a
 * mob's UUID. It then ticks or renders through the Game's client and checks what the renderers,
 * particle manager or data manager report. The renderer's mask lists are static, so a test that
 * swaps resources restores them before it ends.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectRegistry;
import com.example.weathering.client.BloodDripParticle;
import com.example.weathering.client.WeatheringFeatureRenderer;
import com.example.weathering.network.WeatheringSyncPayload;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.ClasspathResourceManager;
import net.minecraft.DrawRecorder;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_591;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_742;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9 to 15: the client side, from the reload listener, receivers, world tick, renderers and mixins. */
class ClientJobsTest {
    static final class_2960 DIRT_MASK = class_2960.method_60655("skin_weathering", "textures/entity/textures_dirt/dirt_mask.png");
    static final class_2960 BLOOD_MASK = class_2960.method_60655("skin_weathering", "textures/entity/textures_blood/blood_mask.png");
    static final class_2960 CLOAK = class_2960.method_60655("test", "cloak");

    static {
        // Registered once, when the class loads, so every test can raise CLOAK's level;
        // hideOuterLayers(true) is what the outer-layer and sleeve tests rely on.
        SkinEffectRegistry.register(SkinEffect.builder(CLOAK).texture(class_2960.method_60655("test", "textures/cloak.png")).hideOuterLayers(true).build());
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own Game.
     */
    private final Game game = new Game();
    private final UUID uuid = game.player.method_5667();
    /**
     * The tests write state under uuid and then draw self, so the two are expected to name the
     * same player.
     */
    private final class_742 self = game.client.field_1724;

    @Test
    void reloadGroupsStagedDirtMasksAndFillsMissingStages(@TempDir Path dir) throws Exception {
        // Only the asset paths matter to the reload; the files are created empty.
        Path textures = dir.resolve("assets/skin_weathering/textures/entity");
        // Mud has all four stages while dust has only stages 1 and 3, which exercises the filling
        // of missing stages.
        for (String file : List.of("textures_dirt/mud/mud_stage-1.png", "textures_dirt/mud/mud_stage-2.png", "textures_dirt/mud/mud_stage-3.png",
                "textures_dirt/mud/mud_stage-4.png", "textures_dirt/dust/dust_stage-1.png", "textures_dirt/dust/dust_stage-3.png", "textures_blood/splash.png")) {
            Files.createDirectories(textures.resolve(file).getParent());
            Files.createFile(textures.resolve(file));
        }
        // A null parent keeps the game's own resources off this loader, so the reload sees only
        // the temporary pack.
        try (URLClassLoader pack = new URLClassLoader(new URL[] {dir.toUri().toURL()}, null)) {
            ResourceManagerHelper.get(class_3264.field_14188).reload(new ClasspathResourceManager(pack));
        }
        try {
            assertEquals(2, WeatheringFeatureRenderer.DIRT_MASK_GROUPS.size());
            for (WeatheringFeatureRenderer.DirtMaskGroup group : WeatheringFeatureRenderer.DIRT_MASK_GROUPS) {
                if (group.stage1.method_12832().contains("mud")) {
                    assertTrue(group.getStage(4).method_12832().endsWith("mud/mud_stage-4.png"));
                } else {
                    // Dust trace: stage 2 is missing and takes stage 1, and stage 4 is missing and
                    // takes stage 3.
                    assertEquals(group.stage1, group.getStage(2), "a missing stage takes the one before it");
                    assertTrue(group.getStage(4).method_12832().endsWith("dust/dust_stage-3.png"));
                }
            }
            assertEquals(List.of(class_2960.method_60655("skin_weathering", "textures/entity/textures_blood/splash.png")), WeatheringFeatureRenderer.BLOOD_MASKS);
        } finally {
            // The mask lists are static, so the normal resources are reloaded even when an
            // assertion fails, leaving later tests with the standard masks.
            game.client.reloadResources();
        }
        assertEquals(List.of(DIRT_MASK), WeatheringFeatureRenderer.DIRT_MASKS, "with no art the placeholder mask stands in");
    }

    /**
     * Only layer 0's level and the blood level vary; the other arguments are fixed, including the
     * 9 that the sync test reads back as the blood mask index.
     */
    private static WeatheringSyncPayload payload(int entityId, float layer0, float blood) {
        return new WeatheringSyncPayload(entityId, new float[] {layer0, 0, 0, 0}, blood, 0, 0, 0, 0, new int[] {7, 0, 0, 0},
                new int[4], new int[] {0, 1, 2, 3}, 9, 0, 0, 0, -1.0f, false, false, List.of());
    }

    @Test
    void syncPayloadsAreValidatedAndStoredForTheirEntity() {
        class_1642 zombie = new class_1642(game.world);
        zombie.setPosition(2, 64, 0);
        game.world.addEntity(zombie);
        UUID id = zombie.method_5667();

        // Sent from the server side; the client holds it until its next tick.
        ServerPlayNetworking.send(game.player, payload(zombie.method_5628(), 1.7f, 0.4f));
        assertEquals(0.0f, WeatheringDataManager.getBlood(id), "stored on the client's tick, not on arrival");
        game.client.tick();
        // The 1.7 sent for layer 0 is stored as 1.0, the top of the 0..1 range.
        assertEquals(1.0f, WeatheringDataManager.getDirtLayer(id, 0));
        assertEquals(0.4f, WeatheringDataManager.getBlood(id));
        assertEquals(9, WeatheringDataManager.getBloodMaskIndex(id));

        // Had any part been applied, layer 0 would drop to 0.2; it stays at 1.0 because the NaN
        // blood level rejects the payload as a whole.
        ServerPlayNetworking.send(game.player, payload(zombie.method_5628(), 0.2f, Float.NaN));
        game.client.tick();
        assertEquals(1.0f, WeatheringDataManager.getDirtLayer(id, 0), "a NaN level drops the whole payload");

        // Disconnecting empties the client's stored state, so blood reads its default 0 and no
        // dirt layers remain.
        game.client.disconnect();
        assertEquals(0.0f, WeatheringDataManager.getBlood(id));
        assertTrue(WeatheringDataManager.DIRT_LAYERS.isEmpty());
    }

    @Test
    void bloodDripsInTheConfiguredColourFallAndExpire() {
        WeatheringDataManager.setBlood(uuid, 1.0f);
        class_702 particles = game.client.field_1687.getParticleManager();
        // Drips are random, so the loop ticks until the first one appears, for at most 300 ticks.
        for (int i = 0; i < 300 && particles.particles().isEmpty(); i++) game.client.tick();
        class_703 drip = particles.particles().get(0);
        assertInstanceOf(BloodDripParticle.class, drip);
        // The expected channels come from the default customBloodColor 0xA60707: 0xA6/255 for red
        // and 0x07/255 for green.
        assertEquals(0xA6 / 255.0f, drip.red(), 1e-6);
        assertEquals(0x07 / 255.0f, drip.green(), 1e-6);

        // Clearing the blood stops new drips, so the list holds only this drip while it falls and
        // expires.
        WeatheringDataManager.setBlood(uuid, 0.0f);
        double y = drip.y();
        game.client.tick();
        assertTrue(drip.y() < y, "it falls");
        // Together with the tick above, 62 ticks are enough for the drip to be removed.
        for (int i = 0; i < 61; i++) game.client.tick();
        assertTrue(particles.particles().isEmpty(), "and expires");
    }

    @Test
    void dirtDripsAsTheBlockOfItsType() {
        // With layer 1 full and type 1 active, a dirt drip comes from type 1, and the spawned
        // block particle must carry that type's block.
        WeatheringDataManager.setDirtLayer(uuid, 1, 1.0f);
        WeatheringDataManager.setDirtType(uuid, 1);
        class_702 particles = game.client.field_1687.getParticleManager();
        for (int i = 0; i < 300 && particles.spawned().isEmpty(); i++) game.client.tick();
        class_2388 dust = assertInstanceOf(class_2388.class, particles.spawned().get(0));
        assertSame(class_2246.field_10102, dust.getBlockState().method_26204());
    }

    @Test
    void zombiesAndHusksAreDrawnWithTheirMasksAndBreatheInTheCold() {
        class_1642 zombie = new class_1642(game.world);
        class_1642 husk = new class_1642(class_1299.field_6071, game.world);
        for (class_1642 mob : List.of(zombie, husk)) {
            mob.setPosition(3, 64, 0);
            game.world.addEntity(mob);
            WeatheringDataManager.setDirtLayer(mob.method_5667(), 0, 0.6f);
            WeatheringDataManager.setBlood(mob.method_5667(), 0.5f);
        }
        // Rendered at partial tick 0.0; the frame records one batch per overlay texture draw.
        DrawRecorder frame = game.client.render(game.client.field_1687.method_8469(zombie.method_5628()), 0.0f);
        // Peak 0.6 shows stages 1 and 2 in full and a 0.4 share of stage 3.
        assertEquals(List.of(255, 255, 102), frame.batches(DIRT_MASK).stream().map(DrawRecorder.Batch::alpha).toList());
        DrawRecorder.Batch blood = frame.batches(BLOOD_MASK).get(0);
        // Blood 0.5 gives 0.5 × 255 = 127.5, recorded as 127.
        assertEquals(127, blood.alpha());
        assertEquals(0x590505, blood.rgb());
        // The husk, built from the other entity type, gets the same blood overlay.
        assertEquals(1, game.client.render(game.client.field_1687.method_8469(husk.method_5628()), 0.0f).batches(BLOOD_MASK).size());

        class_2960 white = class_2960.method_60655("minecraft", "textures/misc/white.png");
        // Breath is drawn with the white texture, so no white batch means no breath; with
        // breathOnlyInCold on by default, the snowy biome below makes it appear.
        assertTrue(frame.batches(white).isEmpty(), "no breath in the warm");
        game.world.setBiome(class_1959.SNOWY_PLAINS);
        assertFalse(game.client.render(game.client.field_1687.method_8469(zombie.method_5628()), 0.0f).batches(white).isEmpty());
    }

    @Test
    void snowShakesThePlayerUnlessInFullArmour() {
        // Dirt in layer 3 is expected to start the shake even in the warm biome.
        WeatheringDataManager.setDirtLayer(uuid, 3, 0.5f);
        class_591<class_742> model = game.client.getEntityRenderDispatcher().playerRenderer(self).method_4038();
        game.client.render(self, 0.5f);
        // Worked: with partial tick 0.5 the angle is sin((self.field_6012 + 0.5) × 15) × 0.07, so
        // it moves with field_6012 and the partial tick.
        assertEquals((float) Math.sin((self.field_6012 + 0.5f) * 15.0f) * 0.07f, model.field_3398.field_3674, 1e-6);

        // Filling these four slots counts as full armour, which stops the shake; the tick lets the
        // client see the new equipment before the next frame.
        for (class_1304 slot : List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166)) {
            game.player.equipStack(slot, new class_1799(new class_1792(), 1));
        }
        game.client.tick();
        game.client.render(self, 0.5f);
        // The same model object is reused, so this render overwrites the earlier angle with 0.
        assertEquals(0.0f, model.field_3398.field_3674);
    }

    @Test
    void anEffectHidingOuterLayersHidesThemOnlyWhileTheModelIsDrawn() {
        class_2960 skin = self.method_52814().comp_1626();
        class_591<class_742> model = game.client.getEntityRenderDispatcher().playerRenderer(self).method_4038();
        // Any level above zero activates the effect, and its hideOuterLayers setting then applies.
        WeatheringDataManager.setDynamicEffectLevel(uuid, CLOAK, 0.97f);
        DrawRecorder frame = game.client.render(self, 0.0f);
        // Six inner parts of 24 vertices each: the hat, jacket, sleeves and pants were hidden.
        assertEquals(6 * 24, frame.batches(skin).get(0).vertices().size());
        // After the frame the model's part reads as shown again at full value, so the hiding
        // lasted only for the draw.
        assertTrue(model.field_3394.field_3665);
        assertEquals(1.0f, model.field_3394.field_37938);
    }

    @Test
    void firstPersonArmsGetTheOverlaysAndLoseTheirSleevesUnderAnEffect() {
        WeatheringDataManager.setBlood(uuid, 1.0f);
        // Blood at 1.0 gives one full-alpha batch for each arm.
        List<DrawRecorder.Batch> blood = game.client.renderArms().batches(BLOOD_MASK);
        assertEquals(2, blood.size());
        assertEquals(2 * 24, blood.get(0).vertices().size(), "arm and sleeve");
        assertEquals(255, blood.get(0).alpha());

        // Half level is already enough to hide the sleeves, leaving 24 vertices in the arm's
        // batch.
        WeatheringDataManager.setDynamicEffectLevel(uuid, CLOAK, 0.5f);
        DrawRecorder arms = game.client.renderArms();
        assertEquals(24, arms.batches(BLOOD_MASK).get(0).vertices().size(), "the sleeve is hidden");
    }
}
