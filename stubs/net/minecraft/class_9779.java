// Stand-in for Minecraft's RenderTickCounter (class_9779), so the mod runs without the game.
package net.minecraft;

/** The counter of one frame: how long that frame took, in ticks. */
public class class_9779 {
    private final float lastFrameDuration;

    public class_9779(float lastFrameDuration) {
        this.lastFrameDuration = lastFrameDuration;
    }

    public float method_60636() {
        return lastFrameDuration;
    }
}
