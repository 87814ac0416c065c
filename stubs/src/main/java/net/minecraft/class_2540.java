// Stand-in for Minecraft's PacketByteBuf (host stand-in, not the host): a netty buffer with the host's
// VarInt, string, byte array, UUID, identifier and item stack encodings.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 extends WrappedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) {
            this.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        this.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = this.readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }

    public class_2540 method_10813(byte[] bytes) {
        this.method_10804(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    public byte[] method_10795() {
        byte[] bytes = new byte[this.method_10816()];
        this.readBytes(bytes);
        return bytes;
    }

    public class_2540 method_10814(String string) {
        return this.method_10813(string.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * No length limit is checked here, unlike Minecraft's readString, which rejects strings longer
     * than 32767 characters.
     */
    public String method_19772() {
        return new String(this.method_10795(), StandardCharsets.UTF_8);
    }

    public class_2540 method_10797(UUID uuid) {
        this.writeLong(uuid.getMostSignificantBits());
        this.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(this.readLong(), this.readLong());
    }

    public class_2540 method_10812(class_2960 id) {
        return this.method_10814(id.toString());
    }

    public class_2960 method_10810() {
        return new class_2960(this.method_19772());
    }

    /** Writes the stack as the compound it saves to (an empty one for no stack). */
    public class_2540 method_10793(class_1799 stack) {
        try {
            // Minecraft instead writes a present flag, then the item's raw id, the count and the
            // stack's NBT.
            class_2507.method_10628(stack.method_7960() ? new class_2487() : stack.method_7953(new class_2487()), new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public class_1799 method_10819() {
        try {
            return class_1799.method_7915(class_2507.method_10627(new ByteBufInputStream(this)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
