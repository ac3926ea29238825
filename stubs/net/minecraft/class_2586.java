// Stand-in for Minecraft's BlockEntity (class_2586), so the mod runs without the game.
package net.minecraft;

/**
 * Empty here; the game's block entity keeps its type, position and state.
 */
public class class_2586 {
}
