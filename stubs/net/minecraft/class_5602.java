// Stand-in for Minecraft's EntityModelLayers (class_5602), so the mod runs without the game.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27579 = new class_5601(class_2960.method_60655("minecraft", "player"), "inner_armor");
}
