// Stand-in for Minecraft's ServerPlayerEntity (class_3222), so the mod runs without the game.
package net.minecraft;

public class class_3222 extends class_1657 {
    final int permissionLevel;

    public class_3222(class_3218 world, String name, int permissionLevel) {
        super(world, name);
        this.permissionLevel = permissionLevel;
    }
}
