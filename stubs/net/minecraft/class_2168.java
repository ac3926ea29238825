// Stand-in for Minecraft's ServerCommandSource (class_2168), so the mod runs without the game.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** A player's command source, or the console's (permission 4, no player) when player is null. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    /**
     * broadcastToOps is ignored; the game also tells other operators.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        send(feedbackSupplier.get().getString());
    }

    /** Errors show in red, as the game shows them. */
    public void method_9213(class_2561 message) {
        send("§c" + message.getString());
    }

    private void send(String line) {
        if (player != null) player.method_7353(class_2561.method_43470(line), false);
        else server.console.add(line);
    }
}
