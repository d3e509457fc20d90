package com.yy.live.module.gift;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.gift.ui.GiftPanel;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26's package gifts from the joined room: the gift panel's package tab lists the gifts that the
 * ent service holds in the signed-in user's package (one lollipop); sending it needs no money and
 * uses it up, so it goes from the package, which then shows its empty state; the room's chat, seen
 * again once the panel is closed, shows the gift.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class PackageGiftJobTest {

    @Test
    public void aPackageGiftSentFromThePanelIsUsedUp() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        LiveChannelFragment room = GiftSendJobTest.joinedBy(main, "13900000326", 0);
        TestStart.until(() -> GiftSendJobTest.giftButton(main) != null);
        TestStart.tap(GiftSendJobTest.giftButton(main));
        TestStart.until(() -> GiftSendJobTest.panel(main) != null);
        View panel = GiftSendJobTest.panel(main);
        TestStart.tap(TestStart.find(panel, TextView.class, "背包"));
        TestStart.until(() -> TestStart.find(panel, TextView.class, "棒棒糖") != null);

        TestStart.tap(TestStart.find(panel, TextView.class, "棒棒糖"));
        TestStart.tap(TestStart.find(panel, TextView.class, "赠送"));
        TestStart.until(() -> TestStart.find(panel, TextView.class, "背包里还没有礼物") != null);
        assertNull(TestStart.find(panel, TextView.class, "棒棒糖"));

        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof GiftPanel && ((GiftPanel) f).getDialog() != null) {
                ((GiftPanel) f).getDialog().cancel();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        TestStart.until(() -> GiftSendJobTest.lines(room.getView(), "送出 1 个 棒棒糖") == 1);
    }
}
