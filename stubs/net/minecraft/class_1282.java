// Stand-in for Minecraft's DamageSource (class_1282), so the mod runs without the game.
package net.minecraft;

public class class_1282 {
}
