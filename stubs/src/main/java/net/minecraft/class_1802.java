// Stand-in for Minecraft 1.20.1's Items: the firework rocket only.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8639 = new class_1792();
}
