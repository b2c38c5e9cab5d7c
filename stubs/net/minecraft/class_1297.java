// Stand-in for the game's Entity: id, uuid, world and position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private double x, y, z;
    private float width = 0.6F, height = 1.8F;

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

    /** handleStatus: an entity status byte from the server; the stand-in plays none of them */
    public void method_5711(byte status) {
    }

    /** playSound: an entity in the client's world plays it through the client's sound manager */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world.method_8608()) class_310.method_1551().method_1483().method_4873(new class_1109(sound));
    }

    /** The entity's size, which its type gives in the game. */
    protected void setDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** getBoundingBox: its size around its feet */
    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** getStandingEyeHeight: 0.85 of its height */
    public float method_5751() {
        return height * 0.85F;
    }

    /** getName */
    public class_2561 method_5477() {
        // Uses the Java class name; the game's gives the custom name or the entity type's name.
        return class_2561.method_43470(getClass().getSimpleName());
    }
}
