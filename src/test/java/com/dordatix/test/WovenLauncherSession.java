/*
 * Runs when JUnit opens its launcher session, before test discovery, so test classes and the game
 * classes they use come woven from this context loader.
 */
package com.dordatix.test;

import net.fabricmc.loader.impl.FabricLauncher;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the loader stand-in so that JUnit loads the test classes woven, as the game runs them. */
public class WovenLauncherSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(FabricLauncher.start());
    }
}
