// Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler: takes one player's packets on the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public class_3222 field_14140;
    private final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public void method_12063(class_2828 packet) {
        field_14140.setPosition(packet.x, packet.y, packet.z);
        if (packet.changeLook) {
            field_14140.setLook(packet.yaw, packet.pitch);
        }
    }

    /** The stand-in has no combat and no use of entities, so the interaction itself does nothing. */
    public void method_12062(class_2824 packet) {
    }

    public void method_14367(class_2561 reason) {
        server.disconnect(field_14140, reason);
    }
}
