// Stand-in for Minecraft's client main class: starts a single-player game with the mod, through the loader.
package net.minecraft.client.main;

import java.util.UUID;

import com.example.weathering.WeatheringDataManager;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.GameClassLoader;
import net.fabricmc.loader.impl.launch.Launch;
import net.minecraft.DrawRecorder;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5498;
import net.minecraft.server.MinecraftServer;

public class Main {
    /**
     * Boots the loader, then runs again inside it: the server starts, one player joins, each argument
     * runs as that player's chat command, and the player walks over desert sand for 200 ticks.
     */
    public static void main(String[] args) throws Exception {
        // Minecraft's Main is loaded by Fabric's launcher. Here the first call, outside the game
        // class loader, boots the loader and calls main again through it.
        if (!(Main.class.getClassLoader() instanceof GameClassLoader)) {
            ClassLoader loader = Launch.boot();
            Thread.currentThread().setContextClassLoader(loader);
            Class.forName(Main.class.getName(), true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        FabricLoaderImpl.INSTANCE.startMod();
        MinecraftServer server = new MinecraftServer();
        server.getOverworld().setBiome(class_1959.DESERT);
        server.getOverworld().fill(-8, 60, -8, 60, 63, 8, class_2246.field_10102.method_9564());
        class_310 client = new class_310(server);
        client.field_1690.setPerspective(class_5498.THIRD_PERSON_BACK);
        class_3222 player = server.join("Player");

        // Unlike Minecraft's Main, which parses its arguments as launch options, each argument
        // here runs as the joined player's chat command, and its feedback is printed.
        for (String command : args) {
            class_2168 source = player.getCommandSource();
            server.runCommand(source, command);
            source.getFeedback().forEach(line -> System.out.println("[Chat] " + line));
        }

        DrawRecorder frame = null;
        // Runs a fixed 200 ticks and then stops, where Minecraft runs until the game is quit.
        for (int tick = 0; tick < 200; tick++) {
            player.move(0.2, 0.0, 0.0);
            server.tick();
            client.tick();
            frame = client.render(client.field_1724, 1.0f);
        }

        UUID uuid = client.field_1724.method_5667();
        System.out.println("Client state of " + client.field_1724.method_5477().getString() + ":");
        for (int layer = 0; layer < 4; layer++) {
            System.out.printf("  dirt layer %d: %.4f (mask %d)%n", layer, WeatheringDataManager.getDirtLayer(uuid, layer), WeatheringDataManager.DIRT_LAYER_MASKS.getOrDefault(uuid, new int[4])[layer]);
        }
        System.out.printf("  blood: %.4f (mask %d)%n", WeatheringDataManager.getBlood(uuid), WeatheringDataManager.BLOOD_MASKS.getOrDefault(uuid, 0));
        System.out.printf("  wetness: %.4f (mask %d)%n", WeatheringDataManager.getWetness(uuid), WeatheringDataManager.WET_MASKS.getOrDefault(uuid, 0));
        System.out.printf("  soot: %.4f (mask %d)%n", WeatheringDataManager.getCharred(uuid), WeatheringDataManager.CHAR_MASKS.getOrDefault(uuid, 0));
        System.out.printf("  frost: %.4f (mask %d)%n", WeatheringDataManager.getFrost(uuid), WeatheringDataManager.FROST_MASKS.getOrDefault(uuid, 0));
        System.out.println("Overlays drawn on the last frame:");
        for (DrawRecorder.Batch batch : frame.batches()) {
            if (!batch.layer().name.equals("entity_solid")) System.out.println("  " + batch.layer() + " alpha " + batch.alpha());
        }
    }
}
