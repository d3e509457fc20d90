package com.yy.live.module.gift;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.live.module.gift.ui.GiftPanel;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26 from the program's start: in a room opened from the home list, the bottom bar's gift
 * button opens the gift panel (through the room's message to GiftController); its gift tab lists
 * the gifts of the gift config (asked for over the protocol, its xml fetched from the url the
 * answer names), each cell its icon, name and price one below the other, and its package tab the
 * user's package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GiftPanelJobTest {

    @Test
    public void theGiftButtonOpensTheGiftPanel() throws Exception {
        MainActivity main = TestStart.inRoomOf("小鹿");
        TestStart.until(() -> main.findViewById(com.yy.lite.plugin.live.R.id.live_room_btn_gift_half) != null
                && main.findViewById(com.yy.lite.plugin.live.R.id.live_room_btn_gift_half).isShown());

        TestStart.tap(main.findViewById(com.yy.lite.plugin.live.R.id.live_room_btn_gift_half));
        TestStart.until(() -> panel(main) != null && panel(main).getDialog() != null);
        View shown = panel(main).getDialog().getWindow().getDecorView();
        assertNotNull(TestStart.find(shown, TextView.class, "礼物"));
        // The gift tab lists the gifts of the gift config that the service stand-in answers.
        TestStart.until(() -> TestStart.find(shown, TextView.class, "玫瑰") != null);
        // Each gift's cell shows its icon, below it its name, below that its price.
        TestStart.laidOut(shown, true);
        TextView name = TestStart.find(shown, TextView.class, "玫瑰");
        View cell = (View) name.getParent().getParent();
        View icon = cell.findViewById(com.yy.lite.plugin.live.R.id.iv_gift_icon);
        View price = cell.findViewById(com.yy.lite.plugin.live.R.id.tv_gift_price);
        assertTrue(TestStart.y(icon, true) <= TestStart.y(name, false) && TestStart.y(name, true) <= TestStart.y(price, false));

        TestStart.tap(TestStart.find(shown, TextView.class, "背包"));
        assertNotNull(TestStart.find(shown, TextView.class, "背包里还没有礼物"));
    }

    private static GiftPanel panel(MainActivity main) {
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof GiftPanel) {
                return (GiftPanel) f;
            }
        }
        return null;
    }
}
