// Stand-in for Minecraft's ServerTask (class_3738), so the mod runs without the game.
package net.minecraft;

/** A task for the server thread, keyed to a server tick. */
public record class_3738(int tick, Runnable runnable) {
}
