package com.yy.yylite.tobemergedwithad;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 29's feed ads from a fresh install's start: the content server's list of the live tab's game
 * nav holds a feed ad slot (a recommend module's entry of type 9); the home list places it after the
 * live entries and fills it through the ad service with an ad of the feed position of the config
 * that the start fetched from the ad config server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class FeedAdJobTest {

    /** The text the ad slot of the live tab's list shown holds, or null. */
    private static String adShown(MainActivity main) {
        RecyclerView list = TestStart.tabList(main, "live");
        if (list == null) {
            return null;
        }
        ViewGroup slot = list.findViewById(R.id.container);
        TextView ad = slot == null ? null : TestStart.find(slot, TextView.class, null);
        return ad == null ? null : ad.getText().toString();
    }

    @Test
    public void theGameNavsListShowsItsFeedAd() throws Exception {
        MainActivity main = TestStart.fromLauncherOn(() -> {
            TestStart.onContentServer();
            TestStart.onAdConfigServer();
        });
        TestStart.liveTab(main).getTabStrip().getTabAt(2).performClick();

        TestStart.until(() -> "Ad 945000001 #1".equals(adShown(main)));
    }
}
