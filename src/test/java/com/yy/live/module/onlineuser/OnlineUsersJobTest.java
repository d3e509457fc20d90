package com.yy.live.module.onlineuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.usercard.UserCardJobTest;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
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
 * info shows the anchor's name, the room number and the online count the channel server reports
 * (the viewer alone) side by side over the video; the host's navigation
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
                && "1".equals(((TextView) room.findViewById(R.id.tv_room_online_num)).getText().toString())
                && ((TextView) room.findViewById(R.id.tv_room_title)).length() > 0
                && !VideoPlayStatusEventHandler.getInstance().isAllVideoStop());
        // The heads stay hidden while the video loads (its tip takes a tap) and show once it plays;
        // they hide 5 s after they show, and a tap on the video brings them back. The room info's
        // name, room number and count lie apart there, over masks the video shows through.
        TestStart.laidOut(room, false);
        if (!room.findViewById(R.id.tv_room_title).isShown()) {
            long now = SystemClock.uptimeMillis();
            room.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 200, 0));
            room.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, 200, 0));
            TestStart.until(() -> room.findViewById(R.id.tv_room_title).isShown());
            TestStart.laidOut(room, false);
        }
        Rect title = TestStart.rect(room.findViewById(R.id.tv_room_title)), id = TestStart.rect(room.findViewById(R.id.tv_room_room_id)),
                online = TestStart.rect(room.findViewById(R.id.tv_room_online_num));
        assertFalse(title.isEmpty() || id.isEmpty() || online.isEmpty()
                || Rect.intersects(title, id) || Rect.intersects(id, online) || Rect.intersects(title, online));
        ViewGroup head = (ViewGroup) room.findViewById(R.id.tv_room_title).getParent().getParent().getParent();
        for (int i = 0; i < head.getChildCount(); i++) {
            assertNotEquals(PixelFormat.OPAQUE, head.getChildAt(i).getBackground().getOpacity());
        }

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
