// Stand-in for Minecraft's ActiveTargetGoal (class_1400), so the mod runs without the game.
package net.minecraft;

/** Makes the nearest player of the target class within the mob's follow range its target. */
public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    /**
     * Visibility is never checked here, unlike in the game's goal.
     */
    @Override
    public void tick() {
        double range = mob.getAttributeValue(class_5134.field_23717);
        class_1309 nearest = null;
        for (class_3222 player : mob.method_37908().method_18456()) {
            if (targetClass.isInstance(player) && mob.method_5739(player) <= range
                    && (nearest == null || mob.method_5739(player) < mob.method_5739(nearest))) {
                nearest = player;
            }
        }
        mob.setTarget(nearest);
    }
}
