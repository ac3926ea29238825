// Stand-in for Minecraft's SpawnGroup (class_1311), so the mod runs without the game.
package net.minecraft;

public enum class_1311 {
    field_6302
}
