package com.duowan.gamecenter.pluginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.duowan.gamecenter.pluginlib.transport.host.HostApi;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.gamecenter.GameCenterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 30: the game center plugin is taken from the app's plugin folder (GameCenterHelper's host api) and handed to the plugin loader. */
@RunWith(RobolectricTestRunner.class)
public class PluginLaunchJobTest {

    /**
     * The host hands the plugin folder to the loader: the newest file there is the plugin (older
     * ones are removed), the load activity passes it to the loading service, and a file that is
     * no plugin apk ends in the load activity's failure notice.
     */
    @Test
    public void newestFileOfThePluginFolderIsLoadedAndAFailedLoadIsReported() throws Exception {
        Application app = TestStart.apis();
        HostApi host = GameCenterHelper.INSTANCE.getHostApi();
        File dir = new File(host.getPluginDir());
        dir.mkdirs();
        File old = new File(dir, "old.apk");
        Files.write(old.toPath(), new byte[] {1});
        old.setLastModified(System.currentTimeMillis() - 60_000);
        File plugin = new File(dir, "gamecenterLite.apk");
        Files.write(plugin.toPath(), new byte[] {2, 3});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        com.duowan.gamecenter.pluginlib.transport.PluginManager2.getInstance()
                .start(caller, host, host.getPluginDir(), null);
        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginLoadActivity.class.getName(), load.getComponent().getClassName());
        assertFalse(old.exists());

        Robolectric.buildActivity(PluginLoadActivity.class, load).create();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LaunchIntentService.class.getName(), service.getComponent().getClassName());

        LaunchIntentService launcher = Robolectric.buildService(LaunchIntentService.class, service).create().get();
        launcher.onHandleIntent(service);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginLoadActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra(PluginLoadActivity.INIT_RESULT_KEY, true));
        assertTrue(PluginManager2.getInstance().getAllPlugins().isEmpty());

        PluginLoadActivity loadActivity = Robolectric.buildActivity(PluginLoadActivity.class, result).create().get();
        assertTrue(loadActivity.isFinishing());
        assertEquals("插件初始化失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
