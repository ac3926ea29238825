/*
 * Loads the mod once through ExampleServer.load and checks what it registered. It then follows the
 * ore count kept per player through mining, threshold messages, payloads, whispers and the
 * cave-in. Counts are read and set with ZennoDor.getCount and setCount, keyed by method_5667(),
 * and messages and payloads are read from the player's received list. RANDOM is seeded where
 * whispers are counted, so those runs repeat.
 */
package com.zennodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loaded by the example host as Fabric Loader would, and its ore curse. */
class OreCurseTest {
    /**
     * Everything load() and the initializers printed, captured once for
     * modLoadsAndRegistersEverything.
     */
    static String loadOutput;
    final ExampleServer host = new ExampleServer(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeAll
    static void load() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is redirected too, so text an initializer writes to either stream reaches
        // loadOutput; the finally block restores it even if load fails.
        System.setErr(new PrintStream(bytes, true));
        try {
            ExampleServer.load(new PrintStream(bytes, true));
        } finally {
            System.setErr(err);
        }
        loadOutput = bytes.toString();
    }

    class_3222 steve() {
        host.run("join Steve op");
        return host.players.get("Steve");
    }

    @Test
    void modLoadsAndRegistersEverything() {
        assertTrue(loadOutput.contains("The curse awakens."), loadOutput);
        // Follows load()'s format: the id, group and dimensions, then whether default attributes
        // and a renderer exist.
        assertTrue(loadOutput.contains("entity type zennodor:cave_watcher: field_6302 class_4048[width=0.8, height=2.4], default attributes true, renderer true"), loadOutput);
        assertTrue(loadOutput.contains("item zennodor:cave_watcher_spawn_egg: stacks to 64"), loadOutput);
        assertTrue(loadOutput.contains("payload type zennodor:curse_trigger, client receiver true"), loadOutput);
        assertTrue(loadOutput.contains("block-break listeners 1, HUD callbacks 1"), loadOutput);
        // The roots in registration order.
        assertEquals(List.of("mtm", "zennodor"), host.server.dispatcher.roots.stream().map(r -> r.getLiteral()).toList());
    }

    @Test
    void onlyOresAreCounted() {
        class_3222 steve = steve();
        host.run("mine Steve stone 3");
        host.run("mine Steve dirt");
        // Stone and dirt leave the count at 0; nine ores give 9, below the first threshold, so
        // nothing is sent.
        assertEquals(0, ZennoDor.getCount(steve.method_5667()));
        host.run("mine Steve diamond_ore 9");
        assertEquals(9, ZennoDor.getCount(steve.method_5667()));
        assertTrue(steve.received.isEmpty());
    }

    @Test
    void eachThresholdSpeaksOnceWithItsIntensity() {
        class_3222 steve = steve();
        host.run("mine Steve diamond_ore 9");
        int count = 9;
        // Pairs of threshold and payload intensity. The loop mines exactly up to each threshold: 1
        // ore from 9 to 10, then 10 more, then 15 up to 35.
        int[][] thresholds = {{10, 0}, {20, 0}, {35, 1}, {50, 1}, {75, 1}, {100, 2}};
        for (int[] t : thresholds) {
            host.run("mine Steve deepslate_iron_ore " + (t[0] - count));
            count = t[0];
            // Each threshold sends a chat line from that stage's messages and then its payload, as
            // the last two entries.
            List<String> last = steve.received.subList(steve.received.size() - 2, steve.received.size());
            ZennoDor.MiningStage stage = ZennoDor.getStages().stream().filter(s -> s.threshold() == t[0]).findFirst().get();
            assertTrue(Arrays.asList(stage.messages()).contains(last.get(0).substring("chat: ".length())), last.get(0));
            assertEquals("payload: CursePayload[intensity=" + t[1] + "]", last.get(1));
        }
        assertEquals(count, ZennoDor.getCount(steve.method_5667()));
        var played = net.minecraft.class_310.method_1551().method_1483().played;
        // The last sound the client played, after the intensity-2 payload at 100.
        assertEquals("minecraft:ambient.cave pitch 1.0 volume 0.4", played.get(played.size() - 1).toString(), "the client's receiver got it");
    }

