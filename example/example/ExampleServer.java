/*
 * Loads the mod's entrypoints listed in /fabric.mod.json, then drives a MinecraftServer and the
 * client object from text lines such as "join", "mine", "tick" and slash commands, printing every
 * new chat line, console line, world event and client sound. load() must run before any host is
 * built, so that the registries and listeners the commands depend on exist; the tests call it from
 * @BeforeAll. run() sends each line to join, mine, command or tick, and then show() prints only
 * the entries added since the last print, tracked per list in the printed map.
 */
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part: loads the mod from fabric.mod.json as Fabric Loader would, starts a stand-in
 * server and plays it from console lines, printing everything that reaches a player or the screen.
 */
public class ExampleServer {
    /**
     * Printed for any line that matches no form, or whose count is not a whole number.
     */
    private static final String USAGE = "usage: join <name> [op] | mine <name> <block> [n] | <name> /<command> | /<command> | tick [n]";
    /**
     * Set once per JVM, so the entrypoints run a single time even though every test class calls
     * load().
     */
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    /**
     * Insertion-ordered, so show() prints players in the order they joined; the keys are the names
     * typed after "join".
     */
    public final Map<String, class_3222> players = new LinkedHashMap<>();
    private final class_310 client = class_310.method_1551();
    private final PrintStream out;
    /**
     * Keyed by list identity, not equality: two players' empty received lists are equal under
     * List.equals, so a HashMap would merge their counts. Each value is how many entries of that
     * list were already printed.
     */
    private final Map<List<?>, Integer> printed = new IdentityHashMap<>();

