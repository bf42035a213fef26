package com.example.weathering;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.example.weathering.network.WeatheringSyncPayload;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5498;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** A single-player game on the stand-in host, with the mod started as the loader starts it. */
final class Game {
    static final Path GAME_DIR = Path.of("target", "test-game");
    static final class_1792 SOAP;

    static {
        // Each run starts from the default config: a file left by an earlier run, such as the one
        // the rate test saves, is gone before the mod starts.
        try {
            Files.deleteIfExists(GAME_DIR.resolve("config/skin_weathering.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The game dir is set before the mod starts, so the config it saves lands under
        // target/test-game, where the rate test reads it.
        FabricLoaderImpl.INSTANCE.setGameDir(GAME_DIR);
        FabricLoaderImpl.INSTANCE.startMod();
        // The soap comes from another mod, which registers it under its own id.
        SOAP = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("supplementaries", "soap"), new class_1792());
    }

    final MinecraftServer server = new MinecraftServer();
    final class_3218 world = server.getOverworld();
    final class_310 client = new class_310(server);
    final class_3222 player;

    Game() {
        client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
        player = server.join("Steve");
    }

    /**
     * Each tick runs the server and then the client, in that order.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /** A second player, on a remote client whose received payloads are kept. */
    List<class_8710.class_9154<?>> remoteReceived(class_3222 remote) {
        return ((class_3244.RecordingConnection) remote.field_13987.connection()).received;
    }

    /**
     * Only sync payloads count, matched by their id; registry and other payloads are left out.
     */
    static long syncs(List<class_8710.class_9154<?>> received) {
        return received.stream().filter(WeatheringSyncPayload.ID::equals).count();
    }

    /** Lays a floor of one block under the players' walk, the top at y 63. */
    void floor(class_2248 block) {
        // The floor runs from x -8 to 60, so 200 walking ticks at 0.2 (40 blocks from x 0.5) stay
        // on it.
        world.fill(-8, 62, -8, 60, 63, 8, block.method_9564());
    }
}
