package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.duowan.gamecenter.pluginlib.utils.ExtendKeys;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.gamecenter.GameCenterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import standin.gamecenter.PluginServer;

/** Job 30 from the program's start: with no plugin in the app's folder, the game center plugin is downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class PluginDownloadJobTest {

    /**
     * The page's startGameCenter with an empty plugin folder: the load activity asks the plugin server
     * (the setting points it at the stand-in) for the fast plugin, downloads it, checks its package,
     * keeps it in the plugin folder and hands it to the loading service.
     */
    @Test
    public void aMissingPluginIsDownloadedAndLoaded() throws Exception {
        JavaScriptInterface bridge = GamePageJobTest.openPage(TestStart.fromLauncher());
        String base = PluginServer.start().base();
        PluginDownloader.FAST_PLUGIN_URL = base + "/others/plugin.do?gameId=MYYJSCJ&channel=Inner";

        bridge.invoke("ui", "startGameCenter", "{}", "onPlugin");
        Intent load = GamePageJobTest.started();
        assertEquals("", load.getStringExtra(PluginLoadActivity.PLUGIN_PATH_KEY));
        Robolectric.buildActivity(PluginLoadActivity.class, load).create();

        Intent[] service = new Intent[1];
        // (the start's own services, the wifi notice's, come before it)
        TestStart.until(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && LaunchIntentService.class.getName().equals(service[0].getComponent().getClassName()));
        File kept = new File(GameCenterHelper.INSTANCE.getAPK_PATH(), "gamecenterLite.apk");
        assertTrue(kept.length() > 0);

        // A download cut off halfway goes on at the next start; this server ignores the range
        // asked for and sends the whole file.
        File part = new File(PluginManager2.getInstance().getContext().getFilesDir(),
                "download/" + PluginDownloader.getApkFileName(base + "/plugin/MYYJSCJ.apk"));
        byte[] whole = Files.readAllBytes(part.toPath());
        try (RandomAccessFile cut = new RandomAccessFile(part, "rw")) {
            cut.setLength(whole.length / 2);
        }
        kept.delete();
        Robolectric.buildActivity(PluginLoadActivity.class, load).create();
        TestStart.until(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && LaunchIntentService.class.getName().equals(service[0].getComponent().getClassName()));
        assertArrayEquals(whole, Files.readAllBytes(kept.toPath()));
    }

    /** A duration in milliseconds, as a download's, is bucketed by its seconds: ninety seconds fall in "60-300". */
    @Test
    @Config(application = android.app.Application.class)
    public void aDurationIsBucketedByItsSeconds() {
        assertEquals("60-300", ExtendKeys.formatDurationBucket(90_000));
    }
}
