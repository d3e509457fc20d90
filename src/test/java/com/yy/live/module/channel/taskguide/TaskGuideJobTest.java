package com.yy.live.module.channel.taskguide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.dialog.LoginDialog;
import com.yy.yylite.unifyconfig.ConfigLiveDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 27 (channel tasks) from the program's start: with the task guide switched on in the basic
 * config that the config service's stand-in answers, a viewer who is not logged in is told in the
 * room's chat, some seconds after the room shows, to log in for the task rewards, with the
 * config's text and a "去登录" button; a tap on the button opens the login popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TaskGuideJobTest {

    private static final String TIP = "登录领取今天的观看金币";

    @Test
    public void aViewerNotLoggedInIsGuidedFromTheChatToLogIn() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        // The basic config that the start asks for once the service channel is up holds the guide's.
        TestStart.until(() -> ConfigLiveDataStore.INSTANCE.getConfigLiveData("taskGuide").getValue() != null);
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);

        // The guide starts two seconds after the room shows and gives its login tip ten seconds
        // later, on the looper's clock, which passes a second at a time.
        TestStart.until(() -> guide(room.getView(), TIP) != null, Duration.ofSeconds(1), Duration.ofSeconds(20));
        assertNull(loginPopup(main));
        tapOn(guide(room.getView(), TIP), "去登录");

        TestStart.until(() -> loginPopup(main) != null);
        assertNotNull(loginPopup(main));
    }

    /** The chat line of the guide's tip that holds the text, shown under root, or null. */
    static TextView guide(View root, String tip) {
        if (root instanceof TextView) {
            return root.isShown() && ((TextView) root).getText().toString().contains(tip) ? (TextView) root : null;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = guide(((android.view.ViewGroup) root).getChildAt(i), tip);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on the words of the line, where its layout puts them. */
    static void tapOn(TextView line, String words) {
        int at = line.getText().toString().indexOf(words) + 1;
        Layout layout = line.getLayout();
        int row = layout.getLineForOffset(at);
        float x = line.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = line.getTotalPaddingTop() + (layout.getLineTop(row) + layout.getLineBottom(row)) / 2f;
        long now = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The login popup over the room, or null. */
    private static LoginDialog<?, ?> loginPopup(MainActivity main) {
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof LoginDialog) {
                return (LoginDialog<?, ?>) f;
            }
        }
        return null;
    }
}
