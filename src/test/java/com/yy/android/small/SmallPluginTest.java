package com.yy.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.android.small.plugin.Plugin;
import com.yy.android.small.plugin.PluginManager;
import com.yy.base.env.RuntimeContext;
import com.yy.yylite.plugin.SmallInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 32: the plugin framework reads the built-in plugin list (assets/plugins.json), loads the
 * live plugin at start and activates it through its PluginEntryPoint.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallPluginTest {

    @Test
    public void livePluginIsLoadedAndActivated() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        RuntimeContext.sAppid = "yylite";

        SmallInitializer.preSetupSmall();
        SmallInitializer.setupSmall();
        SmallInitializer.activePlugin();

        List<Plugin> running = Small.getRunningPluginList();
        assertEquals(1, running.size());
        assertEquals("com.yy.lite.plugin.yylitelive", running.get(0).packageName());
        assertTrue(Small.isPluginLoaded("1"));
        assertTrue(PluginManager.INSTANCE.isPluginActive("1"));
    }

    @Test
    public void actionOfUnknownPluginIsNotStarted() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        SmallInitializer.preSetupSmall();
        SmallInitializer.setupSmall();

        assertTrue(!Small.isPluginShouldRun("no-such-plugin"));
        assertEquals(null, Small.getPluginById("no-such-plugin"));
    }
}
