// Stand-in for Minecraft's ItemStack (class_1799): a count of one item.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1792.AIR, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1792.AIR : item; }
    public boolean method_7960() { return item == class_1792.AIR || count <= 0; }
    public void method_7934(int amount) { count -= amount; }
    public int getCount() { return count; }
}
