// Stand-in for Minecraft's MinecraftClient (class_310): the single-player client, its world, player and tasks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static volatile class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();

    private final MinecraftServer server;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<Integer, class_1297> serverEntities = new HashMap<>();
    private final class_3300 resourceManager = new ClasspathResourceManager();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_634 networkHandler = new class_634();
    private final class_1060 textureManager = new class_1060();

    /** Starts the client on a server's world: resources load, as at the game's start. */
    public class_310(MinecraftServer server) {
        instance = this;
        this.server = server;
        this.field_1687 = new class_638(server.getOverworld());
        server.addClient(this);
        reloadResources();
    }

    public static class_310 method_1551() { return instance; }

    /** Queues a task for the client thread; queued tasks run at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public class_3300 getResourceManager() { return resourceManager; }
    public class_898 getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public class_1060 getTextureManager() { return textureManager; }

    /** Loads a skin from its PNG file as the skin provider does: registered with the texture manager under its own id. */
    public class_8685 loadSkin(java.nio.file.Path png, class_8685.class_7920 model) {
        class_2960 id = class_2960.method_60655("minecraft", "skins/" + Integer.toHexString(png.toAbsolutePath().toString().hashCode()));
        textureManager.method_4616(id, new class_1046(png, class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png")));
        return new class_8685(id, model);
    }

    /** A resource reload: the reload listeners run, then particles and entity renderers are rebuilt. */
    public void reloadResources() {
        ResourceManagerHelper.get(class_3264.field_14188).reload(resourceManager);
        field_1687.getParticleManager().reload(resourceManager);
        entityRenderDispatcher.reload();
    }

    /** The client's end of its connection: payloads are decoded with their codec and handed to their receiver. */
    public class_3244.Connection connection() {
        return (id, buf) -> {
            @SuppressWarnings("unchecked")
            class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec((class_8710.class_9154<class_8710>) id);
            ClientPlayNetworking.receive(codec.decode(buf), this);
        };
    }

    public void onJoin(class_3222 player) {
        field_1724 = new class_746(field_1687, player.method_5477().getString(), player.skin);
        mirror(player, field_1724);
    }

    /** After a respawn the local player is a new entity with the same id and UUID. */
    public void respawn(class_3222 player) {
        if (field_1724 == null || !field_1724.method_5667().equals(player.method_5667())) return;
        onJoin(player);
    }

    /** The server spawns an entity on this client once the local player tracks it. */
    public void spawnMirror(class_3222 viewer, class_1297 entity) {
        if (field_1724 == null || !field_1724.method_5667().equals(viewer.method_5667()) || field_1687.method_8469(entity.method_5628()) != null) return;
        class_1297 copy;
        if (entity instanceof class_3222 other) copy = new class_742(field_1687, other.method_5477().getString(), other.skin);
        else if (entity instanceof class_1642 zombie) {
            @SuppressWarnings("unchecked")
            class_1299<class_1642> type = (class_1299<class_1642>) zombie.getType();
            copy = new class_1642(type, field_1687);
        } else if (entity instanceof class_1547) copy = new class_1547(field_1687);
        else return;
        mirror(entity, copy);
    }

    private void mirror(class_1297 serverEntity, class_1297 copy) {
        copy.copyIdentity(serverEntity);
        copy.copyStateFrom(serverEntity);
        serverEntities.put(copy.method_5628(), serverEntity);
        field_1687.addEntity(copy);
    }

    public void removeMirror(class_1297 entity) {
        serverEntities.remove(entity.method_5628());
        field_1687.removeEntity(entity.method_5628());
    }

    /** One client tick: queued tasks, entities following the server, END_WORLD_TICK, then particles. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1687 == null) return;
        serverEntities.forEach((id, serverEntity) -> {
            class_1297 copy = field_1687.method_8469(id);
            if (copy != null) copy.copyStateFrom(serverEntity);
        });
        ClientTickEvents.END_WORLD_TICK.invoker().onEndTick(field_1687);
        field_1687.getParticleManager().tick();
    }

    /** Draws an entity in the world as the game's entity render dispatcher does. */
    public DrawRecorder render(class_1297 entity, float tickDelta) {
        DrawRecorder recorder = new DrawRecorder();
        entityRenderDispatcher.render(entity, tickDelta, new class_4587(), recorder, 0xF000F0);
        return recorder;
    }

    /** Draws the local player's arms as in first person. */
    public DrawRecorder renderArms() {
        DrawRecorder recorder = new DrawRecorder();
        class_1007 renderer = entityRenderDispatcher.playerRenderer(field_1724);
        renderer.method_4220(new class_4587(), recorder, 0xF000F0, field_1724);
        renderer.method_4221(new class_4587(), recorder, 0xF000F0, field_1724);
        return recorder;
    }

    /** Leaves the server: Fabric's DISCONNECT fires and the client's world is dropped. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        serverEntities.clear();
        // A fresh world replaces the old one, whereas Minecraft leaves the client with no world.
        field_1687 = new class_638(server.getOverworld());
        field_1724 = null;
    }
}
