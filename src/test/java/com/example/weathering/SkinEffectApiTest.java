/*
 * These tests use the skin effect API as another mod would. An effect with two textures and the
 * GLOW blend mode is registered once, in the static block, before any Game exists. Through
 * SkinEffectManager, the tests set an effect's intensity and mask on the player, check the clamped
 * values, what the client draws and which sync payloads reach a second player. They also check
 * that a RegistrySyncPayload is sent on join and registered by the client.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import com.example.weathering.api.SkinEffect;
import com.example.weathering.api.SkinEffectManager;
import com.example.weathering.api.SkinEffectRegistry;
import com.example.weathering.network.RegistrySyncPayload;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.DrawRecorder;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;

/** Job 19: the skin effect API, as another mod uses it. */
class SkinEffectApiTest {
    /**
     * MOSS is the effect's id. FIRST and SECOND are its textures, in the order they are passed to
     * the builder.
     */
    static final class_2960 MOSS = class_2960.method_60655("othermod", "moss");
    static final class_2960 FIRST = class_2960.method_60655("othermod", "textures/moss_1.png");
    static final class_2960 SECOND = class_2960.method_60655("othermod", "textures/moss_2.png");

    static {
        // Another mod registers its effect at its start, before any player joins.
        SkinEffectRegistry.register(SkinEffect.builder(MOSS).texture(FIRST).texture(SECOND).defaultColor(0x33CC66).blendMode(SkinEffect.BlendMode.GLOW).build());
    }

    private final Game game = new Game();
    private final UUID uuid = game.player.method_5667();

    @Test
    void anEffectSetOnAPlayerIsSyncedAndDrawnWithItsMaskAndColour() {
        // 1.4 is above the range: it reads back as 1.0. Mask 1 selects SECOND, the only texture
        // expected in the drawn batches.
        SkinEffectManager.setIntensity(game.player, MOSS, 1.4f);
        SkinEffectManager.setMaskIndex(game.player, MOSS, 1);
        game.tick(1);

        assertEquals(1.0f, SkinEffectManager.getIntensity(game.player, MOSS));
        assertEquals(1, SkinEffectManager.getMaskIndex(game.player, MOSS));
        List<DrawRecorder.Batch> drawn = game.client.render(game.client.field_1724, 0.0f).batches(SECOND);
        assertEquals(1, drawn.size());
        // A GLOW effect is drawn in the "eyes" layer, using the default colour given to the
        // builder and full alpha at intensity 1.0.
        assertEquals("eyes", drawn.get(0).layer().name);
        assertEquals(0x33CC66, drawn.get(0).rgb());
        assertEquals(255, drawn.get(0).alpha());
        // A builder given no texture throws on build.
        assertThrows(IllegalArgumentException.class, () -> SkinEffect.builder(MOSS).build());
    }

    @Test
    void joiningPlayersGetTheRegistryAndTheClientRegistersIt() {
        class_3222 remote = game.server.join("Alex");
        assertTrue(game.remoteReceived(remote).contains(RegistrySyncPayload.ID));

        class_2960 frost = class_2960.method_60655("servermod", "rime");
        // A registry payload sent to the player is only applied once the client ticks.
        ServerPlayNetworking.send(game.player, new RegistrySyncPayload(List.of(new RegistrySyncPayload.EffectData(frost, List.of(FIRST), 0xFFFFFF, 1.01f, false, "GLOW", true))));
        game.client.tick();
        assertEquals(SkinEffect.BlendMode.GLOW, SkinEffectRegistry.get(frost).getBlendMode());
        assertTrue(SkinEffectRegistry.get(frost).isHideOuterLayers());
    }

    @Test
    void setIntensityIgnoresUnknownEffectsResetsTheMaskWhenOffAndSendsOnlyChanges() {
        class_3222 remote = game.server.join("Alex");
        List<class_8710.class_9154<?>> received = game.remoteReceived(remote);
        received.clear();

        // An id that was never registered is ignored: it reads as 0 and sends no sync.
        SkinEffectManager.setIntensity(game.player, class_2960.method_60655("othermod", "unknown"), 0.5f);
        assertEquals(0.0f, SkinEffectManager.getIntensity(game.player, class_2960.method_60655("othermod", "unknown")));
        assertEquals(0, Game.syncs(received));

        SkinEffectManager.setIntensity(game.player, MOSS, 0.5f);
        // Setting the same level again sends nothing, so the count stays at the one sync from the
        // first call.
        SkinEffectManager.setIntensity(game.player, MOSS, 0.5f);
        assertEquals(1, Game.syncs(received), "an unchanged level sends nothing");

        SkinEffectManager.setMaskIndex(game.player, MOSS, 1);
        // At 0.005 the effect counts as off, and its mask is reset to 0.
        SkinEffectManager.setIntensity(game.player, MOSS, 0.005f);
        assertEquals(0, WeatheringDataManager.getDynamicEffectMask(uuid, MOSS));
    }
}
