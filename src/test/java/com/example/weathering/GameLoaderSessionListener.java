// Stand-in for Fabric Loader's test launch: boots the game loader so JUnit loads the tests through it, with the mixins applied.
package com.example.weathering;

import net.fabricmc.loader.impl.launch.Launch;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class GameLoaderSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // This is set when the session opens, before any test class loads, so JUnit loads them all
        // through the game loader.
        Thread.currentThread().setContextClassLoader(Launch.boot());
    }
}
