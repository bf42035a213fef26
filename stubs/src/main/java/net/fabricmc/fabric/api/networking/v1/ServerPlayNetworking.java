// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload and sends it to one player.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static void send(class_3222 player, class_8710 payload) {
        @SuppressWarnings("unchecked")
        class_8710.class_9154<class_8710> id = (class_8710.class_9154<class_8710>) payload.method_56479();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id.id() + " is not registered for sending to clients");
        // Encodes on the caller's thread, whereas the game encodes later in its network pipeline.
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        player.field_13987.receive(id, buf);
    }
}
