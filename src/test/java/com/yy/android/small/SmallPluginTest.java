package com.yy.android.small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.android.small.plugin.Plugin;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Job 32 from the program's start: once the policy is agreed, the start sets the plugin framework
 * up from the built-in plugin list (assets/plugins.json), loads the live plugin and runs it; a
 * plugin that the list does not name is not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SmallPluginTest {

    @Test
    public void theStartRunsTheLivePlugin() {
        TestStart.fromLauncher();
        TestStart.until(() -> !Small.getRunningPluginList().isEmpty(), Duration.ofMillis(100), Duration.ofSeconds(20));

        List<Plugin> running = Small.getRunningPluginList();
        assertEquals(1, running.size());
        assertEquals("com.yy.lite.plugin.yylitelive", running.get(0).packageName());
        assertTrue(Small.isPluginLoaded("1"));
        assertFalse(Small.isPluginShouldRun("no-such-plugin"));
    }
}
