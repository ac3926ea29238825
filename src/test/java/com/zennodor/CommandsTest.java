/*
 * Runs /mtm and /zennodor through ExampleServer.run and reads each reply from the player's
 * received list or from the server console, not from printed output. Before each test a new host
 * joins Steve as op and Alex without op, then mines 40 and 12 ores, and the replies are checked
 * against those counts. console() goes straight to the dispatcher, returning the command's int
 * result and letting parse errors propagate.
 */
package com.zennodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennodor.entity.CaveWatcherEntity;
import com.zennodor.entity.ModEntities;
import example.ExampleServer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /mtm and /zennodor, typed by players and the console and parsed by the server's dispatcher. */
class CommandsTest {
    /**
     * Output is discarded; the tests read the lists the host prints from.
     */
    final ExampleServer host = new ExampleServer(new PrintStream(OutputStream.nullOutputStream()));

    @BeforeAll
    static void load() throws Exception {
        ExampleServer.load(new PrintStream(OutputStream.nullOutputStream()));
    }

    @BeforeEach
    void start() {
        // Steve is op and Alex is not, which decides below whether the operator-only nodes exist
        // for them.
        for (String line : List.of("join Steve op", "join Alex", "mine Steve diamond_ore 40", "mine Alex iron_ore 12")) host.run(line);
    }

    /** What one console line brought to that player, or to the console. */
    String run(String who, String line) {
        // "console" selects the server's console list; any other name must be a joined player.
        List<String> to = who.equals("console") ? host.server.console : host.players.get(who).received;
        // Only the entries added by this line are returned, joined by newlines.
        int from = to.size();
        host.run(line);
        return String.join("\n", to.subList(from, to.size()));
    }

    int count(String name) {
        return ZennoDor.getCount(host.players.get(name).method_5667());
    }

    int console(String command) throws Exception {
        // Built with a null player, as run() does for a line starting with "/".
        return host.server.dispatcher.execute(command, new class_2168(host.server, null));
    }

    @Test
    void countSaysEachPlayersOwnTally() {
        assertEquals("chat: §7[ZennoDor] §fOres mined: §c40", run("Steve", "Steve /mtm count"));
        assertEquals("chat: §7[ZennoDor] §fOres mined: §c12", run("Alex", "Alex /zennodor count"));
    }

    @Test
    void stageNamesTheStageAndItsIndex() {
        // At 40 ores Steve is in stage 3 of 12, named Watched.
        assertEquals("chat: §7[ZennoDor] §fCurse stage: §cWatched §7(3/12)", run("Steve", "Steve /mtm stage"));
    }

    @Test
    void infoShowsCountStageAndNextStage() {
        String info = run("Steve", "Steve /mtm info");
        // The next threshold after 40 is 50, hence 10 more ores.
        assertTrue(info.contains("Ores mined: §c40\n§fCurse stage: §cWatched\n§fNext stage in §c10§f ores."), info);
        host.run("Steve /mtm setcount 300");
        assertTrue(run("Steve", "Steve /mtm info").endsWith("§cMaximum stage reached."));
    }

    @Test
    void topListsAtMostFiveOnlinePlayersMostOresFirst() {
        for (String name : List.of("A", "B", "C", "D")) host.run("join " + name);
        String top = run("Steve", "Steve /mtm top");
        assertTrue(top.startsWith("chat: §7══ Top Miners ══\n§fSteve: §c40\n§fAlex: §c12\n"), top);
        // The header plus five players makes six lines, although six players are online.
        assertEquals(6, top.split("\n").length, top);
    }

    @Test
    void setcountSetsOwnCountWithinBoundsForOpsOnly() {
        run("Steve", "Steve /mtm setcount 250");
        assertEquals(250, count("Steve"));
        // The bounds are 0 to 99999 inclusive; an error comes back as red chat and the count stays
        // at 250.
        assertEquals("chat: §cInteger must not be more than 99999, found 100000", run("Steve", "Steve /mtm setcount 100000"));
        assertEquals("chat: §cInvalid integer 'abc'", run("Steve", "Steve /mtm setcount abc"));
        // For a non-op the setcount node is absent, so it reads as an unknown command and Alex
        // keeps 12.
        assertEquals("chat: §cUnknown or incomplete command", run("Alex", "Alex /mtm setcount 5"));
        assertEquals(250, count("Steve"));
        assertEquals(12, count("Alex"));
    }

