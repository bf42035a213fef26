// Stand-in for Create's AllFanProcessingTypes: the splashing (water) type of an encased fan's stream.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

public class AllFanProcessingTypes {
    public static final SplashingType SPLASHING = new SplashingType();

    public static class SplashingType {
        /** What a splashing stream does to an entity in it: it puts out fire. */
        public void affectEntity(class_1297 entity, class_1937 level) {
            // Only fire is put out here; Create's splashing also hurts endermen, snow golems and
            // blazes.
            if (entity.method_5809()) entity.setOnFire(false);
        }
    }

    /** A fan blowing through water along +x from a position: each entity in its stream is affected once a tick. */
    public static void tickFan(class_1937 level, double x, double y, double z, int length, SplashingType type) {
        List<class_1297> entities = level.getEntities();
        for (class_1297 entity : entities) {
            double along = entity.method_23317() - x;
            if (along >= 0 && along <= length && Math.abs(entity.method_23318() - y) <= 1 && Math.abs(entity.method_23321() - z) <= 1) {
                type.affectEntity(entity, level);
            }
        }
    }
}
