package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        PluginDownloader.FAST_PLUGIN_URL = PluginServer.start().base() + "/others/plugin.do?gameId=MYYJSCJ&channel=Inner";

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
    }
}
