package com.yy.live.module.gift;

import android.view.View;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26's gift panel for a guest, from the program's start: in a room opened from the home list,
 * the bottom bar's gift button opens the gift panel (through the room's message to GiftController),
 * whose package tab shows that the guest has no package gifts (a signed-in user's: GiftSendJobTest,
 * PackageGiftJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GiftPanelJobTest {

    @Test
    public void aGuestsPackageTabIsEmpty() throws Exception {
        MainActivity main = TestStart.inRoomOf("小鹿");
        TestStart.until(() -> GiftSendJobTest.giftButton(main) != null);
        TestStart.tap(GiftSendJobTest.giftButton(main));
        TestStart.until(() -> GiftSendJobTest.panel(main) != null);
        View panel = GiftSendJobTest.panel(main);
        TestStart.tap(TestStart.find(panel, TextView.class, "背包"));
        TestStart.until(() -> TestStart.find(panel, TextView.class, "背包里还没有礼物") != null);
    }
}
