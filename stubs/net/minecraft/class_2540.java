// Stand-in for Minecraft's PacketByteBuf (class_2540), so the mod runs without the game.
package net.minecraft;

import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[0];
    private int readerIndex;

    public class_2540 method_52997(int value) {
        bytes = Arrays.copyOf(bytes, bytes.length + 1);
        bytes[bytes.length - 1] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= bytes.length) throw new IndexOutOfBoundsException("No byte left to read");
        return bytes[readerIndex++];
    }
}