    @Test
    void caveInTurnsStoneToGravelAndTicksRestoreIt() {
        class_3222 steve = steve();
        // 99 plus one ore reaches 100, the threshold that starts the cave-in.
        ZennoDor.setCount(steve.method_5667(), 99);
        host.run("mine Steve diamond_ore");
        List<class_2338> gravel = gravel(host.server.getOverworld(), 5, 3);
        // Between 3 and 6 blocks turn to gravel, all within radius 4 and height 2 of 0 63 0, since
        // the wider search finds the same list.
        assertTrue(gravel.size() >= 3 && gravel.size() <= 6, gravel.toString());
        assertEquals(gravel, gravel(host.server.getOverworld(), 4, 2), "only inside the 9x5x9 box");
        // Something else replaces one gravel block meanwhile: it is left alone.
        host.server.getOverworld().method_8501(gravel.get(0), class_2246.byId("dirt").method_9564());
        host.run("tick 39");
        // After 39 ticks the remaining gravel is still in place.
        assertEquals(gravel.subList(1, gravel.size()), gravel(host.server.getOverworld(), 5, 3), "kept for 40 ticks at least");
        host.run("tick 41");
        assertEquals(0, gravel(host.server.getOverworld(), 5, 3).size());
        // After 80 ticks in all, the replaced block is still dirt, while a restored block is back
        // to class_2246.field_10340.
        assertTrue(host.server.getOverworld().method_8320(gravel.get(0)).method_27852(class_2246.byId("dirt")));
        assertTrue(host.server.getOverworld().method_8320(gravel.get(1)).method_27852(class_2246.field_10340));
    }

    @Test
    void whispersComeAtRandomPastThirtyAndEveryTwelfthPastThreeHundred() {
        class_3222 steve = steve();
        ZennoDor.RANDOM.setSeed(1);
        host.run("mine Steve diamond_ore 30");
        // 30 ores cross 10 and 20, each sending a chat line and a payload: four entries and no
        // whisper.
        assertEquals(4, steve.received.size(), "thresholds 10 and 20 only");
        host.run("mine Steve diamond_ore 69");
        long whispers = steve.received.stream().filter(line -> line.startsWith("chat: ") && line.contains("...")).count();
        // With seed 1, 69 more ores, up to 99, bring at least one whisper line containing "...".
        assertTrue(whispers >= 1 && whispers <= 10, steve.received.toString());

        // Set to 311, so the next ore makes 312.
        ZennoDor.setCount(steve.method_5667(), 311);
        host.run("mine Steve diamond_ore");
        List<String> last = steve.received.subList(steve.received.size() - 2, steve.received.size());
        assertTrue(last.get(0).startsWith("chat: §c§l..."), last.get(0));
        assertEquals("payload: CursePayload[intensity=3]", last.get(1));
        // The same ore also causes a cave-in.
        assertTrue(gravel(host.server.getOverworld(), 4, 2).size() >= 3);
    }

    @Test
    void clientSideBreaksAndCountsPastAThresholdStaySilent() {
        class_3222 steve = steve();
        // A break fired on a class_1937 built with (null, true), the client side by the test name,
        // is not counted.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(new class_1937(null, true), steve,
                new class_2338(0, 63, 0), class_2246.byId("diamond_ore").method_9564(), null);
        assertEquals(0, ZennoDor.getCount(steve.method_5667()));
        ZennoDor.setCount(steve.method_5667(), 10);
        host.run("mine Steve diamond_ore");
        // Setting the count to 10 sends nothing, and mining on to 11 crosses no threshold.
        assertEquals(11, ZennoDor.getCount(steve.method_5667()));
        assertTrue(steve.received.isEmpty());
    }

    /** The gravel within the box of that radius and height around the mined block (0 63 0). */
    static List<class_2338> gravel(class_1937 world, int radius, int height) {
        // Scans (2r+1)²(2h+1) positions centred on 0 63 0, 847 for radius 5 and height 3, in x,
        // then y, then z order, and keeps those holding class_2246.field_10255.
        return IntStream.rangeClosed(-radius, radius).boxed().flatMap(x -> IntStream.rangeClosed(-height, height).boxed()
                        .flatMap(y -> IntStream.rangeClosed(-radius, radius).mapToObj(z -> new class_2338(x, 63 + y, z))))
                .filter(pos -> world.method_8320(pos).method_27852(class_2246.field_10255)).toList();
    }
}
