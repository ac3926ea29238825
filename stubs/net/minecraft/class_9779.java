// Stand-in for Minecraft's RenderTickCounter (class_9779), so the mod runs without the game.
package net.minecraft;

/** One frame a tick: the tick delta is always 1.0. */
public class class_9779 {
    public float method_60637(boolean ignoreFreeze) {
        return 1.0f;
    }
}
