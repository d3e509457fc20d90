package com.yy.live.module.channel.setting;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData;
import com.yy.live.module.channel.LiveChannelWindow;
import com.yy.live.module.channel.base.BaseLiveChannelWindow;
import com.yy.live.module.channel.window.ClaritySettingView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 25's clarity settings from the program's start: in a room of the vertical normal template
 * (the live list's speedTpl 2), the top bar's entry beside share opens the portrait settings panel
 * with its clarity page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ClaritySettingsJobTest {

    @Test
    public void theVerticalNormalTopBarsEntryOpensTheClarityPanel() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.intoRoom(main, "小鹿");
        View room = main.getWindow().getDecorView();
        TestStart.until(() -> {
            TextView goOn = TestStart.find(room, TextView.class, "继续观看");
            if (goOn != null) {
                TestStart.tap(goOn);
            }
            return shareItem(room) != null;
        });
        // the room's bars hide five seconds after they show; a tap on the video brings them back
        if (!shareItem(room).isShown()) {
            TestStart.tap(((LiveChannelWindow) BaseLiveChannelWindow.Companion.getMInstance()).getVideoView());
            TestStart.until(() -> shareItem(room).isShown());
        }
        ViewGroup items = (ViewGroup) shareItem(room).getParent();

        TestStart.tap(items.getChildAt(items.getChildCount() - 1));
        TestStart.until(() -> panel(main) != null && panel(main).getView() != null
                && TestStart.find(panel(main).getView(), ClaritySettingView.class, null) != null);
        assertNotNull(TestStart.find(panel(main).requireView(), TextView.class, "清晰度"));
    }

    /** The portrait settings panel over the room, once shown. */
    private static PortraitLiveSettingDialog panel(MainActivity main) {
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof PortraitLiveSettingDialog) {
                return (PortraitLiveSettingDialog) f;
            }
        }
        return null;
    }

    /** The top bar's share entry (its item tag says share), shown or not. */
    private static ImageView shareItem(View root) {
        if (root instanceof ImageView && root.getTag() instanceof MenuItemData
                && ((MenuItemData) root.getTag()).itemId == 0) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = shareItem(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
