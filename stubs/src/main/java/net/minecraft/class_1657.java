// Stand-in for Minecraft 1.20.1's PlayerEntity: only the members that the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(world);
        this.profile = profile;
        // Puts the player at the block's corner with pitch 0, whereas the game's constructor
        // centres it at x + 0.5, z + 0.5.
        setPosition(pos.x, pos.y, pos.z);
        setLook(yaw, 0);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public abstract boolean method_7337();

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }
}
