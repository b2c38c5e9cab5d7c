// Stand-in for the game's Entity: id, uuid, world and position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private double x, y, z;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    protected void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(getClass().getSimpleName());
    }
}
