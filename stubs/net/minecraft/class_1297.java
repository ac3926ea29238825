// Stand-in for Minecraft's Entity (class_1297), so the mod runs without the game.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private final class_1937 world;
    private double x, y, z;
    private float yaw;
    private class_2561 customName;
    private boolean silent;

    /** Players have no type here. */
    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> getType() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    /**
     * The pitch argument is dropped, since this entity keeps no pitch, unlike the game's Entity.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_5739(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Without a custom name this gives the class's simple name, while the game names the entity
     * after its type.
     */
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(getClass().getSimpleName());
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    /** Name tags are not drawn here. */
    public void method_5880(boolean visible) {
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent) world.playSound(this, sound, volume, pitch);
    }

    public void method_5773() {
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }
}
