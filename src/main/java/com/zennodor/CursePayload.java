/*
 * Carries one curse intensity from server to client as a single byte, under the channel key
 * defined in CursePackets.
 */
package com.zennodor;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record CursePayload(int intensity) implements class_8710 {
    public static final class_8710.class_9154<CursePayload> ID = new class_8710.class_9154<>(CursePackets.CURSE_TRIGGER);
    /**
     * The decoder reads one signed byte, so any intensity sent must fit that range; the callers
     * shown send 0 to 3.
     */
    public static final class_9139<class_2540, CursePayload> CODEC = class_9139.method_56438(
            (value, buf) -> buf.method_52997(value.intensity()),
            buf -> new CursePayload(buf.readByte())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
