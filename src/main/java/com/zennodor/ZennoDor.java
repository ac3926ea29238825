/*
 * Counts the ores each player breaks, in memory only, and turns the running total into escalating
 * curse events. A block-break hook keeps only server-side ore breaks, bumps the player's counter,
 * and then either fires the stage whose threshold equals the new count or rolls for an ambient
 * whisper. Both paths can send a CursePayload to the client and, at higher intensity, start a
 * collapse that swaps nearby blocks and queues their restoration by server tick. A tick handler
 * drains that queue, and MiningCurseCommand reads and writes the static counters and the stage
 * table.
 */
package com.zennodor;

import com.zennodor.entity.CaveWatcherEntity;
import com.zennodor.entity.ModEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric creates the instance that receives onInitialize, and pendingRestores lives on it.
 * Counters and stages are static, so the command handlers can reach them without the instance.
 */
public class ZennoDor implements ModInitializer {

    public static final String MOD_ID = "zennodor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * This one generator drives message picks, ambient rolls, the shuffle, the collapse size and
     * the restore delays.
     */
    public static final Random RANDOM = new Random();

    /**
     * Keyed by player UUID, and a missing key means 0. It is held only in memory; nothing in this
     * class saves or loads it.
     */
    private static final Map<UUID, Integer> oreCounters = new HashMap<>();

    /**
     * Must stay sorted by ascending threshold. cmdInfo takes the first larger threshold,
     * getCurrentIntensity keeps the last one reached, and onBlockBreak treats the final entry as
     * the highest.
     */
    private static final List<MiningStage> STAGES = new ArrayList<>();

    /** Collapse restores keyed by the server tick they are due on. */
    private final Map<Integer, List<Runnable>> pendingRestores = new HashMap<>();

    static {
        // Intensity 0 and 1 — baseline warnings
        STAGES.add(new MiningStage(10, 0, new String[]{
                "§7You feel eyes on you.",
                "§7The cave goes quiet.",
                "§7A cold draft brushes past you.",
                "§7The torches flicker.",
                "§7Something drips nearby. It wasn't dripping before."
        }));
        STAGES.add(new MiningStage(20, 0, new String[]{
                "§8The shadows seem deeper here.",
                "§8You thought you heard footsteps.",
                "§8The walls are closer than you remember.",
                "§8Your pickaxe feels heavier.",
                "§8The air tastes different."
        }));
        // Intensity rises to 1 at 35, reaches 2 at 100 and 3 at 200. Any stage of intensity 2 or
        // more also triggers a collapse when its threshold is hit.
        STAGES.add(new MiningStage(35, 1, new String[]{
                "§8§oSomething shifted in the dark.",
                "§8§oDid that shadow move?",
                "§8§oYou are being watched.",
                "§8§oThe stone remembers every strike.",
                "§8§oIt has been counting too."
        }));
        STAGES.add(new MiningStage(50, 1, new String[]{
                "§8§oIt knows you are here.",
                "§8§oYou are not the first to dig this deep.",
                "§8§oThe first ones never came back.",
                "§8§oYour lantern light feels unwelcome here.",
                "§8§oThe cave does not want you."
        }));
        STAGES.add(new MiningStage(75, 1, new String[]{
                "§4§oStop.",
                "§4§oYou should not be here.",
                "§4§oEvery ore you take is a debt.",
                "§4§oTurn back.",
                "§4§oThe deeper you go, the harder it is to leave."
        }));

        // Intensity 2 — real threats
        STAGES.add(new MiningStage(100, 2, new String[]{
                "§4§lIt is watching.",
                "§4§lThe darkness has a name now.",
                "§4§lYou have dug too far.",
                "§4§lIt can hear your heartbeat.",
                "§4§lYou were warned."
        }));
        STAGES.add(new MiningStage(130, 2, new String[]{
                "§c§oThe walls are bleeding.",
                "§c§oYou can feel it breathing.",
                "§c§oIt is right behind you.",
                "§c§oYour hands won't stop shaking.",
                "§c§oSomething is wrong with the stone."
        }));
        STAGES.add(new MiningStage(150, 2, new String[]{
                "§c§l§oTHERE IS NO MORE ORE. ONLY CONSEQUENCE.",
                "§c§l§oYOU HAVE BEEN COUNTED.",
                "§c§l§oIT COMES FOR WHAT YOU TOOK.",
                "§c§l§oYOU CANNOT GIVE IT BACK.",
                "§c§l§oTHE DEBT IS DUE."
        }));
        STAGES.add(new MiningStage(175, 2, new String[]{
                "§4The cave is collapsing around you.",
                "§4Run. Don't look back.",
                "§4The stone is angry.",
                "§4It has been patient long enough.",
                "§4You feel the ground shift beneath you."
        }));

        // Intensity 3 — endgame
        STAGES.add(new MiningStage(200, 3, new String[]{
                "§c§l§k!§r §c§lSomething is very wrong. §c§l§k!",
                "§c§l§k!!§r §c§lIt stands behind you. §c§l§k!!",
                "§c§l§k!!!§r §c§lRUN. §c§l§k!!!",
                "§c§l§k!§r §c§lYOU ARE NOT ALONE. §c§l§k!",
                "§c§l§k!!§r §c§lIT HAS YOUR SHAPE NOW. §c§l§k!!"
        }));
        STAGES.add(new MiningStage(250, 3, new String[]{
                "§0§l[IT IS INSIDE THE WALLS]",
                "§0§l[STOP MINING]",
                "§0§l[IT KNOWS YOUR NAME]",
                "§0§l[THE CAVE IS ALIVE]",
                "§0§l[YOU WOKE IT UP]"
        }));
        STAGES.add(new MiningStage(300, 3, new String[]{
                "§0[THE VOID STARES BACK]",
                "§0[YOUR COORDINATES ARE KNOWN]",
                "§0[YOU CANNOT UNSEE WHAT YOU HAVE DONE]",
                "§0[THERE IS NO SURFACE ANYMORE]",
                "§0[YOU BELONG TO THE CAVE NOW]"
        }));
    }

