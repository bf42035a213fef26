// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with its connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    private final MinecraftServer server;
    /**
     * Fixed default of 4; Minecraft derives a player's level from the operator list.
     */
    private int permissionLevel = 4;
    public class_8685 skin = new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"), class_8685.class_7920.WIDE);

    public class_3222(MinecraftServer server, class_3218 world, String name, class_3244.Connection connection) {
        super(world, name);
        this.server = server;
        this.field_13987 = new class_3244(this, connection);
    }

    /** A respawned player: a new object with the same identity and connection. */
    public class_3222(class_3222 old) {
        this(old.server, old.method_51469(), old.method_5477().getString(), old.field_13987.connection());
        copyIdentity(old);
        permissionLevel = old.permissionLevel;
        skin = old.skin;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public MinecraftServer getServer() { return server; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public class_2168 getCommandSource() { return new class_2168(server, this, permissionLevel); }
}
