package com.yy.yylite.module.profile.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.profile.ui.profilewindow.ProfileWindowV2;
import com.yy.yylite.module.subscribe.SubscribeWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 11, fans, from the program's start: a signed-in user goes from the my page's follows to a
 * followed anchor's profile, which shows her fans' number (the users who follow her at the ent
 * service's stand-in); a tap on it lists those fans, a row each; both windows on their own background.
 * Opened again, the profile shows her followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class FansJobTest {

    /** The profile of 晚风, whom the signed-in user 13900000031 follows, opened from the my page's follows. */
    public static View followedProfile(MainActivity main) {
        TestStart.protocolReady();
        TestStart.signIn("13900000031");
        View screen = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(screen, TextView.class, "我的"));
        TestStart.until(() -> screen.findViewById(R.id.profilePanelFollow) != null);
        TestStart.tap(screen.findViewById(R.id.profilePanelFollow));
        TestStart.until(() -> TestStart.shown(main) instanceof SubscribeWindow);
        assertTrue(TestStart.opaque(TestStart.shown(main).requireView()));
        RecyclerView follows = TestStart.shown(main).requireView().findViewById(R.id.mRecyclerView);
        TestStart.until(() -> TestStart.listTexts(follows, RecyclerView.class, R.id.tv_name).contains("晚风"));
        TestStart.tap(TestStart.find(follows, TextView.class, "晚风"));

        TestStart.until(() -> TestStart.shown(main) instanceof ProfileWindowV2);
        return TestStart.shown(main).requireView();
    }

    @Test
    public void anAnchorsProfileCountsAndListsHerFans() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        View profile = followedProfile(main);
        TextView fans = profile.findViewById(R.id.fansNumView);
        TestStart.until(() -> fans.getText().toString().endsWith(": 2"));
        TestStart.tap(fans);
        TestStart.until(() -> TestStart.shown(main) instanceof FansWindow);
        View list = TestStart.shown(main).requireView().findViewById(R.id.mListView);
        TestStart.until(() -> TestStart.listTexts(list, ListView.class, R.id.name).size() == 2);
        // On the window's own background, each fan a row: the name beside the head.
        assertTrue(TestStart.opaque(TestStart.shown(main).requireView()));
        View name = list.findViewById(R.id.name);
        View head = ((View) name.getParent().getParent()).findViewById(R.id.iv_portrait_headIcon);
        assertTrue(TestStart.y(name, false) < TestStart.y(head, true) && TestStart.y(name, true) > TestStart.y(head, false));

        // Back to the follows, her profile opens again, her follow known at once.
        main.onBackPressed();
        TestStart.until(() -> TestStart.shown(main) instanceof ProfileWindowV2);
        main.onBackPressed();
        TestStart.until(() -> TestStart.shown(main) instanceof SubscribeWindow);
        // Her row drops a tap within 250 ms (real time) of its last, the navigation a profile's
        // opening within 100 ms of the last.
        TestStart.tapAfter(System.currentTimeMillis(), 250, TestStart.find(TestStart.shown(main).requireView(), TextView.class, "晚风"));
        TestStart.until(() -> TestStart.shown(main) instanceof ProfileWindowV2 && "已关注".equals(
                ((TextView) TestStart.shown(main).requireView().findViewById(R.id.followTv)).getText().toString()));
    }
}
