package com.yy.live.module.onlineuser;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.usercard.UserCardJobTest;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 25's online users from the program's start: in the room of 小鹿 (vertical normal) the room
 * info shows the online count the channel server reports (the viewer alone); the host's navigation
 * service opens the online list page, filled with the channel's online users as the ent service
 * answers, and a tap on one opens his user card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class OnlineUsersJobTest {

    @Test
    public void theRoomShowsItsOnlineCountAndTheOnlineListOpensAUsersCard() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        View room = LiveChannelJobTest.enterRoom(main, "小鹿").requireActivity().getWindow().getDecorView();
        TestStart.until(() -> room.findViewById(R.id.tv_room_online_num) != null
                && "1".equals(((TextView) room.findViewById(R.id.tv_room_online_num)).getText().toString()));

        RouterServiceManager.INSTANCE.getNavigationService().gotoChannelOnlineUserPage();
        OnlineUserPageWindow page = page(main);
        TestStart.until(() -> TestStart.listTexts(page.getView(), ListView.class, R.id.tv_nick_name).size() == 2);
        assertEquals(java.util.Arrays.asList("小葵", "阿木"),
                TestStart.listTexts(page.getView(), ListView.class, R.id.tv_nick_name));

        UserCardJobTest.tapRow(TestStart.find(page.requireView(), TextView.class, "阿木"));
        Dialog card = ShadowDialog.getLatestDialog();
        TestStart.until(() -> TestStart.find(card.getWindow().getDecorView(), TextView.class, "阿木") != null);
    }

    /** The online list page over the room. */
    private static OnlineUserPageWindow page(MainActivity main) {
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof OnlineUserPageWindow) {
                return (OnlineUserPageWindow) f;
            }
        }
        throw new AssertionError("no online list page");
    }
}
