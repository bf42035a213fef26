// Stand-in for Fabric Loader's Knot class loader: defines game and mod classes itself, passing them through Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    private static final String[] OWN = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "me.shedaniel.",
            "com.terraformersmc.", "com.simibubi.", "com.example."};

    volatile IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent) { super("game", parent); }

    /** True for the classes this loader defines itself (child-first). */
    public static boolean isGameClass(String name) {
        if (name.startsWith("net.fabricmc.loader.impl.launch.")) return false;
        for (String p : OWN) if (name.startsWith(p)) return true;
        return false;
    }

    /** The untransformed bytes of a class (dotted or internal name) from the parent's resources, or null. */
    public byte[] readClassBytes(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (!isGameClass(name)) throw new ClassNotFoundException(name);
        IMixinTransformer t = transformer;
        if (t == null) throw new ClassNotFoundException(name + " (Launch.boot() has not finished)");
        byte[] bytes;
        try {
            bytes = readClassBytes(name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = t.transformClassBytes(name, name, bytes); // null bytes: Mixin may generate the class
        if (bytes == null) throw new ClassNotFoundException(name);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String pkg = name.substring(0, dot);
            if (getDefinedPackage(pkg) == null) {
                try {
                    definePackage(pkg, null, null, null, null, null, null, null);
                } catch (IllegalArgumentException raced) { /* defined by another thread */ }
            }
        }
        return defineClass(name, bytes, 0, bytes.length);
    }
}
