// Stand-in for Minecraft's TypedActionResult (class_1271): what using an item gave, with its stack.
package net.minecraft;

public final class class_1271<T> {
    private final boolean pass;
    private final T value;

    private class_1271(boolean pass, T value) {
        this.pass = pass;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(false, value); }
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(true, value); }

    public boolean isPass() { return pass; }
    public T getValue() { return value; }
}
