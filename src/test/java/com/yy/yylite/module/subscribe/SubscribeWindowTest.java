package com.yy.yylite.module.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.subscribe.event.QueryAttentionFriendListInfoResultEventArgs;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 9, the subscribed-anchors list, opened from the program's start as the program opens it: the
 * window asks the subscribe service for the signed-in user's list when it shows and lists the
 * anchors the user follows (the ent service's stand-in answers), a living one marked; a row's
 * "取消关注", confirmed, cancels the follow at the ent service (3110/207), whose answer removes the
 * row; an answer for another user's list is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SubscribeWindowTest {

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
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View first = list.getChildAt(0);
        assertEquals("晚风", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_on_live).getVisibility());
        assertEquals("阿杰", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(list.getChildAt(2).findViewById(R.id.iv_on_live).getVisibility() != View.VISIBLE);

        // The first row's menu, "取消关注", confirmed: the follow is cancelled at the ent service.
        TestStart.tap(first.findViewById(R.id.iv_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        TestStart.tap(TestStart.find(menu.getWindow().getDecorView(), TextView.class, "取消关注"));
        TestStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        TestStart.until(() -> list.getAdapter().getItemCount() == 2);

        // Another user's list, asked for as a list window of that user asks (that user follows 晚风
        // at the ent service): its answer does not come into this user's list.
        long other = AuthServer.uidOf("13900000032");
        List<Long> answered = new ArrayList<>();
        // The center holds its listeners weakly: this one is held here until it is unregistered.
        NotificationListener listener = n -> {
            if (n.obj instanceof QueryAttentionFriendListInfoResultEventArgs) {
                answered.add(((QueryAttentionFriendListInfoResultEventArgs) n.obj).getUid());
            }
        };
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.SUBSCRIBE, listener);
        RouterServiceManager.INSTANCE.getSubscribeService().queryAttentionFriendListInfoReq(other, 1, 20);
        TestStart.until(() -> answered.contains(other));
        NotificationCenter.getInstance().unregisterNotification(NotificationIdDef.SUBSCRIBE, listener);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
