// Stand-in for Minecraft's World (class_1937), so the mod runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** A world that is solid stone wherever nothing has changed it. */
public class class_1937 {
    private final MinecraftServer server;
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_3222> players = new ArrayList<>();
    public final List<class_1297> entities = new ArrayList<>();
    /** What the world shows: block changes, breaking progress, particles, sounds and spawns. */
    public final List<String> events = new ArrayList<>();
    private long time;

    public class_1937(MinecraftServer server, boolean client) {
        this.server = server;
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_8510() {
        return time;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Any position that was never set reads as stone here, whereas the game reads chunk data
        // and gives void air outside the world's height limits.
        return blocks.getOrDefault(pos, class_2246.field_10340.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (method_8320(pos).equals(state)) return false;
        blocks.put(pos, state);
        events.add("block " + pos + " -> " + state);
        return true;
    }

    public void method_8517(int entityId, class_2338 pos, int progress) {
        events.add("breaking " + pos + " progress " + progress + " by entity " + entityId);
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        blocks.put(pos, class_2246.AIR.method_9564());
        events.add("broke " + pos + " " + state + (drop ? " with drops" : " without drops"));
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        events.add("spawned " + entity.method_5477().getString() + " at " + entity.method_23317() + " " + entity.method_23318() + " " + entity.method_23321());
        // This stub always reports success, while the game's spawnEntity can refuse an entity,
        // such as one whose UUID is already present.
        return true;
    }

    public void playSound(class_1297 source, class_3414 sound, float volume, float pitch) {
        events.add("sound " + sound + " at " + source.method_23317() + " " + source.method_23318() + " " + source.method_23321() + " volume " + volume + " pitch " + pitch);
    }

    /** One game tick: time advances, then every entity ticks. */
    public void tick() {
        time++;
        new ArrayList<>(entities).forEach(class_1297::method_5773);
    }
}
