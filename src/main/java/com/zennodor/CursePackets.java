package com.zennodor;

import net.minecraft.class_2960;

public class CursePackets {
    /**
     * Channel key shared by the payload type in CursePayload; sender and receiver must use the
     * same namespace and path.
     */
    public static final class_2960 CURSE_TRIGGER = class_2960.method_60655(ZennoDor.MOD_ID, "curse_trigger");
}
