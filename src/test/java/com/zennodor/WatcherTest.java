/*
 * Covers the Watcher's server-side behaviour after Steve summons it: targeting, breaking the block
 * it faces, stare warnings, aura particles, saving its break progress, and refusing a type without
 * default attributes. Each test starts with Steve as op at 0 64 0 and the Watcher as the world's
 * only entity, at 3.5 64 3.5. Each test then advances the server with tick() and reads the world's
 * event list.
 */
package com.zennodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennodor.entity.CaveWatcherEntity;
import com.zennodor.entity.ModEntities;
import example.ExampleServer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4048;
import net.minecraft.class_5134;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Watcher as /mtm summon creates it, ticked by the server. */
class WatcherTest {
    final ExampleServer host = new ExampleServer(new PrintStream(OutputStream.nullOutputStream()));
    final class_3218 world = host.server.getOverworld();
    /**
     * The block one step along z from the Watcher's block at 3 64 3, which it faces at yaw 0.
     */
    final class_2338 front = new class_2338(3, 64, 4);
    CaveWatcherEntity watcher;

    @BeforeAll
    static void load() throws Exception {
        ExampleServer.load(new PrintStream(OutputStream.nullOutputStream()));
    }

    @BeforeEach
    void summon() {
        host.run("join Steve op");
        host.run("Steve /mtm summon");
        watcher = (CaveWatcherEntity) world.entities.get(0);
    }

    /** What the world showed during n ticks. */
    List<String> tick(int n) {
        int from = world.events.size();
        host.run("tick " + n);
        // Copied so that later events do not change the returned list.
        return List.copyOf(world.events.subList(from, world.events.size()));
    }

    List<String> breaking(List<String> events) {
        // Keeps only break progress and finished breaks, dropping particles and sounds.
        return events.stream().filter(e -> e.startsWith("breaking ") || e.startsWith("broke ")).toList();
    }

    @Test
    void huntsAndBreaksTheBlockInFrontAfterSixtyTicks() {
        List<String> first = tick(1);
        // One tick is enough for Steve to become the target.
        assertSame(host.players.get("Steve"), watcher.method_5968());
        assertEquals(List.of("breaking 3 64 4 progress 0 by entity " + watcher.method_5628()), breaking(first));
        List<String> more = tick(58);
        assertTrue(more.contains("breaking 3 64 4 progress 8 by entity " + watcher.method_5628()));
        // Over ticks 2 to 59 the progress reaches 8, and five particle events appear at the front
        // block's centre.
        assertEquals(5, more.stream().filter(e -> e.startsWith("particles minecraft:particle_11205 x3 at 3.5 64.5 4.5")).count());
        List<String> last = tick(1);
        // Tick 60 breaks the stone with drops and plays a sound at the Watcher's position.
        assertTrue(last.contains("broke 3 64 4 minecraft:stone with drops"), last.toString());
        assertTrue(last.contains("sound minecraft:sound_15026 at 3.5 64.0 3.5 volume 1.0 pitch 0.8"), last.toString());
        assertTrue(world.method_8320(front).method_26215());
    }

    @Test
    void stareWarningsReachPlayersWithinEightBlocksAfterACooldown() {
        // Edge stands exactly 8 blocks from the Watcher along z, Far 8.1 and Close 2; Steve is
        // about 4.95 away.
        double[][] places = {{3.5, 64, 11.5}, {3.5, 64, 5.5}, {3.5, 64, 11.6}};
        List<String> names = List.of("Edge", "Close", "Far");
        for (int i = 0; i < 3; i++) {
            host.run("join " + names.get(i));
            host.players.get(names.get(i)).method_5808(places[i][0], places[i][1], places[i][2], 0f, 0f);
        }
        tick(120);
        for (String name : List.of("Steve", "Edge", "Close")) {
            List<String> got = host.players.get(name).received.stream().filter(l -> l.startsWith("action bar: ")).toList();
            // Within 120 ticks, each player in range gets exactly one warning.
            assertEquals(1, got.size(), name + got);
            // Close gets a line from the bold pool and the others a line from the italic pool.
            String pool = name.equals("Close") ? "action bar: §[04]§l.*" : "action bar: §[78]§o.*";
            assertTrue(got.get(0).matches(pool), name + got);
        }
        assertTrue(host.players.get("Far").received.isEmpty());
        tick(80);
        // 80 more ticks, 200 in all, bring Steve only a second warning.
        assertEquals(2, host.players.get("Steve").received.stream().filter(l -> l.startsWith("action bar: ")).count());
    }

    @Test
    void darkAuraEveryFiveTicks() {
        // Four smoke events in 20 ticks: one every five ticks.
        assertEquals(4, tick(20).stream().filter(e -> e.equals("particles minecraft:smoke x2 at 3.5 65.0 3.5")).count());
    }

    @Test
    void breakProgressIsSavedAndLoaded() {
        class_2487 empty = new class_2487();
        watcher.method_5652(empty);
        // Before any breaking, the tag holds breakTicks but no block position.
        assertTrue(empty.method_10545("breakTicks") && !empty.method_10545("breakX"));
        tick(30);
        class_2487 nbt = new class_2487();
        watcher.method_5652(nbt);
        // After 30 ticks the tag holds 30 and the block 3 64 4.
        assertEquals(List.of(30, 3, 64, 4), List.of(nbt.method_10550("breakTicks"), nbt.method_10550("breakX"),
                nbt.method_10550("breakY"), nbt.method_10550("breakZ")));
        world.entities.clear();
        CaveWatcherEntity loaded = new CaveWatcherEntity(ModEntities.CAVE_WATCHER, world);
        loaded.method_5808(3.5, 64, 3.5, 0f, 0f);
        loaded.method_5749(nbt);
        world.method_8649(loaded);
        // A Watcher loaded from that tag at the same place goes on at progress 4 instead of
        // restarting at 0.
        assertEquals(List.of("breaking 3 64 4 progress 4 by entity " + loaded.method_5628()), breaking(tick(1)));
    }

    @Test
    void createdWithItsRegisteredDefaultAttributes() {
        // 48.0 comes from the default attributes registered at load.
        assertEquals(48.0, watcher.getAttributeValue(class_5134.field_23717));
        assertTrue(world.events.contains("spawned §0§lThe Watcher at 3.5 64.0 3.5"));
        class_1299<CaveWatcherEntity> unregistered = new class_1299<>(class_1311.field_6302, class_4048.method_18385(1, 1));
        // A type with no registered default attributes cannot be constructed.
        assertThrows(IllegalStateException.class, () -> new CaveWatcherEntity(unregistered, world));
    }

    @Test
    void bedrockAndAirAreNeverBrokenAndANewFrontBlockStartsFromZero() {
        tick(30);
        world.method_8501(front, class_2246.field_9987.method_9564());
        // With field_9987 in front, 70 ticks bring no break events, and the same holds for air.
        assertEquals(List.of(), breaking(tick(70)));
        world.method_8501(front, class_2246.AIR.method_9564());
        assertEquals(List.of(), breaking(tick(70)));
        world.method_8501(front, class_2246.field_10340.method_9564());
        // Stone put back starts at progress 0, even though 30 ticks were spent earlier.
        assertEquals(List.of("breaking 3 64 4 progress 0 by entity " + watcher.method_5628()), breaking(tick(1)));
        tick(29);
        watcher.method_5808(3.5, 64, 3.5, 90f, 0f);
        // Turning to yaw 90 makes 2 64 3 the front block, and progress restarts at 0.
        assertEquals(List.of("breaking 2 64 3 progress 0 by entity " + watcher.method_5628()), breaking(tick(1)));
    }
}
