package com.yy.yylite.module.homepage.avpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.base.utils.FileUtils;
import com.yy.framework.core.ui.mvvm.YYViewModelProviders;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.app.state.AppStateHolder;
import com.yy.yylite.module.homepage.model.HomeLivingNavsCacheTest;
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel;
import com.yy.yylite.module.homepage.presenter.LivingPagerRefreshNotifierViewModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 5 and 6 from the program's start: the live tab of the home page shows the live navs of the
 * content server (its stand-in, which the url settings point at) as tabs, kept as their cache, the
 * selected tab's live list with its further page, each card with its channel's viewers, a tap on a
 * channel reported, and a tap on a tab shows that tab's list, also where the pages of the navs an
 * earlier start cached were shown first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AVPageJobTest {

    /** The channel titles of the live list shown. */
    private static List<String> names(MainActivity main) {
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        View list = page == null || page.currentPage() == null ? null : (View) page.currentPage();
        return TestStart.listTexts(list, RecyclerView.class, R.id.living_common_livedesc);
    }

    /**
     * The live list shows the names given, each once: it is pulled up at its end, as a user scrolls
     * to it, while it may load more.
     */
    private static void pagedTo(MainActivity main, List<String> expected) {
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        SmartRefreshLayout list = TestStart.find((View) page.currentPage(), SmartRefreshLayout.class, null);
        TestStart.until(() -> {
            list.autoLoadmore();
            return names(main).size() >= expected.size();
        });
        assertEquals(expected, names(main));
    }

    /** The texts of the text views shown under the view. */
    private static void shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : text(((ViewGroup) view).getChildAt(0));
    }

    private static boolean clicked(File reports, String sid) {
        try {
            for (String line : Files.readAllLines(reports.toPath())) {
                if (line.contains("50002") && line.contains(sid)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theLiveTabShowsTheServersNavsAndEachTabsList() throws Exception {
        // An earlier start cached two navs of its day; the server is slow, so they show with their pages.
        MainActivity main = TestStart.fromLauncherOn(() -> {
            TestStart.onContentServer();
            TestStart.contentServer.holdNavs(true);
            FileUtils.writeTextFile(HomeLivingNavsCacheTest.navCache(), new String[]{"{\"code\":0,\"data\":["
                    + "{\"id\":8,\"name\":\"昨日热门\",\"biz\":\"hot\",\"serv\":1,\"selected\":1},"
                    + "{\"id\":9,\"name\":\"昨日萌宠\",\"biz\":\"pet\",\"serv\":1}]}"}, false);
            // The launcher's read of the cache, for the url pointed after it ran.
            HomeLivingNavsModel.INSTANCE.readNavFromCache(UrlSettings.LIVING_NAV_INFO);
        });
        ViewGroup bar = main.findViewById(R.id.main_bottom_bar);
        bar.getChildAt(1).performClick();
        AVPage page = TestStart.tabPage(main.getWindow().getDecorView(), "live");
        // The cached first nav shares its biz with the server's; its page shows both of its pages,
        // and the start's second ask for the navs, a second after it, has gone out.
        TestStart.until(() -> page.currentPage() != null && names(main).size() == 10
                && AppStateHolder.INSTANCE.getRunningStep().getValue() != null);
        assertEquals("昨日热门", text(page.getTabStrip().getTabAt(0)));
        ILivingPager cached = page.currentPage();

        // The server's navs come in their place, the start's second ask answered once the first
        // tab's first page has been answered for the first: its page-1 preload reloads that page
        // while the new first tab shows it and pages on. The first tab, the one the server marks
        // selected, shows its ten anchors of two pages once each, not the cached nav's pages.
        AtomicInteger hotShown = new AtomicInteger();
        YYViewModelProviders.INSTANCE.of().get(LivingPagerRefreshNotifierViewModel.class)
                .getRefreshStatusLiveData("hotidx").observeForever(shown -> hotShown.incrementAndGet());
        int shownBefore = hotShown.get();
        int firstPages = TestStart.contentServer.served("/nav/hot/");
        TestStart.contentServer.answerHeldNav("/live_navs");
        TestStart.until(() -> TestStart.contentServer.served("/nav/hot/") > firstPages);
        TestStart.contentServer.holdNavs(false);
        TestStart.until(() -> page.getNavList().size() == 5 && page.currentPage() != null && page.currentPage() != cached);
        assertEquals("热门", text(page.getTabStrip().getTabAt(0)));
        TestStart.until(() -> hotShown.get() >= shownBefore + 2);
        List<String> hot = Arrays.asList("晚风", "小鹿", "阿杰", "星河", "木子", "橙子", "北北", "可乐", "月半", "青禾");
        pagedTo(main, hot);
        // Each card shows its own channel's viewers.
        List<String> shown = new ArrayList<>();
        shownTexts((View) page.currentPage(), shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2137", "2174", "2211", "2433", "1803")));
        assertFalse(shown.toString(), shown.contains("1001"));
        // The server's navs are kept as the cache of their url, which the next start reads (HomeLivingNavsCacheTest).
        File cache = HomeLivingNavsCacheTest.navCache();
        TestStart.until(() -> cache.exists() && new String(FileUtils.readBytes(cache), StandardCharsets.UTF_8).contains("\"beauty\""));

        // A tap on the second tab: its own list.
        page.getTabStrip().getTabAt(1).performClick();
        TestStart.until(() -> names(main).equals(Arrays.asList("小雅", "糖糖", "阿宇", "大卫")));
        assertEquals("beauty", page.currentPage().getNavBiz());
        // Back on the first tab: its ten channels, once each.
        page.getTabStrip().getTabAt(0).performClick();
        TestStart.until(() -> "hot".equals(page.currentPage().getNavBiz()));
        pagedTo(main, hot);
        page.getTabStrip().getTabAt(1).performClick();
        TestStart.until(() -> names(main).equals(Arrays.asList("小雅", "糖糖", "阿宇", "大卫")));

        // A tap on its first channel asks to join it (the room that opens: LiveChannelJobTest); the
        // click is reported with the channel tapped.
        TestStart.find(page.currentPage() instanceof View ? (View) page.currentPage() : page, RecyclerView.class, null)
                .findViewById(R.id.living_common_container).performClick();
        File reports = new File(main.getFilesDir(), "hiido/reports.log");
        TestStart.until(() -> reports.exists() && clicked(reports, "51010"));
    }
}
