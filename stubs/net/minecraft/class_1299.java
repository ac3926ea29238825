// Stand-in for Minecraft's EntityType (class_1299), so the mod runs without the game.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public final class_1311 group;
    public final class_4048 dimensions;

    public class_1299(class_1311 group, class_4048 dimensions) {
        this.group = group;
        this.dimensions = dimensions;
    }

    /** Stand-in for EntityType.EntityFactory. */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
