package com.yy.yylite.module.homepage.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.base.utils.FileUtils;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.avpage.LivingNavModelObserver;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.content.ContentServer;

/**
 * The rule under job 5: the live page's navs show from the cache an earlier start left (kept per
 * nav url, so under the content server stand-in's own url and port), then the server's answer
 * replaces them and becomes the cache the next start reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLivingNavsCacheTest {

    private static List<String> names(List<? extends LiveNavInfoItem> navs) {
        List<String> names = new ArrayList<>();
        for (LiveNavInfoItem nav : navs) {
            names.add(nav.name);
        }
        return names;
    }

    @Test
    public void cachedNavsShowFirstThenTheServersReplaceThemAndTheCache() throws Exception {
        Application app = TestStart.router();
        ContentServer server = ContentServer.start();
        UrlSettings.LIVING_NAV_INFO = server.base() + "/yylite/live_navs";
        File cache = new File(app.getCacheDir(),
                "/nav/nav_cache_" + URLEncoder.encode(UrlSettings.LIVING_NAV_INFO, "utf-8") + ".txt");
        FileUtils.writeTextFile(cache, new String[]{
                "{\"code\":0,\"data\":[{\"id\":9,\"name\":\"上次\",\"biz\":\"last\",\"serv\":1,\"selected\":1}]}"}, false);

        // The live page's observer of its nav url, as AVPagePresenter registers it.
        List<List<String>> shown = new ArrayList<>();
        LivingNavModelObserver observer = new LivingNavModelObserver();
        observer.setPageTag("live");
        observer.register(new LivingNavModelObserver.NavModelDataChangeListener() {
            @Override
            public void onUpdateNav(List<? extends LiveNavInfoItem> navInfos) {
                shown.add(names(navInfos));
            }

            @Override
            public void onUpdateNavAtLocation(int position, LiveNavInfoItem navinfo) {
            }

            @Override
            public void onNavsNetWorkError() {
            }
        });

        HomeLivingNavsModel.INSTANCE.readNavFromCache(UrlSettings.LIVING_NAV_INFO);
        TestStart.until(() -> !shown.isEmpty());
        assertEquals(Arrays.asList("上次"), shown.get(0));
        assertTrue(HomeLivingNavsModel.INSTANCE.hadCacheNavData(UrlSettings.LIVING_NAV_INFO));

        HomeLivingNavsModel.INSTANCE.requestLivingNavs(UrlSettings.LIVING_NAV_INFO, true, true);
        List<String> served = Arrays.asList("热门", "颜值", "游戏", "附近", "关注");
        TestStart.until(() -> shown.get(shown.size() - 1).equals(served));
        TestStart.until(() -> new String(FileUtils.readBytes(cache)).contains("\"beauty\""));
        server.stop();
    }
}
