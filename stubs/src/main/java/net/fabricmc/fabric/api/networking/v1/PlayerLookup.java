// Stand-in for Fabric API's PlayerLookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    /** A copy of the online players, so a player may leave while the caller goes through them. */
    public static Collection<class_3222> all(MinecraftServer server) {
        return new ArrayList<>(server.getPlayers());
    }
}
