// Stand-in for Minecraft's MinecraftClient (class_310), so the mod runs without the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/** The one client: its player, sounds and window, and the frames it draws. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The client's player, null until one joins. */
    public class_1657 field_1724;
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Runs the work on the client thread, which is this one. */
    public void execute(Runnable task) {
        task.run();
    }

    /** The renderer of that entity's type, built once from its registered factory. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T> getRenderer(class_1299<? extends T> type) {
        return (class_897<T>) renderers.computeIfAbsent(type,
                t -> EntityRendererRegistry.get(t).create(new class_5617.class_5618()));
    }

    /** Draws one frame of the HUD through HudRenderCallback; a frame takes one tick. */
    public class_332 renderFrame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779(1.0f));
        return context;
    }
}
