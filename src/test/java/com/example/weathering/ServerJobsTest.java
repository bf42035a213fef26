/*
 * These tests check the mod's server side through a Game, which holds a server, a client and one
 * joined player. Each test moves or damages entities, runs commands or ticks the game, then reads
 * the results from WeatheringDataManager, WeatheringServerTicker.WASHING_TIMERS, WeatheringConfig
 * or the payloads a remote player received. Those stores and the config are static, so any test
 * that changes a config flag puts it back in a finally block. Per-entity state is looked up by
 * UUID, and JUnit builds a new instance, and so a new Game, for each test method.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.UUID;

import com.example.weathering.network.WeatheringSyncPayload;
import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1547;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_8111;
import org.junit.jupiter.api.Test;

/** Jobs 1 to 8: the server side, from the events and mixins the mod registered. */
class ServerJobsTest {
    /**
     * A new Game is built for every test method, because JUnit creates one test instance per
     * method by default.
     */
    private final Game game = new Game();
    /**
     * The player's UUID is the key for every WeatheringDataManager lookup in these tests.
     */
    private final UUID uuid = game.player.method_5667();

    /**
     * Moves the player 0.2 along x before each tick, so every tick sees a change of position.
     * Walking 3 ticks is enough to trigger the surface rules, and walking 200 ticks builds up a
     * measurable layer.
     */
    private void walk(int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.player.move(0.2, 0.0, 0.0);
            game.tick(1);
        }
    }

    /**
     * The desert biome with this floor is expected to add to dirt layer 1 and make 1 the current
     * type. The per-tick gain comes out as 199 × 119.05e-6 × 2 ≈ 0.0474.
     */
    @Test
    void walkingOnDesertSandGathersSandDirtInItsLayer() {
        game.world.setBiome(class_1959.DESERT);
        game.floor(class_2246.field_10102);
        walk(200);
        // 199 ticks of movement (the first only records the position) at 119.05 millionths x rate 2.
        assertEquals(199 * 119.05e-6 * 2, WeatheringDataManager.getDirtLayer(uuid, 1), 1e-4);
        // Only layer 1 grows, so layer 0 keeps its default of 0.
        assertEquals(0.0f, WeatheringDataManager.getDirtLayer(uuid, 0));
        assertEquals(1, WeatheringDataManager.getDirtType(uuid));
        assertEquals(1, WeatheringDataManager.getLayerOrder(uuid, 3), "the new layer is drawn on top");
        // A non-zero value shows that a mask was chosen for the layer when it first gained dirt.
        assertTrue(WeatheringDataManager.getDirtLayerMask(uuid, 1) > 0);
    }

    /**
     * Each call gives a block, a biome, the height to stand at and the dirt type expected. A block
     * from the surface rules decides the type whatever the biome.
     */
    @Test
    void surfacesDecideTheDirtTypeOrScrub() {
        assertWalkGives(class_2246.field_10255, class_1959.PLAINS, 64, 2);
        assertWalkGives(class_2246.field_10491, class_1959.PLAINS, 64, 3);
        assertWalkGives(new class_2248("block.minecraft.mud"), class_1959.PLAINS, 64, 0);
        // A block the rules do not know leaves it to the biome, and below y 50 to stone dust.
        assertWalkGives(new class_2248("block.minecraft.obsidian"), class_1959.SNOWY_PLAINS, 64, 3);
        // Obsidian in the desert gives type 2 here, not the desert's type 1 from the sand test,
        // because the player stands at y 40, below 50.
        assertWalkGives(new class_2248("block.minecraft.obsidian"), class_1959.DESERT, 40, 2);

        // Layer 0 starts at 0.5, and each of the 3 walked ticks on planks takes 0.01 from it, so
        // it ends at 0.5 − 0.03 = 0.47.
        WeatheringDataManager.setDirtLayer(uuid, 0, 0.5f);
        game.world.fill(-8, 62, -8, 60, 63, 8, class_2246.OAK_PLANKS.method_9564());
        game.player.setPosition(0.5, 64, 0.5);
        walk(3);
        assertEquals(0.5f - 3 * 0.01f, WeatheringDataManager.getDirtLayer(uuid, 0), 1e-6, "planks scrub every layer");
    }

    /**
     * Clears the player's state first, so the type left by the previous call cannot make a wrong
     * case pass.
     */
    private void assertWalkGives(class_2248 block, class_1959 biome, int y, int type) {
        WeatheringDataManager.clear(uuid);
        game.world.setBiome(biome);
        // The two-block-thick floor fills y − 2 to y − 1, so its top is directly under the
        // player's feet at y. For y 64 that matches Game.floor, whose top is at y 63.
        game.world.fill(-8, y - 2, -8, 60, y - 1, 8, block.method_9564());
        game.player.setPosition(0.5, y, 0.5);
        walk(3);
        assertEquals(type, WeatheringDataManager.getDirtType(uuid), block.method_9539());
        // The layer of the reported type must also have grown, which shows that dirt was added to
        // it and not only that the type was set.
        assertTrue(WeatheringDataManager.getDirtLayer(uuid, type) > 0, block.method_9539());
    }

    /**
     * In water, dirt and blood are each expected to lose 0.005 per tick, and wetness to reach 0.5.
     * On dry land, wetness is expected to fall by about 0.00167 per tick.
     */
    @Test
    void waterWashesAndWetsWhileDryLandDries() {
        WeatheringDataManager.setDirtLayer(uuid, 0, 0.5f);
        WeatheringDataManager.setBlood(uuid, 0.5f);
        game.world.setBlockState(game.player.method_24515(), class_2246.WATER.method_9564());
        // The game runs 11 ticks, but the expected values count only 10 steps: 0.5 − 10 × 0.005 =
        // 0.45.
        game.tick(11);
        assertEquals(0.5f - 10 * 0.005f, WeatheringDataManager.getDirtLayer(uuid, 0), 1e-5);
        assertEquals(0.5f - 10 * 0.005f, WeatheringDataManager.getBlood(uuid), 1e-5);
        assertEquals(0.5f, WeatheringDataManager.getWetness(uuid), 1e-5);

        game.world.setBlockState(game.player.method_24515(), class_2246.AIR.method_9564());
        // Back on air for 10 ticks, wetness is expected to drop from 0.5 to 0.5 − 10 × 0.00166667
        // ≈ 0.4833.
        game.tick(10);
        assertEquals(0.5f - 10 * 1666.67e-6f, WeatheringDataManager.getWetness(uuid), 1e-5);
    }

    /**
     * Layering is turned off for this test and restored in the finally block, because the config
     * object is shared by every later test.
     */
    @Test
    void warmthThawsSnowWithoutLayeringAndLeavesDirt() {
        WeatheringConfig.get().enableLayering = false;
        try {
            WeatheringDataManager.setDirtLayer(uuid, 0, 0.5f);
            WeatheringDataManager.setDirtLayer(uuid, 3, 0.5f);
            WeatheringDataManager.setDirtType(uuid, 3);
            game.tick(11);
            // Over 10 of the 11 ticks, layer 3, the current type, loses 0.002 per tick: 0.5 − 0.02
            // = 0.48. Layer 0 is left untouched.
            assertEquals(0.5f - 10 * 0.002f, WeatheringDataManager.getDirtLayer(uuid, 3), 1e-5);
            assertEquals(0.5f, WeatheringDataManager.getDirtLayer(uuid, 0));
        } finally {
            WeatheringConfig.get().enableLayering = true;
        }
    }

    /**
     * The floor is changed every tick by walking on it, but the syncs reaching a second, tracking
     * player are expected to be rate-limited.
     */
    @Test
    void syncsReachTrackingPlayersAtMostOncePerCooldown() {
        game.floor(class_2246.field_10102);
        class_3222 remote = game.server.join("Alex");
        // One tick, then clearing the list, drops the payloads sent at join time. Only syncs
        // caused by the walk are counted.
        game.tick(1);
        game.remoteReceived(remote).clear();
        walk(100);
        // Changes every tick, but a sync goes out only every 21 ticks: ticks 2, 23, 44, 65 and 86.
        assertEquals(5, Game.syncs(game.remoteReceived(remote)));
    }

    /**
     * Blood is expected only on the zombie hit with the GENERIC damage type. The skeleton and the
     * zombie hit with the other damage type get none.
     */
    @Test
    void physicalHitsBloodyZombiesButNotSkeletonsOrMagic() {
        class_1642 zombie = new class_1642(game.world);
        class_1547 skeleton = new class_1547(game.world);
        class_1642 bewitched = new class_1642(game.world);
        game.world.addEntity(zombie);
        game.world.addEntity(skeleton);
        game.world.addEntity(bewitched);

        assertTrue(zombie.damage(new class_1282(class_8111.GENERIC), 10.0f));
        skeleton.damage(new class_1282(class_8111.GENERIC), 10.0f);
        bewitched.damage(new class_1282(class_8111.field_42349), 10.0f);

        // The expected first-hit blood is the product 0.5 × 1.5 × 0.33 = 0.2475.
        assertEquals(0.5f * 1.5f * 0.33f, WeatheringDataManager.getBlood(zombie.method_5667()), 1e-6);
        assertTrue(WeatheringDataManager.BLOOD_MASKS.containsKey(zombie.method_5667()), "a first hit draws a mask");
        // The health check shows that the hit's damage was still applied, not only recorded as
        // blood.
        assertEquals(10.0f, zombie.method_6032(), "the hit itself goes through");
        assertEquals(0.0f, WeatheringDataManager.getBlood(skeleton.method_5667()));
        assertEquals(0.0f, WeatheringDataManager.getBlood(bewitched.method_5667()));
    }

    /**
     * Soap consumption is turned on for this test and turned back off in the finally block.
     */
    @Test
    void soapStartsAWashThatCleansWithinSixtyTicks() {
        WeatheringConfig.get().consumeSoap = true;
        try {
            class_1799 soap = new class_1799(Game.SOAP, 2);
            game.player.equipStack(class_1304.MAINHAND, soap);
            // Using soap on clean skin is handled (the result is not a pass), but no soap is used
            // up and no wash timer starts.
            assertFalse(game.player.useItem(class_1268.MAIN_HAND).isPass());
            assertEquals(2, soap.getCount(), "soap on clean skin is not used up");
            assertFalse(WeatheringServerTicker.WASHING_TIMERS.containsKey(uuid));

            WeatheringDataManager.setDirtLayer(uuid, 0, 1.0f);
            WeatheringDataManager.setBlood(uuid, 0.5f);
            game.player.useItem(class_1268.MAIN_HAND);
            assertEquals(1, soap.getCount());
            // A wash on dirty skin starts a 60-tick timer, keyed by the player's UUID, and takes
            // one soap.
            assertEquals(60, WeatheringServerTicker.WASHING_TIMERS.get(uuid));
            assertTrue(game.world.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_29543));
            // A second use while the timer runs does not take another soap.
            game.player.useItem(class_1268.MAIN_HAND);
            assertEquals(1, soap.getCount(), "ignored while a wash runs");

            // After the full 60 ticks, dirt and blood are expected to be zero and wetness above
            // 0.5.
            game.tick(60);
            assertEquals(0.0f, WeatheringDataManager.getDirt(uuid));
            assertEquals(0.0f, WeatheringDataManager.getBlood(uuid));
            assertTrue(WeatheringDataManager.getWetness(uuid) > 0.5f);
        } finally {
            WeatheringConfig.get().consumeSoap = false;
        }
    }

    /**
     * With only 0.03 dirt, the wash is expected to stop early. After 47 ticks a full wash would
     * still have 60 − 47 = 13 ticks left, below 15, and the timer is already gone.
     */
    @Test
    void aWashOnCleanedSkinEndsEarly() {
        WeatheringDataManager.setDirtLayer(uuid, 0, 0.03f);
        game.player.equipStack(class_1304.MAINHAND, new class_1799(Game.SOAP, 1));
        game.tick(1);
        game.player.useItem(class_1268.MAIN_HAND);
        game.tick(47);
        assertFalse(WeatheringServerTicker.WASHING_TIMERS.containsKey(uuid), "ended below 15 remaining ticks");
    }

    /**
     * The biome is set before each addEntity, because the starting dirt is read from the biome at
     * the moment the zombie is added.
     */
    @Test
    void zombiesLoadedInASwampStartDirty() {
        game.world.setBiome(class_1959.MANGROVE_SWAMP);
        class_1642 swampZombie = new class_1642(game.world);
        game.world.addEntity(swampZombie);
        game.world.setBiome(class_1959.PLAINS);
        class_1642 plainsZombie = new class_1642(game.world);
        game.world.addEntity(plainsZombie);

        assertEquals(1.0f, WeatheringDataManager.getDirtLayer(swampZombie.method_5667(), 0));
        assertTrue(WeatheringDataManager.getDirtMaskIndex(swampZombie.method_5667()) > 0);
        assertEquals(0.0f, WeatheringDataManager.getDirt(plainsZombie.method_5667()));
    }

    /**
     * A respawn with true keeps the player's blood. A respawn with false clears both the blood and
     * a running wash timer.
     */
    @Test
    void deathClearsTheStateButAReturnFromTheEndKeepsIt() {
        WeatheringDataManager.setBlood(uuid, 1.0f);
        class_3222 back = game.server.respawn(game.player, true);
        assertEquals(1.0f, WeatheringDataManager.getBlood(uuid));

        WeatheringServerTicker.WASHING_TIMERS.put(uuid, 30);
        // The second respawn uses the player object returned by the first.
        game.server.respawn(back, false);
        assertEquals(0.0f, WeatheringDataManager.getBlood(uuid));
        assertFalse(WeatheringServerTicker.WASHING_TIMERS.containsKey(uuid));
    }

    /**
     * At x 500 the zombie is out of the remote player's tracking range. Moving it to x 3 and
     * ticking once starts tracking, which must send exactly one sync.
     */
    @Test
    void leavingClearsAndTrackingSendsTheEntityState() {
        class_3222 remote = game.server.join("Alex");
        class_1642 zombie = new class_1642(game.world);
        zombie.setPosition(500, 64, 0);
        game.world.addEntity(zombie);
        WeatheringDataManager.setBlood(zombie.method_5667(), 0.4f);
        game.remoteReceived(remote).clear();
        zombie.setPosition(3, 64, 0);
        game.tick(1);
        assertEquals(1, Game.syncs(game.remoteReceived(remote)), "the state is sent when tracking starts");

        // Blood is set on the remote player right before disconnecting, so the zero that follows
        // shows that leaving cleared it.
        WeatheringDataManager.setBlood(remote.method_5667(), 0.4f);
        game.server.disconnect(remote);
        assertEquals(0.0f, WeatheringDataManager.getBlood(remote.method_5667()));
    }

    /**
     * Success returns 1 and refusal returns 0. A refused command leaves the value it would have
     * changed as it was.
     */
    @Test
    void commandsChangeThePlayerWithinTheirBounds() {
        class_2168 source = game.player.getCommandSource();
        assertEquals(1, game.server.runCommand(source, "weathering shake 0.5"));
        assertEquals(0.5f, WeatheringDataManager.getShakeIntensity(uuid));
        // 2 is above the argument's upper bound. The parser's "must not be more than" message
        // lands in the second feedback entry.
        assertEquals(0, game.server.runCommand(source, "weathering shake 2"));
        assertTrue(source.getFeedback().get(1).contains("more than"), source.getFeedback().toString());
        assertEquals(0.5f, WeatheringDataManager.getShakeIntensity(uuid));

        assertEquals(1, game.server.runCommand(source, "weathering blood"));
        assertEquals(1.0f, WeatheringDataManager.getBlood(uuid));
        assertEquals(1, game.server.runCommand(source, "weathering breath disable"));
        assertTrue(WeatheringDataManager.isBreathingDisabled(uuid));
        // The console source has no player, so a player-only subcommand returns 0.
        assertEquals(0, game.server.runCommand(game.server.getCommandSource(), "weathering dirt"), "the console has no skin");

        // At permission level 0 the clear command is refused, and the blood set to 1.0 above is
        // kept.
        game.player.setPermissionLevel(0);
        assertEquals(0, game.server.runCommand(game.player.getCommandSource(), "weathering clear"));
        assertEquals(1.0f, WeatheringDataManager.getBlood(uuid));
    }

    /**
     * The config file was deleted when Game was first loaded, so what is read back was written by
     * this rate command. The finally block restores the default rate of 2.0 for later tests.
     */
    @Test
    void rateCommandsSaveTheConfig() throws Exception {
        class_2168 source = game.server.getCommandSource();
        try {
            assertEquals(1, game.server.runCommand(source, "weathering rate 3"));
            assertEquals(3.0f, WeatheringConfig.get().dirtAccumulationRate);
            String saved = Files.readString(Game.GAME_DIR.resolve("config/skin_weathering.json"));
            assertTrue(saved.contains("\"dirtAccumulationRate\": 3.0"), saved);
        } finally {
            game.server.runCommand(source, "weathering rate default");
        }
        assertEquals(2.0f, WeatheringConfig.get().dirtAccumulationRate);
    }

    /**
     * The drop from y 72 onto the floor, whose top is at y 63, is expected to add 0.06 to layer 0.
     * A later drop from y 67 is expected to add nothing.
     */
    @Test
    void aFallOfSevenOntoDirtAddsDirt() {
        game.floor(class_2246.field_10566);
        game.player.setPosition(0.5, 72, 0.5);
        for (int i = 0; i < 8; i++) game.player.move(0.0, -1.0, 0.0);
        assertEquals(0.06f, WeatheringDataManager.getDirtLayer(uuid, 0), 1e-6);

        game.player.setPosition(0.5, 67, 0.5);
        for (int i = 0; i < 3; i++) game.player.move(0.0, -1.0, 0.0);
        assertEquals(0.06f, WeatheringDataManager.getDirtLayer(uuid, 0), 1e-6, "a fall of 3 adds nothing");
    }

    /**
     * The fan at x 0 with range 5 reaches the zombie at x 3. The expected changes are dirt −0.04,
     * blood −0.035, charred −0.05 and wetness +0.06, starting from 0.5, 0.5, 0.5 and 0.
     */
    @Test
    void aSplashingFanWashesAndWets() {
        class_1642 zombie = new class_1642(game.world);
        zombie.setPosition(3, 64, 0);
        zombie.setOnFire(true);
        game.world.addEntity(zombie);
        UUID id = zombie.method_5667();
        WeatheringDataManager.setDirtLayer(id, 0, 0.5f);
        WeatheringDataManager.setBlood(id, 0.5f);
        WeatheringDataManager.setCharred(id, 0.5f);

        AllFanProcessingTypes.tickFan(game.world, 0, 64, 0, 5, AllFanProcessingTypes.SPLASHING);

        assertFalse(zombie.method_5809(), "the fan put the fire out");
        assertEquals(0.46f, WeatheringDataManager.getDirt(id), 1e-6);
        assertEquals(0.465f, WeatheringDataManager.getBlood(id), 1e-6);
        assertEquals(0.45f, WeatheringDataManager.getCharred(id), 1e-6);
        assertEquals(0.06f, WeatheringDataManager.getWetness(id), 1e-6);
    }

    /**
     * Each payload is encoded and then decoded from the same buffer.
     */
    @Test
    void payloadsSurviveTheirCodecs() {
        var effect = new WeatheringSyncPayload.DynamicEffectData(net.minecraft.class_2960.method_60655("test", "glow"), 0.7f, 3);
        var sent = new WeatheringSyncPayload(42, new float[] {0.1f, 0.2f, 0.3f, 0.4f}, 0.5f, 0.6f, 0.7f, 0.8f, 2,
                new int[] {1, 2, 3, 4}, new int[] {0, 1, 2, 4}, new int[] {3, 2, 1, 0}, 5, 6, 7, 8, -1.0f, true, false, java.util.List.of(effect));
        var buf = new net.minecraft.class_9129(io.netty.buffer.Unpooled.buffer());
        WeatheringSyncPayload.CODEC.encode(buf, sent);
        var read = WeatheringSyncPayload.CODEC.decode(buf);
        assertArrayEquals(sent.dirtLayers(), read.dirtLayers());
        assertArrayEquals(sent.layerOrder(), read.layerOrder());
        assertEquals(sent.frostMaskIndex(), read.frostMaskIndex());
        assertEquals(sent.dynamicEffects(), read.dynamicEffects());
        // Zero bytes left over shows that the decoder read exactly as many bytes as the encoder
        // wrote. That also leaves the buffer empty for the registry payload that follows.
        assertEquals(0, buf.readableBytes());

        var registry = new com.example.weathering.network.RegistrySyncPayload(java.util.List.of(new com.example.weathering.network.RegistrySyncPayload.EffectData(
                effect.id(), java.util.List.of(effect.id(), effect.id()), 0x123456, 1.01f, true, "GLOW", true)));
        com.example.weathering.network.RegistrySyncPayload.CODEC.encode(buf, registry);
        assertEquals(registry, com.example.weathering.network.RegistrySyncPayload.CODEC.decode(buf));
    }
}
