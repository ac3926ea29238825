// Stand-in for Minecraft's SoundEvents (class_3417), so the mod runs without the game.
package net.minecraft;

/** Sounds whose game names are not known here are named by their intermediary number. */
public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14564 = new class_6880.class_6883<>(of("ambient.cave"));
    public static final class_3414 field_15026 = of("sound_15026");
    public static final class_3414 field_15211 = of("sound_15211");
    public static final class_3414 field_38062 = of("sound_38062");
    public static final class_3414 field_38065 = of("sound_38065");
    public static final class_3414 field_38068 = of("sound_38068");
    public static final class_3414 field_38069 = of("sound_38069");
    public static final class_3414 field_38075 = of("sound_38075");

    private static class_3414 of(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
