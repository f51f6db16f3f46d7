// Stand-in for Minecraft 1.20.1's LivingEntity: the flat world has no elytra and no ladders.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world) {
        super(world);
    }

    public boolean method_6128() {
        return false;
    }

    public boolean method_6101() {
        return false;
    }
}
