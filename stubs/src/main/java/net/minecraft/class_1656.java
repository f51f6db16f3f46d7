// Stand-in for Minecraft 1.20.1's PlayerAbilities: flying and allowFlying.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
    public boolean field_7478;
}
