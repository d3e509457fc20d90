package com.yy.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.yy.android.small.plugin.Plugin;
import com.yy.base.env.RuntimeContext;
import com.yy.small.report.PluginFailureStore;
import com.yy.yylite.plugin.SmallInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 32: the plugin framework reads the built-in plugin list (assets/plugins.json), loads the
 * live plugin at start (its activation, through PluginEntryPoint, comes with the live part).
 */
@RunWith(RobolectricTestRunner.class)
public class SmallPluginTest {

    @Test
    public void livePluginIsLoaded() throws Exception {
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
    }

    @Test
    public void actionOfUnknownPluginIsNotStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        SmallInitializer.preSetupSmall();
        SmallInitializer.setupSmall();

        assertTrue(!Small.isPluginShouldRun("no-such-plugin"));
    }

    /** A plugin's load failure, kept by the store the set-up opens, is read (to report) once. */
    @Test
    public void loadFailureIsKeptUntilReadOnce() throws Exception {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        SmallInitializer.preSetupSmall();
        String key = "LOAD_PLUGIN_FAILUREcom.example.plugin";
        assertFalse(PluginFailureStore.hasFailure(key));

        PluginFailureStore.recordFailure(key, "initialize_invoke_failed", "stack");
        assertTrue(PluginFailureStore.hasFailure(key));
        Pair<String, String> failure = PluginFailureStore.getFailure(key);
        assertEquals("initialize_invoke_failed", failure.first);
        assertEquals("stack", failure.second);
        assertFalse(PluginFailureStore.hasFailure(key));
    }

}
