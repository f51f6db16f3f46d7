// Stand-in for Minecraft 1.20.1's PlayerMoveC2SPacket: the position and, when sent, the look.
package net.minecraft;

public class class_2828 implements class_2596<class_3244> {
    final double x;
    final double y;
    final double z;
    final float yaw;
    final float pitch;
    final boolean changeLook;

    public class_2828(double x, double y, double z, float yaw, float pitch, boolean changeLook) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.changeLook = changeLook;
    }
}
