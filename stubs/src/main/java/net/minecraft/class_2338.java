// Stand-in for Minecraft 1.20.1's BlockPos.
package net.minecraft;

public class class_2338 {
    final int x;
    final int y;
    final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
