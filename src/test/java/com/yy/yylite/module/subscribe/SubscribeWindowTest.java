package com.yy.yylite.module.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.subscribe.SubscribeInfo;
import com.yy.appbase.subscribe.event.QueryAttentionFriendListInfoResultEventArgs;
import com.yy.appbase.subscribe.event.UnSubscribeResultEventArgs;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 9, the subscribed-anchors list, opened from the program's start as the program opens it: the
 * window asks the subscribe service for the signed-in user's list when it shows and lists the
 * anchors the user follows (the ent service's stand-in answers), a living one marked; it drops
 * answers for another user and removes a row once unsubscribing succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SubscribeWindowTest {

    private static SubscribeInfo anchor(long uid, String name, boolean living) {
        SubscribeInfo info = new SubscribeInfo();
        info.uid = uid;
        info.name = name;
        info.isLiving = living;
        info.fansCount = 12;
        return info;
    }

    private static void post(Object args) {
        NotificationCenter.getInstance().notify(new Notification2(NotificationIdDef.SUBSCRIBE, args));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFollowedAnchorsAreListedAndAnUnsubscribedOneLeaves() throws Exception {
        // The program's start, a user signed in, then the user's subscribed list as the program
        // opens it (the navigation service, as the followed-title click of the live list does).
        MainActivity main = TestStart.fromLauncher();
        TestStart.protocolReady();
        TestStart.signIn("13900000031");
        long uid = LoginUtil.INSTANCE.getUid();
        RouterServiceManager.INSTANCE.getNavigationService().gotoSubscribe(uid);
        shadowOf(Looper.getMainLooper()).idle();
        SubscribeWindow window = (SubscribeWindow) TestStart.shown(main);

        RecyclerView list = window.requireView().findViewById(R.id.mRecyclerView);
        TestStart.until(() -> list.getAdapter().getItemCount() == 3);

        post(new QueryAttentionFriendListInfoResultEventArgs(200L,
                Collections.singletonList(anchor(9, "other", false)), 0, 20, true));
        assertEquals(3, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View first = list.getChildAt(0);
        assertEquals("晚风", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_on_live).getVisibility());
        assertEquals("阿杰", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(list.getChildAt(2).findViewById(R.id.iv_on_live).getVisibility() != View.VISIBLE);

        post(new UnSubscribeResultEventArgs(1001L, true));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
