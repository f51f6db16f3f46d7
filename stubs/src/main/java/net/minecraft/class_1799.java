// Stand-in for Minecraft 1.20.1's ItemStack.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /**
     * This stub has no count, so a stack never empties and reads as air, as an emptied ItemStack
     * does.
     */
    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }
}
