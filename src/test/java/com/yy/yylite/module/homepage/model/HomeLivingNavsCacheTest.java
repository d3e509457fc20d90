package com.yy.yylite.module.homepage.model;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.yy.base.utils.FileUtils;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.avpage.AVPage;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.content.ContentServer;

/**
 * The rule under job 5, from the program's start: the navs that an earlier start cached (kept per
 * nav url) are read as the launcher routes on, show as the live tab's navs, and stay once the
 * server's request has failed. A server's answer becoming the cache: AVPageJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class HomeLivingNavsCacheTest {

    /** The cache file of the live navs' url as it is now (the app keeps one a nav url). */
    public static File navCache() throws java.io.IOException {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "/nav/nav_cache_" + URLEncoder.encode(UrlSettings.LIVING_NAV_INFO, "utf-8") + ".txt");
    }

    /** The names of the live tab's navs, or "" while the tab has none. */
    private static String navs(MainActivity main) {
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        StringBuilder names = new StringBuilder();
        for (int i = 0; page != null && i < page.getNavList().size(); i++) {
            names.append(i == 0 ? "" : ",").append(page.getNavList().get(i).name);
        }
        return names.toString();
    }

    @Test
    public void theCachedNavsShowWhileTheServerRefuses() throws Exception {
        // The app's host is the content server's stand-in, stopped: it refuses. The env init at
        // the start makes the nav url from the host; the launcher may read it before that.
        ContentServer server = ContentServer.start();
        server.stop();
        String host = server.base().substring("http://".length());
        EnvUriSetting.Product.setIdxDomain(host);
        UrlSettings.LIVING_NAV_INFO = "https://" + host + "/" + EnvUriSetting.getUriAppType() + "/live_navs";
        FileUtils.writeTextFile(navCache(), new String[]{
                "{\"code\":0,\"data\":[{\"id\":9,\"name\":\"上次\",\"biz\":\"last\",\"serv\":1,\"selected\":1}]}"}, false);
        MainActivity main = TestStart.fromLauncher();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        TestStart.until(() -> "上次".equals(navs(main)));

        // The start's request of the navs fails, as its error report tells.
        File reports = new File(HiidoSDK.instance().getContext().getFilesDir(), "hiido/reports.log");
        TestStart.until(() -> reports.exists() && new String(FileUtils.readBytes(reports), StandardCharsets.UTF_8)
                .contains("eid=55301&label=0001&key1=homePage/navs&"), Duration.ofMillis(100), Duration.ofSeconds(10));
        assertEquals("上次", navs(main));
    }
}
