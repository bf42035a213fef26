// Stand-in for Minecraft's Entity (class_1297): position, motion, flags and the world it is in.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public int field_6012;
    public double field_6014, field_6036, field_5969;
    public float field_6017;

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw;
    private boolean onGround = true, sprinting, onFire, alive = true;
    private int frozenTicks;
    /**
     * Seeded by id so runs repeat, whereas the game's entity random is unseeded.
     */
    private final class_5819 random = class_5819.create(id);
    private String name;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.name = type.toString();
    }

    public class_1299<?> getType() { return type; }
    public UUID method_5667() { return uuid; }
    public int method_5628() { return id; }
    public class_1937 method_37908() { return world; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23320() { return y + type.eyeHeight(); }
    public float method_36454() { return yaw; }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    /** The block under the feet, looked up a little below them as the game does. */
    public class_2680 method_25936() { return world.method_8320(class_2338.ofFloored(x, y - 0.2, z)); }
    public boolean method_5624() { return sprinting; }
    public boolean method_7325() { return false; }
    public boolean method_5799() { return world.method_8316(method_24515()).method_15767(class_3486.field_15517); }
    /**
     * The game tests water at eye height, but here this is the same as touching water at the feet.
     */
    public boolean method_5816() { return method_5799(); }
    public boolean method_5809() { return onFire; }
    public int method_32312() { return frozenTicks; }
    public boolean method_5805() { return alive; }
    public class_5819 method_59922() { return random; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public boolean isOnGround() { return onGround; }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYaw(float yaw) { this.yaw = yaw; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public void setOnFire(boolean onFire) { this.onFire = onFire; }
    public void setFrozenTicks(int frozenTicks) { this.frozenTicks = frozenTicks; }
    public void setName(String name) { this.name = name; }
    protected void setAlive(boolean alive) { this.alive = alive; }
    void setWorld(class_1937 world) { this.world = world; }

    /** A copy made elsewhere (the client's, or a respawned player) keeps the original's identity. */
    protected void copyIdentity(class_1297 other) {
        this.id = other.id;
        this.uuid = other.uuid;
    }

    /** The game's tick: ages the entity and keeps last tick's position for interpolation. */
    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_6012++;
    }

    /** Moves the entity; coming down onto a solid block lands it there. */
    public void move(double dx, double dy, double dz) {
        x += dx;
        z += dz;
        double newY = y + dy;
        class_2338 below = class_2338.ofFloored(x, newY - 1.0E-4, z);
        class_2680 landedOn = world.method_8320(below);
        onGround = dy <= 0 && !landedOn.method_26215() && landedOn.method_26204() != class_2246.WATER;
        y = onGround ? below.method_10264() + 1 : newY;
        method_5623(dy, onGround, landedOn, below);
    }

    /** Fall: the distance builds while falling and resets on landing. */
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        // Landing only resets the distance here, whereas the game first hands it to the block
        // landed on, which is where fall damage comes from.
        if (onGround) {
            field_6017 = 0.0f;
        } else if (heightDifference < 0) {
            field_6017 -= (float) heightDifference;
        }
    }

    /** Client-side copies follow their server entity's state each client tick. */
    public void copyStateFrom(class_1297 other) {
        x = other.x; y = other.y; z = other.z;
        field_6014 = other.field_6014; field_6036 = other.field_6036; field_5969 = other.field_5969;
        field_6012 = other.field_6012;
        yaw = other.yaw;
        sprinting = other.sprinting;
        onFire = other.onFire;
        frozenTicks = other.frozenTicks;
        alive = other.alive;
        name = other.name;
    }
}
