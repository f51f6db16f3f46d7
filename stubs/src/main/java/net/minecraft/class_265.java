// Stand-in for Minecraft 1.20.1's VoxelShape: one block's box.
package net.minecraft;

public class class_265 {
    final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }
}
