// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14737 = new class_3414(class_2960.method_60655("minecraft", "field_14737"));
    public static final class_3414 field_14953 = new class_3414(class_2960.method_60655("minecraft", "field_14953"));
    public static final class_3414 field_29543 = new class_3414(class_2960.method_60655("minecraft", "field_29543"));
}
