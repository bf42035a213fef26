// Stand-in for Minecraft's LivingEntity (class_1309): health, equipment and damage.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public float field_6220, field_6283;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health = 20.0f;
    private float maxHealth = 20.0f;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    /**
     * Always false in this stub, whereas the game reports true while the entity sleeps in a bed.
     */
    public boolean method_6113() { return false; }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.EMPTY); }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.MAIN_HAND ? class_1304.MAINHAND : class_1304.OFFHAND);
    }

    public void equipStack(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(maxHealth, health)); }
    public void setMaxHealth(float maxHealth) { this.maxHealth = maxHealth; this.health = Math.min(health, maxHealth); }

    /** A hit on the server: Fabric's ALLOW_DAMAGE is asked first; a blocked hit does nothing. */
    public boolean damage(class_1282 source, float amount) {
        if (method_37908().method_8608() || !method_5805()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        // The whole amount is taken off here, with no armour or effect reduction and no
        // invulnerability time after a hit, unlike the game.
        setHealth(health - amount);
        if (health <= 0.0f) setAlive(false);
        return true;
    }

    @Override
    protected void method_5623(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
        super.method_5623(heightDifference, onGround, state, landedPosition);
    }

    @Override
    public void copyStateFrom(class_1297 other) {
        super.copyStateFrom(other);
        class_1309 living = (class_1309) other;
        field_6220 = living.field_6220;
        field_6283 = living.field_6283;
        health = living.health;
        maxHealth = living.maxHealth;
        equipment.clear();
        equipment.putAll(living.equipment);
    }
}
