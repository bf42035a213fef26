/*
 * Creates a particle tinted with the configured blood color. Factory splits the 24-bit config
 * value into three 0-1 channels for the constructor, which also sets a random limit. Each tick,
 * method_3070 moves the particle, damps its motion and refreshes its sprite until a counter
 * reaches that limit.
 */
package com.example.weathering.client;

import com.example.weathering.WeatheringConfig;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class BloodDripParticle extends class_4003 {

    private final class_4002 spriteProvider;

    protected BloodDripParticle(class_638 world, double x, double y, double z, float r, float g, float b, class_4002 spriteProvider) {
        super(world, x, y, z);
        this.spriteProvider = spriteProvider;
        this.field_3844 = 0.8f;
        this.field_28786 = 0.98f;
        // The divisor lies in [0.2, 1.0), so the result ranges from 12 (divisor near 1) to 60
        // (divisor 0.2).
        this.field_3847 = (int) (12 / (Math.random() * 0.8 + 0.2));

        this.field_3861 = r;
        this.field_3842 = g;
        this.field_3859 = b;
        this.field_3841 = 0.95f;
        this.field_17867 = 0.15f;

        this.method_18142(spriteProvider);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3070() {
        this.field_3858 = this.field_3874;
        this.field_3838 = this.field_3854;
        this.field_3856 = this.field_3871;

        // The counter is compared before it is incremented, so method_3085 runs on the first tick
        // where it already equals field_3847.
        if (this.field_3866++ >= this.field_3847) {
            this.method_3085();
        } else {
            // With field_3844 at 0.8, field_3869 drops by 0.032 before the move, and then all
            // three values shrink by 2% through field_28786.
            this.field_3869 -= 0.04 * this.field_3844;
            this.method_3069(this.field_3852, this.field_3869, this.field_3850);

            this.field_3852 *= this.field_28786;
            this.field_3869 *= this.field_28786;
            this.field_3850 *= this.field_28786;

            this.method_18142(spriteProvider);
        }
    }

    public static class Factory implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public Factory(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            // The mask drops any top byte; for example, 0x8A0303 gives r = 138/255 ≈ 0.54 and g =
            // b = 3/255 ≈ 0.012.
            int hex = WeatheringConfig.get().customBloodColor & 0xFFFFFF;
            float r = ((hex >> 16) & 0xFF) / 255.0f;
            float g = ((hex >> 8) & 0xFF) / 255.0f;
            float b = (hex & 0xFF) / 255.0f;
            return new BloodDripParticle(world, x, y, z, r, g, b, this.spriteProvider);
        }
    }
}
