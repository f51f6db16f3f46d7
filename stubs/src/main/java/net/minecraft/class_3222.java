// Stand-in for Minecraft 1.20.1's ServerPlayerEntity: only the members that the mod and the server stand-in use.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    /** The stand-in's own game mode flag, set by the server's gamemode command. */
    public boolean creative;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, new class_2338(0, 0, 0), 0, profile);
        this.field_13995 = server;
    }

    @Override
    public boolean method_7337() {
        return creative;
    }

    public class_3218 method_51469() {
        return (class_3218) method_5770();
    }

    /** No one spectates here, so the camera is the player. */
    public class_1297 method_14242() {
        return this;
    }
}
