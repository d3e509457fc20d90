package com.yy.live.module.gift;

import static org.junit.Assert.assertTrue;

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
 * whose gift cells show their icon, name and price one below the other, and whose package tab shows
 * that the guest has no package gifts (a signed-in user's: GiftSendJobTest, PackageGiftJobTest).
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
        // Each gift's cell shows its icon, below it its name, below that its price.
        TestStart.until(() -> TestStart.find(panel, TextView.class, "玫瑰") != null);
        TestStart.laidOut(panel, true);
        TextView name = TestStart.find(panel, TextView.class, "玫瑰");
        View cell = (View) name.getParent().getParent();
        View icon = cell.findViewById(com.yy.lite.plugin.live.R.id.iv_gift_icon);
        View price = cell.findViewById(com.yy.lite.plugin.live.R.id.tv_gift_price);
        assertTrue(TestStart.y(icon, true) <= TestStart.y(name, false) && TestStart.y(name, true) <= TestStart.y(price, false));

        TestStart.tap(TestStart.find(panel, TextView.class, "背包"));
        TestStart.until(() -> TestStart.find(panel, TextView.class, "背包里还没有礼物") != null);
    }
}
