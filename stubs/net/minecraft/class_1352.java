// Stand-in for Minecraft's Goal (class_1352), so the mod runs without the game.
package net.minecraft;

/** A goal that does nothing unless a subclass gives it work. */
public abstract class class_1352 {
    public void tick() {
    }
}
