// Stand-in for Minecraft's Window (class_1041), so the mod runs without the game.
package net.minecraft;

/** A window of a fixed scaled size. */
public class class_1041 {
    /**
     * These sizes are fixed here, but the game returns the window's current scaled width and
     * height.
     */
    public int method_4486() {
        return 480;
    }

    public int method_4502() {
        return 270;
    }
}
