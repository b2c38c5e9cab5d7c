// Stand-in for Fabric Loader's class loader: defines game, Fabric API and mod classes itself and
// passes their bytes through the Mixin transformer; everything else comes from the parent.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;

final class WeavingClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    WeavingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    static boolean isWoven(String name) {
        return name.startsWith("net.minecraft.") || name.startsWith("com.mojang.")
                || name.startsWith("net.fabricmc.fabric.") || name.startsWith("com.dordatix.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isWoven(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> cls = findLoadedClass(name);
            if (cls == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, readClass(getParent(), name));
                if (bytes == null) throw new ClassNotFoundException(name);
                // The class is defined without a code source, unlike in Fabric Loader's class
                // loader, so getCodeSource().getLocation() is null for woven classes.
                cls = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(cls);
            return cls;
        }
    }

    static byte[] readClass(ClassLoader from, String name) {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
