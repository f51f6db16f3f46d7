// Stand-in for Fabric Loader: a java agent that hands the mixins named by every fabric.mod.json on the class path
// to the real Mixin library, which applies them to the game's classes as they load, then calls each mod's "main"
// entrypoints once, before the game's own main method runs.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class LoaderAgent {
    private LoaderAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonObject mod : mods) {
            // Each mixins entry is read only as a string. Fabric Loader also accepts an object
            // naming the config and its environment, which getAsString rejects here.
            for (JsonElement config : array(mod, "mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
        }
        LoaderMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);

        // Only the game's classes and the mixin packages pass through Mixin.
        List<String> transformedPackages = new ArrayList<>(List.of("net/minecraft/"));
        for (Config config : Mixins.getConfigs()) {
            transformedPackages.add(config.getConfig().getMixinPackage().replace('.', '/'));
        }
        IMixinTransformer transformer = LoaderMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (loader == null || transformedPackages.stream().noneMatch(name::startsWith)) {
                    return null;
                }
                String className = name.replace('/', '.');
                try {
                    byte[] transformed = transformer.transformClassBytes(className, className, bytes);
                    LoaderMixinService.loadedClasses.add(className);
                    return transformed;
                } catch (Throwable failure) {
                    // The JVM would drop this and load the class without its mixins.
                    System.err.println("Could not apply the mixins to " + className);
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });

        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Only main entrypoints are read, each as a plain class name. Fabric Loader also takes
            // adapter objects and field or method references, and on a dedicated server it runs
            // the server entrypoints after main.
            for (JsonElement entrypoint : entrypoints == null ? List.<JsonElement>of() : array(entrypoints, "main")) {
                Class<?> initializer = Class.forName(entrypoint.getAsString());
                ((ModInitializer) initializer.getConstructor().newInstance()).onInitialize();
            }
        }
    }

    private static Iterable<JsonElement> array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : List.of();
    }
}
