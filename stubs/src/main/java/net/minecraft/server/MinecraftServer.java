// Stand-in for Minecraft's MinecraftServer: the integrated server of a single-player game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final List<class_310> clients = new ArrayList<>();
    private int ticks;

    /** Starts the server: the world is created and the commands are registered. */
    public MinecraftServer() {
        overworld = new class_3218(this);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public class_3324 method_3760() { return playerManager; }
    public class_3218 getOverworld() { return overworld; }
    public int getTicks() { return ticks; }

    public void addClient(class_310 client) { clients.add(client); }
    public void forEachClient(Consumer<class_310> action) { clients.forEach(action); }

    /** The console's command source: no player, full permissions. */
    public class_2168 getCommandSource() { return new class_2168(this, null, 4); }

    /** Runs a command line as the game does; a failure is reported to the source and gives 0. */
    public int runCommand(class_2168 source, String command) {
        try {
            // A syntax error is sent as ordinary feedback, unlike Minecraft, which sends it as an
            // error; other exceptions propagate here.
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9226(() -> class_2561.method_43470(e.getMessage()), false);
            return 0;
        }
    }

    /** One server tick: every entity ticks, then Fabric's END_SERVER_TICK fires. */
    public void tick() {
        ticks++;
        // START_SERVER_TICK never fires in this stub, unlike Minecraft with Fabric, where it fires
        // before the worlds tick.
        for (class_1297 entity : overworld.getEntities()) entity.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        overworld.updateTracking();
    }

    /** A player joins: the local client's player if it has none yet, else a remote one. */
    public class_3222 join(String name) {
        class_310 local = clients.stream().filter(c -> c.field_1724 == null).findFirst().orElse(null);
        class_3244.Connection connection = local != null ? local.connection() : new class_3244.RecordingConnection();
        class_3222 player = new class_3222(this, overworld, name, connection);
        player.setPosition(0.5, 64, 0.5);
        playerManager.method_14571().add(player);
        if (local != null) local.onJoin(player);
        overworld.addEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerManager.method_14571().remove(player);
        overworld.forgetPlayer(player);
        overworld.removeEntity(player);
        clients.stream().filter(c -> c.field_1724 != null && c.field_1724.method_5667().equals(player.method_5667())).forEach(class_310::disconnect);
    }

    /** Respawns a player as a new object with the same UUID: after death (alive false) or from the End. */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3222 player = new class_3222(old);
        player.setPosition(old.method_23317(), old.method_23318(), old.method_23321());
        playerManager.method_14571().set(playerManager.method_14571().indexOf(old), player);
        overworld.forgetPlayer(old);
        overworld.removeEntity(old);
        overworld.addEntity(player);
        forEachClient(client -> client.respawn(player));
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }
}
