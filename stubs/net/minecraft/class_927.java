// Stand-in for Minecraft's MobEntityRenderer (class_927), so the mod runs without the game.
package net.minecraft;

public abstract class class_927<T extends class_1308, M> extends class_897<T> {
    public final M model;

    /**
     * shadowRadius is ignored here; the game's renderer uses it for the shadow.
     */
    protected class_927(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
    }
}
