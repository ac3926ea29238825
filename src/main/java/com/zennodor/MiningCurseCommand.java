/*
 * Builds the command tree for the mining tally and curse features, and routes each subcommand to a
 * static handler that reads or changes the per-player counts held in ZennoDor. register() only
 * hooks registerCommands into the command registration event, so the tree is built each time that
 * event fires, not when register() is called. Handlers that act on "your" count look up the player
 * behind the command source and return 0 when there is none; results go back through the source's
 * feedback. The curse and summon handlers act on the game directly, by sending a CursePayload or
 * spawning a CaveWatcherEntity.
 */
package com.zennodor;

import com.zennodor.entity.CaveWatcherEntity;
import com.zennodor.entity.ModEntities;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

/**
 * Registers the /mtm command tree and a shorter /zennodor alias.
 */
public class MiningCurseCommand {

    /**
     * Only subscribes the callback; ZennoDor.onInitialize calls this once during mod setup.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register(MiningCurseCommand::registerCommands);
    }

    /**
     * Subcommands guarded by requires(s -> s.method_9259(2)) are refused for sources that fail
     * that level-2 check; the help text marks these same ones as OP. setcount only accepts
     * integers from 0 to 99999, so the parser rejects out-of-range input before cmdSetCount runs.
     */
    private static void registerCommands(CommandDispatcher<class_2168> dispatcher,
                                         class_7157 access,
                                         class_2170.class_5364 env) {

        // brigadier: /mtm <subcommand>
        dispatcher.register(
                class_2170.method_9247("mtm")
                        .then(class_2170.method_9247("count")
                                .executes(MiningCurseCommand::cmdCount))
                        .then(class_2170.method_9247("reset")
                                .requires(s -> s.method_9259(2))
                                .executes(MiningCurseCommand::cmdReset))
                        .then(class_2170.method_9247("stage")
                                .executes(MiningCurseCommand::cmdStage))
                        .then(class_2170.method_9247("info")
                                .executes(MiningCurseCommand::cmdInfo))
                        .then(class_2170.method_9247("setcount")
                                .requires(s -> s.method_9259(2))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(0, 99999))
                                        .executes(MiningCurseCommand::cmdSetCount)))
                        .then(class_2170.method_9247("top")
                                .executes(MiningCurseCommand::cmdTop))
                        .then(class_2170.method_9247("curse")
                                .requires(s -> s.method_9259(2))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(MiningCurseCommand::cmdCurse)))
                        .then(class_2170.method_9247("summon")
                                .requires(s -> s.method_9259(2))
                                .executes(MiningCurseCommand::cmdSummonWatcher))
                        .then(class_2170.method_9247("help")
                                .executes(MiningCurseCommand::cmdHelp))
        );

        // /zennodor only offers count and reset
        dispatcher.register(
                class_2170.method_9247("zennodor")
                        .then(class_2170.method_9247("count")
                                .executes(MiningCurseCommand::cmdCount))
                        .then(class_2170.method_9247("reset")
                                .requires(s -> s.method_9259(2))
                                .executes(MiningCurseCommand::cmdReset))
        );
    }

    /**
     * Reads the caller's own tally; a player with no entry reports 0 because getCount defaults
     * missing keys. When the source has no player (null), it returns 0 and sends no message.
     */
    private static int cmdCount(CommandContext<class_2168> ctx) {
        class_3222 p = ctx.getSource().method_44023();
        if (p == null) return 0;
        int count = ZennoDor.getCount(p.method_5667());
        ctx.getSource().method_9226(() -> class_2561.method_43470("§7[ZennoDor] §fOres mined: §c" + count), false);
        return 1;
    }

    /**
     * Removes the caller's entry instead of writing 0, so the next ore counts as 1 and the
     * threshold at 10 can fire again. Only the executing player is reset, since there is no target
     * argument.
     */
    private static int cmdReset(CommandContext<class_2168> ctx) {
        class_3222 p = ctx.getSource().method_44023();
        if (p == null) return 0;
        ZennoDor.resetCount(p.method_5667());
        ctx.getSource().method_9226(() -> class_2561.method_43470("§7[ZennoDor] §aYour curse has been reset. §7...for now."), false);
        return 1;
    }

    /**
     * The index and total come from the STAGES list, while the name comes from the fixed bands in
     * getCurrentStageName. For a count of 40, three thresholds (10, 20, 35) are reached, so it
     * shows "Watched (3/12)".
     */
    private static int cmdStage(CommandContext<class_2168> ctx) {
        class_3222 p = ctx.getSource().method_44023();
        if (p == null) return 0;
        int count = ZennoDor.getCount(p.method_5667());
        String stage = ZennoDor.getCurrentStageName(count);
        int idx = ZennoDor.getCurrentStageIndex(count);
        int total = ZennoDor.getStages().size();
        ctx.getSource().method_9226(() -> class_2561.method_43470("§7[ZennoDor] §fCurse stage: §c" + stage + " §7(" + idx + "/" + total + ")"), false);
        return 1;
    }

    private static int cmdInfo(CommandContext<class_2168> ctx) {
        class_3222 p = ctx.getSource().method_44023();
        if (p == null) return 0;
        int count = ZennoDor.getCount(p.method_5667());
        String stage = ZennoDor.getCurrentStageName(count);

        // figure out next threshold
        int nextThreshold = -1;
        // Takes the first threshold above count, which is the nearest one only because STAGES is
        // filled in ascending order. For count 40 it stops at 50, and the message reads "Next
        // stage in 10 ores". At 300 or above no threshold is larger, so nextThreshold stays -1 and
        // the maximum-stage text is chosen.
        for (ZennoDor.MiningStage s : ZennoDor.getStages()) {
            if (s.threshold() > count) {
                nextThreshold = s.threshold();
                break;
            }
        }

        String nextMsg = nextThreshold == -1
                ? "§cMaximum stage reached."
                : "§fNext stage in §c" + (nextThreshold - count) + "§f ores.";

        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "§7══ ZennoDor ══\n" +
                        "§fOres mined: §c" + count + "\n" +
                        "§fCurse stage: §c" + stage + "\n" +
                        nextMsg), false);
        return 1;
    }

    /**
     * Writes the value directly and replays no stage events. onBlockBreak fires a stage only when
     * the count equals a threshold exactly, so after setting 60 the 50 stage never fires and the
     * next one fires on reaching 75.
     */
    private static int cmdSetCount(CommandContext<class_2168> ctx) {
        class_3222 p = ctx.getSource().method_44023();
        if (p == null) return 0;
        int val = IntegerArgumentType.getInteger(ctx, "count");
        ZennoDor.setCount(p.method_5667(), val);
        ctx.getSource().method_9226(() -> class_2561.method_43470("§7[ZennoDor] §fCount set to §c" + val), false);
        return 1;
    }

    /**
     * Higher counts come first because the comparator subtracts a's count from b's. Each
     * comparison looks the counts up again, so players without an entry rank as 0. At most five
     * lines are appended, and with no players online only the heading is sent.
     */
    private static int cmdTop(CommandContext<class_2168> ctx) {
        // only online players are ranked
        MinecraftServer server = ctx.getSource().method_9211();
        StringBuilder sb = new StringBuilder("§7══ Top Miners ══\n");
        server.method_3760().method_14571().stream()
                .sorted((a, b) -> ZennoDor.getCount(b.method_5667()) - ZennoDor.getCount(a.method_5667()))
                .limit(5)
                .forEach(pl -> sb.append("§f").append(pl.method_5477().getString())
                        .append(": §c").append(ZennoDor.getCount(pl.method_5667())).append("\n"));

        ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString()), false);
        return 1;
    }

    /**
     * The target comes from the player argument; a failed lookup surfaces as a
     * CommandSyntaxException to the dispatcher. The payload uses intensity 3, the value of the top
     * stages, and the target's ore count is left unchanged.
     */
    private static int cmdCurse(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        ServerPlayNetworking.send(target, new CursePayload(3));
        target.method_7353(class_2561.method_43470("§c§l§k!!!§r §c§lYOU HAVE BEEN CURSED. §c§l§k!!!"), false);
        ctx.getSource().method_9226(() -> class_2561.method_43470("§7[ZennoDor] §fCursed §c" + target.method_5477().getString()), false);
        return 1;
    }

    /**
     * Unlike the other player-only handlers, this one reports an error message when no player is
     * behind the source.
     */
    private static int cmdSummonWatcher(CommandContext<class_2168> ctx) {
        class_3222 p = ctx.getSource().method_44023();
        if (p == null) {
            ctx.getSource().method_9213(class_2561.method_43470("Player only."));
            return 0;
        }

        // The cast assumes the player's world is a class_3218, the type the watcher is constructed
        // against.
        class_3218 world = (class_3218) p.method_37908();
        // Three blocks along positive x and z from the block the player occupies, at the same
        // height.
        class_2338 pos = p.method_24515().method_10069(3, 0, 3);

        CaveWatcherEntity watcher = new CaveWatcherEntity(ModEntities.CAVE_WATCHER, world);
        // Adding 0.5 to x and z centres the watcher on that block. A player in block (10, 64, -5)
        // gets it at (13.5, 64, -1.5), with both angles set to 0.
        watcher.method_5808(
                pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0f, 0f);
        // Until this call the entity is only an object; adding it to the world is what makes it
        // appear.
        world.method_8649(watcher);

        ctx.getSource().method_9226(() -> class_2561.method_43470("§7[ZennoDor] §cThe Watcher has been summoned."), false);
        return 1;
    }

    /**
     * Static text listing the /mtm subcommands other than help itself; the /zennodor alias is not
     * mentioned.
     */
    private static int cmdHelp(CommandContext<class_2168> ctx) {
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "§7══ ZennoDor Commands ══\n" +
                        "§f/mtm count §7— Your ore tally\n" +
                        "§f/mtm stage §7— Your curse stage\n" +
                        "§f/mtm info §7— Full stats\n" +
                        "§f/mtm top §7— Server leaderboard\n" +
                        "§f/mtm reset §7— Reset your count §c(OP)\n" +
                        "§f/mtm setcount <n> §7— Set count §c(OP)\n" +
                        "§f/mtm curse <player> §7— Curse a player §c(OP)\n" +
                        "§f/mtm summon §7— Summon The Watcher §c(OP)"
        ), false);
        return 1;
    }
}
