// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and their feedback.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;
    private final List<String> feedback = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public class_3222 method_44023() { return player; }
    public boolean method_9259(int level) { return permissionLevel >= level; }
    public MinecraftServer getServer() { return server; }

    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        // broadcastToOps is ignored in this stub, while Minecraft also relays the feedback to
        // operators when it is true.
        feedback.add(feedbackSupplier.get().getString());
    }

    /** What the source has been told, in order. */
    public List<String> getFeedback() { return feedback; }
}
