// Stand-in for Minecraft's Blocks (class_2246), so the mod runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2246 {
    private static final Map<String, class_2248> BY_ID = new HashMap<>();

    public static final class_2248 AIR = register("air", 0f);
    public static final class_2248 field_10340 = register("stone", 1.5f);
    public static final class_2248 field_28888 = register("deepslate", 3f);
    public static final class_2248 field_10445 = register("cobblestone", 2f);
    public static final class_2248 field_27165 = register("tuff", 1.5f);
    public static final class_2248 field_10255 = register("gravel", 0.6f);
    public static final class_2248 field_9987 = register("bedrock", -1f);

    static {
        for (String ore : new String[]{"coal", "iron", "copper", "gold", "redstone", "lapis", "diamond", "emerald"}) {
            register(ore + "_ore", 3f);
            register("deepslate_" + ore + "_ore", 4.5f);
        }
        register("dirt", 0.5f);
    }

    private static class_2248 register(String id, float hardness) {
        class_2248 block = new class_2248(id, hardness);
        BY_ID.put(id, block);
        return block;
    }

    /** The block with that id (without namespace), or null. */
    public static class_2248 byId(String id) {
        return BY_ID.get(id);
    }
}
