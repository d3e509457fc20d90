package com.yy.live.module.truelove;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.topbar.views.AnchorNormalView;
import com.yy.live.module.channel.topbar.views.LiveFollowOrLoveView;
import com.yy.live.module.model.MicModel;
import com.yy.webservice.window.LiteWebDialog;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27 (true love) from the program's start: a signed-in user who follows the anchor enters the
 * room from the home list; the top bar's follow button shows the true love entry, and a tap on it
 * opens the anchor's true love page as a half web panel over the room, for that anchor, channel and
 * user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TrueLoveJobTest {

    @Test
    public void theTopBarsTrueLoveEntryOpensTheAnchorsTrueLovePanel() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.signIn("13900000031");
        LiveChannelJobTest.enterRoom(main, "晚风");
        View room = main.getWindow().getDecorView();
        TestStart.until(() -> MicModel.instance.getCurrentTopMicId() == 1001L);
        AnchorNormalView anchor = TestStart.find(room, AnchorNormalView.class, null);
        LiveFollowOrLoveView entry = TestStart.find(anchor, LiveFollowOrLoveView.class, null);
        TestStart.until(() -> entry.getVisibility() == View.VISIBLE && entry.getText().length() == 0);

        TestStart.tap(entry);
        TestStart.until(() -> panel(main) != null);
        String url = panel(main).getCurrentWebViewUrl();
        assertTrue(url, url.contains("/cherish/") && url.contains("piUid=1001") && url.contains("topSid=51001"));
    }

    private static LiteWebDialog panel(MainActivity main) {
        return (LiteWebDialog) TestStart.shown(main).getChildFragmentManager().findFragmentByTag("LiteWebDialog");
    }
}