    public static void main(String[] args) throws Exception {
        load(System.out);
        ExampleServer host = new ExampleServer(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.run(line);
    }

    /** Creates the entrypoints that fabric.mod.json names, main then client, once, and prints what they registered. */
    public static synchronized void load(PrintStream out) throws Exception {
        if (loaded) return;
        // Set before any entrypoint runs, so a failing initializer is not run again by a later
        // call.
        loaded = true;
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                ExampleServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        // Every "main" class is built with its no-argument constructor and initialized before any
        // "client" class, in the order the JSON arrays list them.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        // After the initializers have run, reports each registered entity type and whether default
        // attributes and a renderer were registered for it; OreCurseTest matches these lines.
        class_7923.field_41177.entries.forEach((id, type) -> out.println("entity type " + id + ": " + type.group + " " + type.dimensions
                + ", default attributes " + (FabricDefaultAttributeRegistry.get(type) != null)
                + ", renderer " + (EntityRendererRegistry.get(type) != null)));
        class_7923.field_41178.entries.forEach((id, item) -> out.println("item " + id + ": stacks to " + item.getMaxCount()));
        // A payload type shows "client receiver true" only if a receiver was registered under the
        // same id.
        PayloadTypeRegistry.playS2C().codecs.keySet().forEach(id -> out.println("payload type " + id.id()
                + ", client receiver " + ClientPlayNetworking.RECEIVERS.containsKey(id)));
        out.println("block-break listeners " + PlayerBlockBreakEvents.AFTER.listeners.size()
                + ", HUD callbacks " + HudRenderCallback.EVENT.listeners.size());
    }

    public ExampleServer(PrintStream out) {
        this.out = out;
        // Cleared so that the first player this host joins becomes field_1724, as join() does.
        client.field_1724 = null;
        // Marks the sounds already in the client's list as printed, so this host shows only sounds
        // played after it was created.
        printed.put(client.method_1483().played, client.method_1483().played.size());
        StringBuilder commands = new StringBuilder("commands:");
        server.dispatcher.roots.forEach(root -> commands.append(" /").append(root.getLiteral()));
        out.println(commands);
    }

    /** Runs one console line and prints what it brought. */
    public void run(String line) {
        // Splits on runs of spaces after trimming, so "  tick   5 " gives ["tick", "5"].
        String[] words = line.trim().split(" +");
        try {
            // Tests the untrimmed line, so spaces before the "/" make it fall through to the other
            // forms.
            if (line.startsWith("/")) {
                command(null, "console", line.substring(1));
            } else if (words.length >= 2 && words[1].startsWith("/") && players.containsKey(words[0])) {
                command(players.get(words[0]), words[0], line.trim().substring(words[0].length()).trim().substring(1));
            } else if (words[0].equals("join") && words.length >= 2) {
                join(words[1], words.length > 2 && words[2].equals("op"));
            } else if (words[0].equals("mine") && words.length >= 3 && players.containsKey(words[1]) && class_2246.byId(words[2]) != null) {
                mine(players.get(words[1]), class_2246.byId(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
            } else if (words[0].equals("tick")) {
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            } else {
                out.println(USAGE);
            }
        } catch (NumberFormatException e) {
            out.println(USAGE);
        }
        // Runs even after usage, so nothing produced earlier is held back.
        show();
    }

    private void join(String name, boolean op) {
        class_3222 player = new class_3222(server.getOverworld(), name, op ? 4 : 0);
        player.method_5808(0, 64, 0, 0f, 0f);
        server.method_3760().connect(player);
        players.put(name, player);
        // Only the first join after construction, or after field_1724 is cleared, becomes the
        // client's player.
        if (client.field_1724 == null) client.field_1724 = player;
        out.println("[server] " + name + " joined" + (op ? " as op" : "") + (client.field_1724 == player ? ", on the client" : ""));
    }

    /** Puts the block under the player, breaks it to air and fires PlayerBlockBreakEvents.AFTER, n times. */
    private void mine(class_3222 player, class_2248 block, int n) {
        class_3218 world = server.getOverworld();
        // The target is method_24515() moved by (0, -1, 0); the tests expect 0 63 0 for a player
        // who joined at 0 64 0.
        class_2338 pos = player.method_24515().method_10069(0, -1, 0);
        for (int i = 0; i < n; i++) {
            // Prints what the previous break produced before the next one starts, so output stays
            // grouped by break.
            show();
            class_2680 state = block.method_9564();
            world.method_8501(pos, state);
            // The block is placed and then replaced by air, so the listener gets the original
            // state while the world holds air.
            world.method_8501(pos, class_2246.AIR.method_9564());
            // Marks the events of these two placements as printed, so only what the listener
            // causes is shown. An n of zero or less skips the loop.
            printed.put(world.events, world.events.size());
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        }
    }

    private void command(class_3222 player, String who, String command) {
        class_2168 source = new class_2168(server, player);
        try {
            out.println("[" + who + "] /" + command + " returned " + server.dispatcher.execute(command, source));
        } catch (CommandSyntaxException e) {
            // Parse errors, such as an unknown command or an integer out of range, go back to the
            // source, which CommandsTest reads as a "chat: §c..." line for a player.
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    /** n server ticks, each followed by one client frame; prints the last frame. */
    private void tick(int n) {
        // Stays null when n is zero or less, and then nothing is drawn or printed.
        class_332 frame = null;
        for (int i = 0; i < n; i++) {
            server.tick();
            frame = client.renderFrame();
            // Prints after every tick so events stay in tick order; only the draw calls of the
            // last frame are printed below.
            show();
        }
        if (frame == null) return;
        frame.calls.forEach(call -> out.println("[screen] " + call));
        for (class_1297 entity : server.getOverworld().entities) {
            class_2960 texture = client.<class_1297>getRenderer(entity.getType()).method_3931(entity);
            // For the Watcher, zennodor:textures/entity/cave_watcher.png is looked up as
            // /assets/zennodor/textures/entity/cave_watcher.png on the classpath.
            boolean found = ExampleServer.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
            out.println("[screen] " + entity.method_5477().getString() + " drawn with " + texture + (found ? ", found in the jar" : ", missing"));
        }
    }

    /** Prints what reached players, the console, the world and the client since the last call. */
    private void show() {
        players.forEach((name, player) -> print("[" + name + "] ", player.received));
        print("[console] ", server.console);
        print("[world] ", server.getOverworld().events);
        print("[client] sound ", client.method_1483().played);
    }

    private void print(String who, List<?> list) {
        // A list not seen before starts from 0, so all of its entries print. Lists must only grow,
        // because a list shorter than its recorded count makes subList throw.
        int from = printed.getOrDefault(list, 0);
        list.subList(from, list.size()).forEach(item -> out.println(who + item));
        printed.put(list, list.size());
    }
}
