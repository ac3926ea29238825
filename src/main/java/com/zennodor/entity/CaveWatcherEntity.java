/*
 * Defines the Cave Watcher as a class_1588 subclass with fixed attributes, goals and sounds. On
 * each server tick, while it has a target, it slowly breaks the block in front of it. It also
 * sends distance-based messages to nearby players and emits particles. Breaking progress lives in
 * targetBreakPos and breakTicksAccumulated, which method_5773 advances and resets. method_5652 and
 * method_5749 save and restore that progress, so a partly broken block resumes after a reload; the
 * stare cooldown is not saved.
 */
package com.zennodor.entity;

import com.zennodor.ZennoDor;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CaveWatcherEntity extends class_1588 {

    // ── Block breaking ───────────────────────────────────────────────────────
    private class_2338 targetBreakPos     = null;
    private int      breakTicksAccumulated = 0;
    /**
     * Ticks of continuous work needed to break one block.
     */
    private static final int BREAK_DELAY_TICKS = 60;

    // ── Stare message ─────────────────────────────────────────────────────────
    private static final double  STARE_RANGE         = 8.0;
    /**
     * Counts down every server tick; messages are considered only once it is 0 or below, after
     * which it is set to 120–199.
     */
    private int                  stareMessageCooldown = 0;

    // ── Constructor ───────────────────────────────────────────────────────────
    public CaveWatcherEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        // The name tag is always visible, and the entity is not silenced.
        this.method_5880(true);
        this.method_5665(class_2561.method_43470("§0§lThe Watcher"));
        this.method_5803(false);
    }

    // ── Attributes ────────────────────────────────────────────────────────────
    public static class_5132.class_5133 createAttributes() {
        // Starts from the class_1588 defaults and sets six attribute values.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716,        80.0)
                .method_26868(class_5134.field_23719,    0.22)
                .method_26868(class_5134.field_23721,     8.0)
                .method_26868(class_5134.field_23717,      48.0)
                .method_26868(class_5134.field_23724,             4.0)
                .method_26868(class_5134.field_23718, 0.6);
    }

    // ── AI Goals ──────────────────────────────────────────────────────────────
    @Override
    protected void method_5959() {
        // Priority numbers order the goals within each selector: five goals go into field_6201 and
        // two into field_6185.
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.0, true));
        field_6201.method_6277(3, new class_1394(this, 0.7));
        field_6201.method_6277(4, new class_1361(this, class_1657.class, 12.0f));
        field_6201.method_6277(5, new class_1376(this));

        field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(2, new class_1399(this));
    }

    // ── Tick ──────────────────────────────────────────────────────────────────
    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only when method_8608() is false, and the casts of method_37908()
        // to class_3218 depend on that.
        if (method_37908().method_8608()) return;

        // Decremented with no lower bound, so it keeps falling while no player is in range.
        stareMessageCooldown--;

        // ── Block breaking while chasing ──────────────────────────────────────
        class_1309 target = method_5968();
        // With no target this block is skipped, and the break position and count keep their
        // values.
        if (target != null) {
            class_2338 frontPos = getBlockPosInFrontOf();
            class_2680 frontState = method_37908().method_8320(frontPos);

            // A block must pass all three checks to be worked on; otherwise the else branch clears
            // progress.
            if (!frontState.method_26215() &&
                    frontState.method_26214(method_37908(), frontPos) >= 0 &&
                    !frontState.method_27852(class_2246.field_9987)) {

                // A different front block, for example after turning or moving, restarts the count
                // at 0.
                if (targetBreakPos == null || !targetBreakPos.equals(frontPos)) {
                    targetBreakPos = frontPos;
                    breakTicksAccumulated = 0;
                }

                breakTicksAccumulated++;
                // Maps the count onto 0–9: tick 30 gives 4, tick 59 gives 8 and tick 60 gives 9
                // just before the break.
                int progress = (breakTicksAccumulated * 9) / BREAK_DELAY_TICKS;
                ((class_3218) method_37908()).method_8517(method_5628(), frontPos, progress);

                // Every 10th tick, which gives six particle bursts per block.
                if (breakTicksAccumulated % 10 == 0) {
                    ((class_3218) method_37908()).method_14199(
                            class_2398.field_11205,
                            frontPos.method_10263() + 0.5, frontPos.method_10264() + 0.5, frontPos.method_10260() + 0.5,
                            3, 0.3, 0.3, 0.3, 0.0);
                }

                if (breakTicksAccumulated >= BREAK_DELAY_TICKS) {
                    // The reset right after this means the next block ahead starts from 0 on the
                    // next tick.
                    method_37908().method_8651(frontPos, true, this);
                    method_5783(class_3417.field_15026, 1.0f, 0.8f);
                    targetBreakPos        = null;
                    breakTicksAccumulated = 0;
                }
            } else {
                targetBreakPos        = null;
                breakTicksAccumulated = 0;
            }
        }

        // ── Stare warning: only fires when player is within 8 blocks ─────────
        if (stareMessageCooldown <= 0) {
            // Every player in range during the same tick gets a message and rerolls the cooldown;
            // the last roll is the one kept.
            method_37908().method_18456().forEach(player -> {
                double dist = this.method_5739(player);
                if (dist <= STARE_RANGE) {
                    // The cast requires every entry of method_18456() to be a class_3222.
                    sendStareMessage((class_3222) player, dist);
                    stareMessageCooldown = 120 + ZennoDor.RANDOM.nextInt(80);
                }
            });
        }

        // Dark aura particles
        if (method_37908().method_8510() % 5 == 0) {
            ((class_3218) method_37908()).method_14199(
                    class_2398.field_11251,
                    method_23317(), method_23318() + 1.0, method_23321(),
                    2, 0.3, 0.5, 0.3, 0.01);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────
    private class_2338 getBlockPosInFrontOf() {
        // The yaw is read in degrees and converted to radians for sin and cos.
        double yaw = Math.toRadians(method_36454());
        // Offsets one block along the facing direction using the negative sine for x and the
        // cosine for z, then takes the block that point lies in.
        int x = (int) Math.floor(method_23317() - Math.sin(yaw));
        // y is the entity's own floored height, so only the block at that level is checked, never
        // the one above.
        int y = (int) Math.floor(method_23318());
        // Example: at x 10.3, z 4.6 with yaw 90°, sin is 1 and cos about 0, giving x = floor(9.3)
        // = 9 and z = 4.
        int z = (int) Math.floor(method_23321() + Math.cos(yaw));
        return new class_2338(x, y, z);
    }

    private void sendStareMessage(class_3222 player, double dist) {
        String[] close = {
            "§0§lIt is here.",
            "§0§lDo not move.",
            "§0§lIt sees you.",
            "§4§lThe Watcher is near.",
            "§4§lYou cannot hide."
        };
        String[] far = {
            "§8§oSomething is close...",
            "§8§oYou hear breathing.",
            "§8§oThe shadows move nearby.",
            "§7§oYou are not alone."
        };
        // Under 4 blocks one of the five close lines is picked, otherwise one of the four far
        // lines; the index is bounded by the chosen pool's length.
        String[] pool = dist < 4.0 ? close : far;
        player.method_7353(
                class_2561.method_43470(pool[ZennoDor.RANDOM.nextInt(pool.length)]),
                true);
    }

    // ── Sounds ────────────────────────────────────────────────────────────────
    @Override
    protected class_3414 method_5994() {
        return class_3417.field_38062;
    }

    /**
     * Each sound hook returns one fixed sound, and the damage source is ignored.
     */
    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_38069;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_38065;
    }

    // ── NBT ───────────────────────────────────────────────────────────────────
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The count is always written but the position only when set, so breakX marks whether all
        // three coordinates exist.
        nbt.method_10569("breakTicks", breakTicksAccumulated);
        if (targetBreakPos != null) {
            nbt.method_10569("breakX", targetBreakPos.method_10263());
            nbt.method_10569("breakY", targetBreakPos.method_10264());
            nbt.method_10569("breakZ", targetBreakPos.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        breakTicksAccumulated = nbt.method_10550("breakTicks");
        // Only breakX is tested because the three coordinates are written together; when it is
        // absent, targetBreakPos keeps its current value.
        if (nbt.method_10545("breakX")) {
            targetBreakPos = new class_2338(
                    nbt.method_10550("breakX"),
                    nbt.method_10550("breakY"),
                    nbt.method_10550("breakZ"));
        }
    }

    // ── Misc ──────────────────────────────────────────────────────────────────
    @Override
    public boolean method_17326() { return true; }

    @Override
    protected boolean method_23734() { return true; }
}
