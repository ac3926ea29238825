// Stand-in for Minecraft's MinecraftServer, so the mod runs without the game.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

/** A server with one world, its players, its command dispatcher and its tick count. */
public class MinecraftServer {
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** What reached the console: feedback and errors of the commands it ran. */
    public final List<String> console = new ArrayList<>();
    private int ticks;

    /** Builds the command dispatcher, firing CommandRegistrationCallback as Fabric API does. */
    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public class_3218 getOverworld() {
        return world;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    /** One server tick: the world ticks, then END_SERVER_TICK fires. */
    public void tick() {
        ticks++;
        world.tick();
        // Only END_SERVER_TICK fires; the game also fires START_SERVER_TICK before the world
        // ticks.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
