// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a player's connection on the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    private final class_3222 player;
    private final Connection connection;

    class_3244(class_3222 player, Connection connection) {
        this.player = player;
        this.connection = connection;
    }

    public class_3222 method_32311() { return player; }
    public Connection connection() { return connection; }

    /** Sends an encoded payload down the connection. */
    public void receive(class_8710.class_9154<?> id, class_9129 buf) { connection.receive(id, buf); }

    /** The other end of a connection: the local client, or a remote one whose traffic is kept. */
    public interface Connection {
        void receive(class_8710.class_9154<?> id, class_9129 buf);
    }

    /** A remote player's connection: what was sent to it can be read back. */
    public static class RecordingConnection implements Connection {
        public final List<class_8710.class_9154<?>> received = new ArrayList<>();

        @Override public void receive(class_8710.class_9154<?> id, class_9129 buf) { received.add(id); }
    }
}
