// Stand-in for Fabric Loader's launcher (Knot): boots Mixin and creates the loader for the game, the mods and the tests.
package net.fabricmc.loader.impl.launch;

import java.lang.reflect.Method;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launch {
    static volatile GameClassLoader gameLoader;
    private static volatile boolean booted;

    private Launch() {}

    /** Boots Mixin and the game loader once per JVM; returns the game loader. */
    public static synchronized ClassLoader boot() {
        if (booted) return gameLoader;
        GameClassLoader loader = new GameClassLoader(Launch.class.getClassLoader());
        gameLoader = loader;
        MixinBootstrap.init();
        Mixins.addConfiguration("skin_weathering.mixins.json");
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot move Mixin to its default phase", e);
        }
        if (MixinServiceStandIn.transformerFactory == null) throw new IllegalStateException("Mixin offered no transformer factory");
        loader.transformer = MixinServiceStandIn.transformerFactory.createTransformer();
        booted = true;
        return loader;
    }

    /** The game loader, or null before boot(). */
    public static ClassLoader loader() { return gameLoader; }
}
