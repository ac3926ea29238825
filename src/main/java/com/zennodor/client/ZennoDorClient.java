/*
 * Drives the client-side curse effects. onInitializeClient registers the Cave Watcher renderer, a
 * receiver for CursePayload and a HUD callback. Each payload's intensity is passed to
 * triggerEffect through the client's executor. triggerEffect raises the static overlay state and
 * issues sound calls. renderHud then decays that same state and draws it on every HUD render. The
 * two methods share the five static fields with no locking, and neither is called directly from
 * the network handler.
 */
package com.zennodor.client;

import com.zennodor.CursePayload;
import com.zennodor.client.renderer.CaveWatcherRenderer;
import com.zennodor.entity.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class ZennoDorClient implements ClientModInitializer {

    // ── Screen effect state ───────────────────────────────────────────────────
    private static float  vignetteAlpha = 0f;
    private static float  flashAlpha    = 0f;
    /**
     * Phase passed to sin in renderHud; it advances only while doPulse is true and resets to 0 at
     * levels 2 and 3.
     */
    private static float  pulseTimer    = 0f;
    /**
     * Last level received; it chooses the pulse and flash colours and limits the pulse to level 2
     * and above.
     */
    private static int    intensity     = 0;
    private static boolean doPulse      = false;

    /**
     * Subtracted per unit of delta, so at a delta of 1 a vignette of 0.90 takes 150 frames to
     * reach 0.
     */
    private static final float VIGNETTE_DECAY = 0.006f;
    /**
     * At a delta of 1, a flash of 0.50 fades out in 20 frames.
     */
    private static final float FLASH_DECAY    = 0.025f;
    /**
     * |sin| repeats every π, so at a delta of 1 one pulse lasts about 39 frames (3.14 / 0.08).
     */
    private static final float PULSE_SPEED    = 0.08f;

    @Override
    public void onInitializeClient() {

        // ── Entity renderer ───────────────────────────────────────────────────
        EntityRendererRegistry.register(ModEntities.CAVE_WATCHER, CaveWatcherRenderer::new);

        // ── Receive the CursePayload from server ──────────────────────────────
        // This fires whenever the server sends a new intensity level
        ClientPlayNetworking.registerGlobalReceiver(CursePayload.ID, (payload, context) -> {
            // The level is read before scheduling, so the queued task captures only an int.
            int lvl = payload.intensity();
            // Run on the main client thread
            context.client().execute(() -> triggerEffect(lvl));
        });

        // ── HUD render callback — draws vignette / flash overlays ─────────────
        HudRenderCallback.EVENT.register(ZennoDorClient::renderHud);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Trigger the visual effect (called from network packet handler)
    // ─────────────────────────────────────────────────────────────────────────
    public static void triggerEffect(int lvl) {
        // Any level is stored, but values outside 0–3 match no case below, which leaves the
        // alphas, doPulse and the sounds unchanged.
        intensity = lvl;
        class_310 client = class_310.method_1551();

        switch (lvl) {
            case 0 -> {
                // Math.max keeps whichever vignette is darker, so a weaker level arriving during a
                // stronger fade does not lighten it; 0.60 left over stays 0.60.
                vignetteAlpha = Math.max(vignetteAlpha, 0.28f);
                // Unlike the vignette, the flash and doPulse are overwritten, so level 0 cancels
                // any flash or pulse still running.
                flashAlpha    = 0f;
                doPulse       = false;
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_14564.comp_349(), 0.4f, 0.8f));
            }
            case 1 -> {
                vignetteAlpha = Math.max(vignetteAlpha, 0.50f);
                flashAlpha    = 0.10f;
                doPulse       = false;
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_14564.comp_349(), 0.7f, 0.6f));
            }
            case 2 -> {
                vignetteAlpha = Math.max(vignetteAlpha, 0.72f);
                flashAlpha    = 0.25f;
                doPulse       = true;
                // Restarting at 0 makes the pulse start from sin(0), fully transparent, and
                // brighten from there.
                pulseTimer    = 0f;
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_38068, 1.0f, 0.8f));
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_14564.comp_349(), 1.0f, 0.4f));
            }
            case 3 -> {
                vignetteAlpha = Math.max(vignetteAlpha, 0.90f);
                flashAlpha    = 0.50f;
                doPulse       = true;
                pulseTimer    = 0f;
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_38075, 1.0f, 0.7f));
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_38068, 1.0f, 0.5f));
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_15211, 1.0f, 0.6f));
                client.method_1483().method_4873(
                        class_1109.method_4757(
                                class_3417.field_15026, 1.0f, 0.5f));
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HUD renderer — fires every frame
    // ─────────────────────────────────────────────────────────────────────────
    private static void renderHud(class_332 context,
                                  class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // While field_1724 is null nothing is decayed or drawn, so the fades pause instead of
        // running out.
        if (client.field_1724 == null) return;

        float delta = tickCounter.method_60636();

        // Decay per frame (delta gives smooth framerate-independent fade)
        vignetteAlpha = Math.max(0f, vignetteAlpha - VIGNETTE_DECAY * delta);
        flashAlpha    = Math.max(0f, flashAlpha    - FLASH_DECAY    * delta);
        if (doPulse) pulseTimer += PULSE_SPEED * delta;

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();

        // ── Vignette ──────────────────────────────────────────────────────────
        // Four edge bands rendered as horizontal/vertical gradients fading to transparent
        if (vignetteAlpha > 0.01f) {
            // Converts the fraction to an 8-bit alpha: 0.72 gives 183.
            int a = (int)(vignetteAlpha * 255);
            int black = argb(a, 0, 0, 0);
            int clear = argb(0, 0, 0, 0);

            // Each band spans a third of the screen, e.g. 300 columns and 200 rows on a 900×600
            // screen; the side bands overlap the top and bottom ones, so the corners come out
            // darker.
            int ew = sw / 3;
            int eh = sh / 3;

            // Left, right, top, bottom edges
            // A gradient fades only from top to bottom, so the left and right bands are drawn a
            // column at a time, darkest at their own screen edge.
            for (int x = 0; x < ew; x++) {
                // Alpha falls linearly inward: with a = 127 and ew = 300, column 0 gets 127 and
                // column 150 gets 63.
                int col = argb(a * (ew - x) / ew, 0, 0, 0);
                context.method_25294(x,          0, x + 1,  sh, col);
                context.method_25294(sw - x - 1, 0, sw - x, sh, col);
            }
            context.method_25296(0,       0,       sw,      eh,  black, clear);
            // The bottom band swaps the gradient colours so it is darkest at its own screen edge.
            context.method_25296(0,       sh - eh, sw,      sh,  clear, black);
        }

        // ── Red pulse (intensity 2 and above) ─────────────────────────────────
        if (doPulse && intensity >= 2) {
            // abs folds the sine into 0–1, so pa swings between 0 and 60.
            float pulse = (float) Math.abs(Math.sin(pulseTimer));
            int   pa    = (int)(pulse * 60);
            context.method_25294(0, 0, sw, sh, intensity == 3 ? argb(pa, 200, 0, 0) : argb(pa, 140, 0, 0));
        }

        // ── Full-screen flash ─────────────────────────────────────────────────
        if (flashAlpha > 0.01f) {
            int fa = (int)(flashAlpha * 255);
            // Drawn last, so it covers the vignette and the pulse; level 1 gives white at alpha 25
            // and level 3 red at 127.
            context.method_25294(0, 0, sw, sh, intensity >= 2 ? argb(fa, 200, 0, 0) : argb(fa, 255, 255, 255));
        }
    }

    // Pack ARGB components into a single int
    private static int argb(int a, int r, int g, int b) {
        // Components are shifted without masking, so each must already be in 0–255; the largest
        // alpha passed here is 229, from a vignette of 0.90.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
