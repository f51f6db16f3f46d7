// Stand-in for Minecraft 1.20.1's PlayerInteractEntityC2SPacket. The game keeps field_12871 and class_5906
// private (the mod's access widener opens them); the stand-in declares them public.
package net.minecraft;

public class class_2824 implements class_2596<class_3244> {
    private final class_1297 target;
    public final class_5906 field_12871;

    public class_2824(class_1297 target, class_5907 type) {
        this.target = target;
        this.field_12871 = () -> type;
    }

    /** The target, or null when it is not in that world. */
    public class_1297 method_12248(class_3218 world) {
        return world.entities.contains(target) ? target : null;
    }

    public interface class_5906 {
        class_5907 method_34211();
    }

    public enum class_5907 {
        field_29171,
        field_29172,
        field_29173
    }
}