    /**
     * Rows are indexed by intensity 0 to 3, and each holds four lines; sendAmbient caps the index
     * at 3.
     */
    private static final String[][] AMBIENT_BY_INTENSITY = {
            { // 0
                    "§8§o...the cave breathes...",
                    "§8§o...something blinks in the dark...",
                    "§7§o...are you certain no one is watching?...",
                    "§8§o...the echoes sound wrong...",
            },
            { // 1
                    "§8§o...it is still counting...",
                    "§8§o...you keep going...",
                    "§8§o...the tally grows...",
                    "§8§o...it has not forgotten you...",
            },
            { // 2
                    "§4§o...closer...",
                    "§4§o...it can smell the ore on your hands...",
                    "§4§o...you felt that, didn't you...",
                    "§4§o...the stone shifts...",
            },
            { // 3
                    "§c§l...IT IS HERE...",
                    "§c§l...DO NOT MOVE...",
                    "§c§l...TOO LATE...",
                    "§c§l...IT SEES YOU...",
            }
    };

    /**
     * Order matters where later steps use earlier ones. The payload type is registered before any
     * handler can send a CursePayload, and the attribute registration reads
     * ModEntities.CAVE_WATCHER only after ModEntities.register().
     */
    @Override
    public void onInitialize() {
        LOGGER.info("[ZennoDor] The curse awakens.");
        PayloadTypeRegistry.playS2C().register(CursePayload.ID, CursePayload.CODEC);
        ModEntities.register();
        FabricDefaultAttributeRegistry.register(ModEntities.CAVE_WATCHER, CaveWatcherEntity.createAttributes());
        PlayerBlockBreakEvents.AFTER.register(this::onBlockBreak);
        MiningCurseCommand.register();
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Removing the entry both fetches and discards the list, so each batch of restores
            // runs once, on the tick it was keyed to. Ticks with nothing scheduled get null and do
            // nothing.
            List<Runnable> due = pendingRestores.remove(server.method_3780());
            if (due != null) due.forEach(Runnable::run);
        });
    }

    /**
     * Returns early for client-side worlds, non-server players, non-server worlds and non-ore
     * blocks, so only server-side ore breaks are counted.
     */
    private void onBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (world.method_8608()) return;
        if (!(player instanceof class_3222 serverPlayer)) return;
        if (!(world instanceof class_3218 serverWorld)) return;

        String translationKey = state.method_26204().method_9539();
        if (!isOre(translationKey)) return;

        UUID uuid = player.method_5667();
        // The new count is stored before any effect fires, so a player's first ore yields 1 and
        // the tenth fires the first stage.
        int count = oreCounters.getOrDefault(uuid, 0) + 1;
        oreCounters.put(uuid, count);

        // Check for stage threshold messages
        for (MiningStage stage : STAGES) {
            // Exact equality makes each threshold fire once on the way up, and a count that jumps
            // past a threshold skips it. The return means an ore that hits a threshold never also
            // rolls an ambient whisper.
            if (count == stage.threshold()) {
                serverPlayer.method_7353(class_2561.method_43470(stage.randomMessage()), false);
                ServerPlayNetworking.send(serverPlayer, new CursePayload(stage.intensity()));
                if (stage.intensity() >= 2) {
                    triggerCollapseEffect(serverWorld, pos);
                }
                return;
            }
        }

        // Ambient whispers: every 12 ores past the last stage, otherwise a 1-in-35 chance after 30 ores
        int curIntensity = getCurrentIntensity(count);
        // The last entry of the ascending list holds the highest threshold, 300.
        int lastThreshold = STAGES.get(STAGES.size() - 1).threshold();

        // Past 300, each multiple of 12 (312, 324, ...) always gives a top-intensity whisper plus
        // a collapse. Other counts past 300 fall to the random branch with intensity 3. From 31
        // up, a non-threshold ore has a 1 in 35 chance, and at intensity 2 or 3 the collapse then
        // follows half the time.
        if (count > lastThreshold && count % 12 == 0) {
            sendAmbient(serverPlayer, 3);
            ServerPlayNetworking.send(serverPlayer, new CursePayload(3));
            triggerCollapseEffect(serverWorld, pos);
        } else if (count > 30 && RANDOM.nextInt(35) == 0) {
            sendAmbient(serverPlayer, curIntensity);
            ServerPlayNetworking.send(serverPlayer, new CursePayload(curIntensity));
            if (curIntensity >= 2 && RANDOM.nextBoolean()) {
                triggerCollapseEffect(serverWorld, pos);
            }
        }
    }

    /**
     * Scans a 9 by 5 by 9 box (405 positions: x and z within 4, y within 2) around the broken
     * block for four block types that do not have air beneath them.
     */
    private void triggerCollapseEffect(class_3218 world, class_2338 origin) {
        int radius = 4;
        List<class_2338> candidates = new ArrayList<>();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    class_2338 check = origin.method_10069(dx, dy, dz);
                    class_2680 bs = world.method_8320(check);
                    // A block with air below is skipped: the gravel would fall and the stone be lost.
                    if ((bs.method_27852(class_2246.field_10340) || bs.method_27852(class_2246.field_28888) ||
                            bs.method_27852(class_2246.field_10445) || bs.method_27852(class_2246.field_27165))
                            && !world.method_8320(check.method_10069(0, -1, 0)).method_26215()) {
                        candidates.add(check);
                    }
                }
            }
        }

        // With no matching block nearby, nothing changes and nothing is queued.
        if (candidates.isEmpty()) return;

        Collections.shuffle(candidates, RANDOM);
        // Shuffling first makes the chosen subset random. It picks 3 to 6 blocks, capped by the
        // candidate count: with 10 candidates and nextInt(4) returning 2 it swaps 5, and with only
        // 2 candidates it swaps both.
        int count = Math.min(3 + RANDOM.nextInt(4), candidates.size());

        for (class_2338 bp : candidates.subList(0, count)) {
            // The original state is read per position before the swap, so the restore puts back
            // exactly what was there.
            class_2680 original = world.method_8320(bp);
            world.method_8501(bp, class_2246.field_10255.method_9564());

            // restore the original block later unless something else replaced it
            int delay = 40 + RANDOM.nextInt(40);
            // The key is the current server tick plus a delay of 40 to 79. With the tick at 1000
            // and a delay of 55, the restore joins the list keyed 1055, which the tick handler
            // runs at the end of tick 1055.
            pendingRestores.computeIfAbsent(world.method_8503().method_3780() + delay, tick -> new ArrayList<>()).add(
                    () -> {
                        // Restores only if the position still holds the replacement block; if it
                        // was mined or changed meanwhile, the position is left as it is.
                        if (world.method_8320(bp).method_27852(class_2246.field_10255)) {
                            world.method_8501(bp, original);
                        }
                    }
            );
        }
    }

    /**
     * Only the upper bound is clamped; the callers pass intensities from 0 to 3.
     */
    private void sendAmbient(class_3222 player, int intensity) {
        String[] pool = AMBIENT_BY_INTENSITY[Math.min(intensity, 3)];
        player.method_7353(class_2561.method_43470(pool[RANDOM.nextInt(pool.length)]), false);
    }

    /**
     * Keeps the intensity of the last stage whose threshold the count has reached, which relies on
     * ascending order; below 10 it stays 0. For count 60 the stages at 10, 20, 35 and 50 are
     * reached, giving 1.
     */
    private int getCurrentIntensity(int count) {
        int i = 0;
        for (MiningStage s : STAGES) if (count >= s.threshold()) i = s.intensity();
        return i;
    }

    /**
     * Counts how many thresholds are reached: 0 below 10, 12 at 300 or more, and 6 for a count of
     * 100.
     */
    public static int getCurrentStageIndex(int count) {
        int idx = 0;
        for (int i = 0; i < STAGES.size(); i++) {
            if (count >= STAGES.get(i).threshold()) idx = i + 1;
        }
        return idx;
    }

    /**
     * Uses its own fixed bands rather than STAGES, so the name changes only at 10, 35, 75, 130,
     * 200 and 300. A count of 100 is "Hunted" while its stage index is 6.
     */
    public static String getCurrentStageName(int count) {
        if (count < 10) return "Undisturbed";
        if (count < 35) return "Uneasy";
        if (count < 75) return "Watched";
        if (count < 130) return "Hunted";
        if (count < 200) return "Cursed";
        if (count < 300) return "Condemned";
        return "Consumed";
    }

    /**
     * Any translation key containing "_ore" counts, so the match is by substring, not by a block
     * list. A null key is not an ore.
     */
    private boolean isOre(String key) {
        return key != null && key.contains("_ore");
    }

    public static int getCount(UUID uuid) {
        return oreCounters.getOrDefault(uuid, 0);
    }

    /**
     * Removing the entry rather than storing 0 lets getCount fall back to its default of 0.
     */
    public static void resetCount(UUID uuid) {
        oreCounters.remove(uuid);
    }

    /**
     * Accepts any int; only the command limits it to 0 to 99999.
     */
    public static void setCount(UUID uuid, int val) {
        oreCounters.put(uuid, val);
    }

    /**
     * Returns the backing list itself, not a copy, so callers rely on its ascending order and must
     * only read it.
     */
    public static List<MiningStage> getStages() {
        return STAGES;
    }

    /**
     * messages must not be empty, because randomMessage passes its length to nextInt, which
     * rejects 0. Each call picks one entry uniformly.
     */
    public record MiningStage(int threshold, int intensity, String[] messages) {
        String randomMessage() {
            return messages[RANDOM.nextInt(messages.length)];
        }
    }
}
