/*
 * Builds the act banner in a plain Robolectric activity and feeds it blank tagged Views as acts
 * through setData. After each call it reads the dot RadioGroup. The second call on the same banner
 * shows that the dots are rebuilt rather than added to when the act list shrinks.
 */
package com.yy.live.module.task.act;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.yy.lite.plugin.live.R;
import com.yy.yylite.LiteApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job 27 (channel acts): the live room's act banner pages through its acts with one dot per act;
 * a single act shows no dots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LiveActBannerTest {

    @Test
    public void bannerShowsOneDotPerActAndNoneForASingleAct() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveActBanner banner = new LiveActBanner(activity);
        RadioGroup dots = banner.findViewById(R.id.living_banner_radiogroup);

        // Three acts give three dots, and the group is visible.
        banner.setData(acts(activity, "normal", "advertise", "newer"));
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, dots.getChildCount());

        // Same banner, now one act: the three earlier dots are removed and the group is hidden.
        banner.setData(acts(activity, "normal"));
        assertEquals(View.GONE, dots.getVisibility());
        assertEquals(0, dots.getChildCount());
        banner.stop();
    }


    /**
     * Each act is a blank View tagged with its key; the banner only needs one view per act.
     */
    private static ArrayList<View> acts(Activity activity, String... keys) {
        ArrayList<View> views = new ArrayList<>();
        for (String key : keys) {
            View view = new View(activity);
            view.setTag(key);
            views.add(view);
        }
        return views;
    }
}
