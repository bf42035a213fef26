// Stand-in for Minecraft's PacketByteBuf (class_2540): a Netty buffer with the game's writers and readers.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public class_2540 method_53002(int value) { writeInt(value); return this; }
    public class_2540 method_52941(float value) { writeFloat(value); return this; }
    public class_2540 method_52964(boolean value) { writeBoolean(value); return this; }

    /** A string travels as its UTF-8 length, then its bytes. */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int with no length limit, while Minecraft writes a VarInt
        // and rejects overlong strings.
        writeInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = readInt();
        if (length < 0 || length > readableBytes()) throw new IndexOutOfBoundsException("String length " + length + " exceeds the buffer");
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10812(class_2960 id) { return method_10814(id.toString()); }
    public class_2960 method_10810() { return class_2960.parse(method_19772()); }
}
