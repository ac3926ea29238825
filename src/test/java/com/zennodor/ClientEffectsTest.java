/*
 * Checks how the client answers the mod's curse payloads: which sounds play, which fills the HUD
 * draws and which renderer draws the Watcher. Each test gets a new host, while the client is read
 * through class_310.method_1551(). Screen output is compared as text against lists built by
 * vignette().
 */
package com.zennodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennodor.client.ZennoDorClient;
import com.zennodor.client.renderer.CaveWatcherRenderer;
import com.zennodor.entity.ModEntities;
import example.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5602;
import net.minecraft.class_9779;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client's sounds, HUD overlay and the Watcher's renderer, driven by payloads from the mod's server code. */
class ClientEffectsTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final ExampleServer host = new ExampleServer(new PrintStream(out, true));
    final class_310 client = class_310.method_1551();
    /**
     * The same list the host prints sounds from, so a slice of it holds exactly the sounds one
     * line played.
     */
    final List<class_1109> played = client.method_1483().played;
    /** How many draw calls the vignette takes. */
    static final int VIGNETTE = 322;

    @BeforeAll
    static void load() throws Exception {
        ExampleServer.load(new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Starts each test with no effect left over from another. */
    @BeforeEach
    void start() {
        host.run("join Steve op");
        ZennoDorClient.triggerEffect(0);
        host.run("tick 200");
    }

    /** The draw calls of the last frame of that line. */
    List<String> frame(String line) {
        // Cleared so that only this line's output is kept; "tick n" prints only its last frame, so
        // these are that frame's fills.
        out.reset();
        host.run(line);
        // Keeps fill and fillGradient calls and strips the nine-character "[screen] " prefix.
        return out.toString().lines().filter(l -> l.startsWith("[screen] fill")).map(l -> l.substring(9)).toList();
    }

    List<String> sounds(String line) {
        int from = played.size();
        host.run(line);
        return played.subList(from, played.size()).stream().map(Object::toString).toList();
    }

    /** The side bands a column at a time, each fading from its screen edge inward, then the top and bottom gradients. */
    List<String> vignette(int alpha) {
        List<String> calls = new ArrayList<>();
        for (int x = 0; x < 160; x++) {
            // Alpha falls in integer steps toward the middle: for alpha 0x45 (69), column 0 gets
            // 69 (45), column 80 gets 69*80/160 = 34 (22) and column 159 gets 0.
            String colour = String.format(" 270 #%02X000000", alpha * (160 - x) / 160);
            // The right band mirrors the left, so column 0 pairs with the span from 479 to 480.
            calls.addAll(List.of("fill " + x + " 0 " + (x + 1) + colour, "fill " + (479 - x) + " 0 " + (480 - x) + colour));
        }
        String a = String.format("%02X", alpha);
        // Over a 480 by 270 frame, the top band is darkest at the top edge and the bottom band
        // darkest at the bottom edge.
        calls.addAll(List.of("fillGradient 0 0 480 90 #" + a + "000000 #00000000", "fillGradient 0 180 480 270 #00000000 #" + a + "000000"));
        return calls;
    }

    @Test
    void eachIntensityPlaysItsSounds() {
        // Ten ores reach the first threshold: one sound at intensity 0.
        assertEquals(List.of("minecraft:ambient.cave pitch 0.4 volume 0.8"), sounds("mine Steve diamond_ore 10"));
        host.run("Steve /mtm setcount 34");
        assertEquals(List.of("minecraft:ambient.cave pitch 0.7 volume 0.6"), sounds("mine Steve diamond_ore"));
        host.run("Steve /mtm setcount 99");
        // setcount 99 plus one ore reaches 100, intensity 2, which plays two sounds; the curse
        // plays four.
        assertEquals(2, sounds("mine Steve diamond_ore").size());
        assertEquals(4, sounds("Steve /mtm curse Steve").size());
    }

    @Test
    void overlayDarkensThenFadesOnlyWhileThereIsAPlayer() {
        host.run("mine Steve diamond_ore 10");
        assertEquals(vignette(0x45), frame("tick"));
        client.field_1724 = null;
        // With no player there are no fills, even after 50 ticks.
        assertEquals(List.of(), frame("tick 50"));
        client.field_1724 = host.players.get("Steve");
        // Only one step below 0x45 after 50 ticks without a player, so the fade did not advance
        // while field_1724 was null.
        assertEquals(vignette(0x44), frame("tick"));
        assertEquals(List.of(), frame("tick 198"));
    }

    @Test
    void theFadeKeepsItsPaceAtAnyFrameRate() {
        host.run("mine Steve diamond_ore 10");
        for (int i = 0; i < 4; i++) {
            // Four extra HUD renders, each given class_9779(0.25f), move the fade only as far as
            // one plain frame, so the next tick shows 0x44.
            HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779(0.25f));
        }
        assertEquals(vignette(0x44), frame("tick"));
    }

    @Test
    void flashAndPulseByIntensity() {
        host.run("Steve /mtm setcount 34");
        host.run("mine Steve diamond_ore");
        List<String> white = frame("tick");
        // VIGNETTE, 322, is 160 columns times two sides plus two gradients, so this sublist holds
        // only what is drawn after the vignette.
        assertEquals(List.of("fill 0 0 480 270 #13FFFFFF"), white.subList(VIGNETTE, white.size()), "a white flash and no pulse");
        assertEquals(List.of(), frame("tick 199"));
        host.run("Steve /mtm setcount 99");
        host.run("mine Steve diamond_ore");
        assertEquals(List.of("fill 0 0 480 270 #048C0000", "fill 0 0 480 270 #39C80000"), frame("tick").subList(VIGNETTE, VIGNETTE + 2));
        List<String> later = frame("tick 199");
        // At intensity 2 the pulse fill is still drawn 199 ticks later.
        assertTrue(later.size() == 1 && later.get(0).endsWith("8C0000"), "the pulse goes on: " + later);
        host.run("Steve /mtm curse Steve");
        assertEquals(List.of("fill 0 0 480 270 #04C80000", "fill 0 0 480 270 #79C80000"), frame("tick").subList(VIGNETTE, VIGNETTE + 2));
    }

    @Test
    void aWeakerEffectNeverLightensTheVignetteAndStopsThePulse() {
        host.run("Steve /mtm curse Steve");
        host.run("Steve /mtm setcount 9");
        host.run("mine Steve diamond_ore");
        // After a curse, reaching threshold 10 keeps the curse's darker vignette, and the frame
        // equals vignette() alone, so no pulse is drawn.
        assertEquals(vignette(0xE3), frame("tick"));
    }

    @Test
    void watcherRendererIsBuiltOnceFromItsFactoryWithItsTexture() {
        host.run("Steve /mtm summon");
        frame("tick");
        assertTrue(out.toString().contains("[screen] §0§lThe Watcher drawn with zennodor:textures/entity/cave_watcher.png, found in the jar"));
        CaveWatcherRenderer renderer = (CaveWatcherRenderer) client.getRenderer(ModEntities.CAVE_WATCHER);
        // A second lookup returns the same renderer object.
        assertSame(renderer, client.getRenderer(ModEntities.CAVE_WATCHER));
        assertSame(class_5602.field_27579, renderer.model.root.layer());
        assertTrue(ZennoDor.class.getResource("/assets/zennodor/textures/entity/cave_watcher.png") != null);
    }
}
