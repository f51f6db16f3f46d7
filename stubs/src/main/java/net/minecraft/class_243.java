// Stand-in for Minecraft 1.20.1's Vec3d.
package net.minecraft;

public class class_243 {
    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_1020(class_243 other) {
        return new class_243(x - other.x, y - other.y, z - other.z);
    }

    /** A vector too short to have a direction normalizes to zero. */
    public class_243 method_1029() {
        double length = method_1033();
        return length < 1.0E-4 ? new class_243(0, 0, 0) : new class_243(x / length, y / length, z / length);
    }

    public double method_1026(class_243 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public double method_1025(class_243 other) {
        return method_1020(other).method_1026(method_1020(other));
    }

    public double method_1033() {
        return Math.sqrt(method_1026(this));
    }
}
