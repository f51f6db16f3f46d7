// Stand-in for Minecraft 1.20.1's Entity: only the members that the mod calls, for a flat world without physics.
package net.minecraft;

public abstract class class_1297 {
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    /** The stand-in's own setter, used by the server when a player joins or moves. */
    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The stand-in's own setter of the look, in degrees. */
    public void setLook(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** An entity stays alive until it leaves its world: the stand-in has no damage. */
    public boolean method_5805() {
        return world.entities.contains(this);
    }

    /** Every entity here is a player: 0.6 wide and 1.8 tall. */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_1937 method_5770() {
        return world;
    }

    /** Nothing pushes an entity here. */
    public class_243 method_18798() {
        return new class_243(0, 0, 0);
    }

    /** The flat world holds no water. */
    public boolean method_5799() {
        return false;
    }

    public boolean method_5681() {
        return false;
    }

    public boolean method_5869() {
        return false;
    }

    /** The eye of a standing player. */
    public class_243 method_5836(float tickDelta) {
        return new class_243(x, y + 1.62, z);
    }

    public class_243 method_5828(float tickDelta) {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians),
                Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public abstract class_2561 method_5477();
}
