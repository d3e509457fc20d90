package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 30 from the program's start: an activity page starts the game center plugin through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class PluginLaunchJobTest {

    /**
     * The page's startGameCenter (the task service's, then GameCenterHelper's host api): the newest
     * file of the app's plugin folder is the plugin (older ones are removed), the load activity hands
     * it to the loading service, and a file that is no plugin apk ends in the load activity's notice.
     */
    @Test
    public void newestFileOfThePluginFolderIsLoadedAndAFailedLoadIsReported() throws Exception {
        JavaScriptInterface bridge = GamePageJobTest.openPage(TestStart.fromLauncher());
        File dir = new File(GameCenterHelper.INSTANCE.getAPK_PATH());
        dir.mkdirs();
        File old = new File(dir, "old.apk");
        Files.write(old.toPath(), new byte[] {1});
        old.setLastModified(System.currentTimeMillis() - 60_000);
        Files.write(new File(dir, "gamecenterLite.apk").toPath(), new byte[] {2, 3});

        bridge.invoke("ui", "startGameCenter", "{}", "onPlugin");
        Intent load = GamePageJobTest.started();
        assertEquals(PluginLoadActivity.class.getName(), load.getComponent().getClassName());
        assertFalse(old.exists());

        Robolectric.buildActivity(PluginLoadActivity.class, load).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] started = new Intent[1];
        // (the start's own services, the wifi notice's, come before it)
        TestStart.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && LaunchIntentService.class.getName().equals(started[0].getComponent().getClassName()));
        Intent service = started[0];
        Robolectric.buildService(LaunchIntentService.class, service).create().get().onHandleIntent(service);
        Intent result = TestStart.nextStarted();
        assertEquals(PluginLoadActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra(PluginLoadActivity.INIT_RESULT_KEY, true));
        assertTrue(PluginManager2.getInstance().getAllPlugins().isEmpty());

        PluginLoadActivity loadActivity = Robolectric.buildActivity(PluginLoadActivity.class, result).create().get();
        assertTrue(loadActivity.isFinishing());
        assertEquals("插件初始化失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
