// Stand-in for Fabric Loader: a Java agent that applies the mods' mixins with Mixin, then starts their entry points.
// Started as -javaagent:<agent jar>, or -javaagent:<agent jar>=client to start the client entry points too.
package standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class LoaderAgent {
    private LoaderAgent() {}

    public static void premain(String side, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = new Gson().fromJson(reader, JsonObject.class);
                // Unlike Fabric Loader, where mixins is optional and may hold objects, a mod file
                // without this array or with a non-string entry stops the agent with an exception.
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
                mods.add(mod);
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Mixins aimed at classes outside net/minecraft/ are never applied here, while
                // Fabric Loader transforms every class its own class loader defines.
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable error) {
                    // The JVM would load the class unchanged; like the real loader, stop the game instead.
                    error.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });

        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "main")) {
                ((ModInitializer) entrypoint).onInitialize();
            }
        }
        if ("client".equals(side)) {
            for (JsonObject mod : mods) {
                for (Object entrypoint : entrypoints(mod, "client")) {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws Exception {
        List<Object> created = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(kind)) {
            // Entries must be plain class names; the object and method-reference forms that Fabric
            // Loader accepts throw here.
            for (JsonElement className : entrypoints.getAsJsonArray(kind)) {
                created.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }
}
