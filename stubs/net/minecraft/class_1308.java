// Stand-in for Minecraft's MobEntity (class_1308), so the mod runs without the game.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (!world.method_8608()) method_5959();
    }

    protected void method_5959() {
    }

    public class_1309 method_5968() {
        return target;
    }

    public void setTarget(class_1309 target) {
        this.target = target;
    }

    /** A mob ticks its target goals, then its other goals, each tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        field_6185.tick();
        field_6201.tick();
    }

    protected class_3414 method_5994() {
        return null;
    }

    public boolean method_17326() {
        return false;
    }

    protected boolean method_23734() {
        return false;
    }
}
