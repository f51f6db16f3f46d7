// Stand-in for Minecraft 1.20.1's dedicated server: one flat world whose entities are the players, driven by
// console lines instead of clients. Start it with the Fabric Loader stand-in as java agent, so the mods load first.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/**
 * Unlike the game's server, it has no tick loop and no network: time advances only through the
 * tick command, and each packet is built from console words and handed straight to that player's
 * handler.
 */
public class MinecraftServer {
    private final PrintStream out;
    private final class_3218 world = new class_3218();
    private final List<class_3222> players = new ArrayList<>();

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        new MinecraftServer(System.out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Runs console lines until `stop` or the end of input. */
    public void run(BufferedReader console) throws IOException {
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            execute(line);
        }
    }

    /** Runs one console line; a line that can't be read prints why. */
    public void execute(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words);
                case "move" -> {
                    expect(words, 5, 7);
                    boolean look = words.length == 7;
                    player(words[1]).field_13987.method_12063(new class_2828(number(words[2]), number(words[3]),
                            number(words[4]), look ? (float) number(words[5]) : 0, look ? (float) number(words[6]) : 0, look));
                }
                case "attack", "interact" -> {
                    expect(words, 3, 3);
                    class_2824.class_5907 type = words[0].equals("attack")
                            ? class_2824.class_5907.field_29172 : class_2824.class_5907.field_29171;
                    player(words[1]).field_13987.method_12062(new class_2824(player(words[2]), type));
                }
                case "tick" -> {
                    expect(words, 1, 2);
                    for (int tick = words.length == 2 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                        // Only the end-of-tick event fires, with no world or player update between
                        // ticks, unlike the game, which also fires the start-of-tick event and
                        // ticks every world.
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
                    }
                }
                case "gamemode" -> {
                    expect(words, 3, 3);
                    if (!words[1].equals("creative") && !words[1].equals("survival")) {
                        throw new IllegalArgumentException("unknown game mode " + words[1]);
                    }
                    class_3222 player = player(words[2]);
                    player.creative = words[1].equals("creative");
                    player.method_31549().field_7478 = player.creative;
                }
                default -> throw new IllegalArgumentException("unknown command " + words[0]);
            }
        } catch (IllegalArgumentException e) {
            out.println("Cannot run '" + line.trim() + "': " + e.getMessage());
        }
    }

    private void join(String[] words) {
        expect(words, 5, 5);
        if (online(words[1]).isPresent()) {
            throw new IllegalArgumentException(words[1] + " is already online");
        }
        // The UUID is hashed from the name's bytes alone, so it differs from the game's
        // offline-mode UUID, which hashes the name with a fixed prefix.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8)), words[1]);
        class_3222 player = new class_3222(this, world, profile);
        player.setPosition(number(words[2]), number(words[3]), number(words[4]));
        new class_3244(this, player);
        world.entities.add(player);
        players.add(player);
        out.println(words[1] + " joined the game");
    }

    /** Prints why the player left and removes them from the server and the world. */
    public void disconnect(class_3222 player, class_2561 reason) {
        out.println(player.method_5477().getString() + " lost connection: " + reason.getString());
        players.remove(player);
        world.entities.remove(player);
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    private Optional<class_3222> online(String name) {
        return players.stream().filter(player -> player.method_5477().getString().equals(name)).findFirst();
    }

    private class_3222 player(String name) {
        return online(name).orElseThrow(() -> new IllegalArgumentException("no player named " + name + " is online"));
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static void expect(String[] words, int least, int most) {
        if (words.length < least || words.length > most) {
            throw new IllegalArgumentException("expected " + (least - 1) + (most > least ? " to " + (most - 1) : "")
                    + " arguments");
        }
    }
}
