package com.yy.live.module.usercard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channel.tabview.ChannelTabView;
import com.yy.live.module.noble.view.NobleComponent;
import com.yy.live.module.richtop.RichTopNobleJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 25's user card, online users and follow from the program's start: in a room opened from the
 * home list and joined by a signed-in user, the audience tab lists the channel's online users as
 * the ent service answers; a tap on one opens the user card with the user's name from the
 * protocol's user info, and its follow button books the user at the ent service, after which the
 * card offers to cancel the follow, which it does once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class UserCardJobTest {

    @Test
    public void anOnlineUserOpensTheUserCardAndIsFollowedFromIt() throws Exception {
        ChannelTabView tabs = RichTopNobleJobTest.audienceTab(TestStart.fromLauncherOnContentServer(), "13900000025");
        TestStart.tap(TestStart.find(tabs, TextView.class, "贵族"));
        NobleComponent online = TestStart.find(tabs, NobleComponent.class, null);
        TestStart.until(() -> TestStart.find(online, TextView.class, "小葵") != null);

        tapRow(TestStart.find(online, TextView.class, "小葵"));
        Dialog card = ShadowDialog.getLatestDialog();
        TestStart.until(() -> TestStart.find(card.getWindow().getDecorView(), TextView.class, "小葵") != null);
        TextView follow = card.findViewById(R.id.personal_info_follow);
        assertEquals("关注", follow.getText().toString());
        TestStart.tap(follow);
        TestStart.until(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Cancelling asks first; confirmed, the follow is cancelled at the ent service.
        TestStart.tap(follow);
        TestStart.tap(TestStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "不再关注"));
        TestStart.until(() -> "关注".equals(follow.getText().toString()));
    }

    /** A tap on the row of a list that holds the view. */
    public static void tapRow(View view) {
        View row = view;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
