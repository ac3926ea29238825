// Stand-in for Minecraft's MeleeAttackGoal (class_1366), so the mod runs without the game; it does nothing.
package net.minecraft;

public class class_1366 extends class_1352 {
    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
    }
}