    @Test
    void resetClearsTheCountForOpsOnly() {
        host.run("Steve /mtm reset");
        // The reset brought Steve to 0, so one ore makes 1; /zennodor reset reaches the same
        // result.
        host.run("mine Steve diamond_ore");
        assertEquals(1, count("Steve"));
        host.run("Steve /zennodor reset");
        assertEquals(0, count("Steve"));
        assertEquals("chat: §cUnknown or incomplete command", run("Alex", "Alex /mtm reset"));
        assertEquals(12, count("Alex"));
    }

    @Test
    void curseSendsTheTargetTheEffectAndChangesNoCount() {
        String alex = run("Alex", "Steve /mtm curse Alex");
        // The target gets the intensity-3 payload and a red message, while the sender gets only a
        // confirmation.
        assertEquals("payload: CursePayload[intensity=3]\nchat: §c§l§k!!!§r §c§lYOU HAVE BEEN CURSED. §c§l§k!!!", alex);
        assertEquals("chat: §7[ZennoDor] §fCursed §cAlex", run("Steve", "Steve /mtm curse Alex"));
        assertEquals(12, count("Alex"));
        assertEquals(40, count("Steve"));
        assertEquals("chat: §cNo player was found", run("Steve", "Steve /mtm curse Nobody"));
    }

    @Test
    void summonSpawnsTheWatcherBesideThePlayerOnly() {
        assertEquals("chat: §7[ZennoDor] §cThe Watcher has been summoned.", run("Steve", "Steve /mtm summon"));
        List<class_1297> entities = host.server.getOverworld().entities;
        assertEquals(1, entities.size());
        CaveWatcherEntity watcher = (CaveWatcherEntity) entities.get(0);
        assertEquals(ModEntities.CAVE_WATCHER, watcher.getType());
        // The Watcher appears 3.5 blocks along x and z from Steve, who stands at 0 64 0.
        assertEquals(List.of(3.5, 64.0, 3.5), List.of(watcher.method_23317(), watcher.method_23318(), watcher.method_23321()));
        // From the console, the reply lands on the server console and nothing spawns.
        assertEquals("§cPlayer only.", run("console", "/mtm summon"));
        assertEquals(1, entities.size());
    }

    @Test
    void helpListsTheCommands() {
        String help = run("Alex", "Alex /mtm help");
        for (String command : List.of("count", "stage", "info", "top", "reset", "setcount <n>", "curse <player>", "summon")) {
            assertTrue(help.contains("§f/mtm " + command + " §7— "), command);
        }
    }

    @Test
    void consoleCountIsSilentAndZennodorHasNoStage() throws Exception {
        assertEquals(0, console("mtm count"));
        assertTrue(host.server.console.isEmpty());
        // /zennodor has no stage node.
        assertEquals("chat: §cUnknown or incomplete command", run("Steve", "Steve /zennodor stage"));
    }

    @Test
    void operatorOnlyNodesDoNotExistForOthers() {
        assertEquals("chat: §cUnknown or incomplete command", run("Alex", "Alex /mtm curse Steve"));
        assertEquals("chat: §cUnknown or incomplete command", run("Alex", "Alex /mtm summon"));
        assertTrue(host.server.getOverworld().entities.isEmpty());
        // A console line whose reply is read from Alex's list: the console may use operator nodes.
        assertTrue(run("Alex", "/mtm curse Alex").contains("YOU HAVE BEEN CURSED"), "the console is an operator");
    }

    @Test
    void argumentsMustBeWholeAndWithinBounds() {
        assertEquals("chat: §cInteger must not be less than 0, found -1", run("Steve", "Steve /mtm setcount -1"));
        // A missing argument or an extra one counts as an unknown command.
        assertEquals("chat: §cUnknown or incomplete command", run("Steve", "Steve /mtm setcount"));
        assertEquals("chat: §cUnknown or incomplete command", run("Steve", "Steve /mtm count 5"));
        host.run("Steve /mtm setcount 99999");
        assertEquals(99999, count("Steve"));
        host.run("Steve /mtm setcount 0");
        assertEquals(0, count("Steve"));
    }

    @Test
    void theConsoleHasNoPlayerOfItsOwn() throws Exception {
        // These need a player, so from the console they return 0 and write nothing.
        for (String command : List.of("mtm stage", "mtm info", "mtm reset", "mtm setcount 5", "zennodor count")) {
            assertEquals(0, console(command), command);
        }
        assertTrue(host.server.console.isEmpty());
        // top needs no player; it returns 1 and writes one console entry that holds the list.
        assertEquals(1, console("mtm top"));
        assertTrue(host.server.console.get(0).contains("§fSteve: §c40"));
    }
}
