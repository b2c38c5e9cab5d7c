// Stand-in for Fabric Loader's launcher (Knot): reads fabric.mod.json, bootstraps the real Mixin
// library with the mod's mixin configs, weaves game and mod classes in its class loader, and calls
// the entrypoints through it.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class FabricLauncher {
    private static WeavingClassLoader loader;

    /** Starts weaving once; returns the class loader that game and mod classes must come from. */
    public static synchronized ClassLoader start() {
        if (loader != null) return loader;
        JsonObject mod = FabricLoader.getInstance().getModJson();
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot enter the Mixin phases", e);
        }
        loader = new WeavingClassLoader(FabricLauncher.class.getClassLoader(), MixinService.createTransformer());
        return loader;
    }

    /** Creates the entrypoints of one kind ("client") through the weaving class loader. */
    public static <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        JsonObject entrypoints = FabricLoader.getInstance().getModJson().getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(key)) return result;
        // Each entry must be a plain string here, whereas Fabric Loader also accepts objects that
        // name an adapter and a value.
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            try {
                Class<?> cls = Class.forName(name.getAsString(), true, start());
                // Only a class with a no-argument constructor works here; Fabric Loader also takes
                // Class::method and Class::field references.
                result.add(type.cast(cls.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return result;
    }

    /** Runs a game main class woven, as the loader hands over to the game. */
    public static void main(String[] args) throws Exception {
        Thread.currentThread().setContextClassLoader(start());
        Class.forName("net.minecraft.client.main.Main", true, start())
                .getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
