// Stand-in for Minecraft's EntityAttributes (class_5134), so the mod runs without the game.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_2960> field_23716 = of("generic.max_health");
    public static final class_6880<class_2960> field_23717 = of("generic.follow_range");
    public static final class_6880<class_2960> field_23718 = of("generic.knockback_resistance");
    public static final class_6880<class_2960> field_23719 = of("generic.movement_speed");
    public static final class_6880<class_2960> field_23721 = of("generic.attack_damage");
    public static final class_6880<class_2960> field_23724 = of("generic.armor");

    /**
     * These entries hold only an identifier, not an EntityAttribute as the game's entries do.
     */
    private static class_6880<class_2960> of(String path) {
        return new class_6880.class_6883<>(class_2960.method_60655("minecraft", path));
    }
}
