package com.yy.yylite.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.pay.event.OnWXPayCancelEventArgs;
import com.yy.yylite.pay.msg.PayNotificationDef;
import com.yy.yylite.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.pay.PayGateway;

/**
 * Job 19's WeChat way, from the live room (the half recharge window that a gift the money does not
 * cover opens: RechargeFromRoomTest): with the WeChat client on the phone, an amount ordered by
 * WeChat at the pay gateway's stand-in goes to the client as its pay request, and the client's
 * answer comes back through the app's WXPayEntryActivity: unpaid (nothing is ever paid), so the
 * window stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class WeChatRechargeTest {
    private final List<Object> payEvents = new CopyOnWriteArrayList<>();
    /** Held here: the notification center keeps its listeners weakly. */
    private final NotificationListener payListener = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {
            payEvents.add(notification.obj);
        }
    };

    @Test
    public void aWeChatOrderIsAnsweredUnpaidThroughThePayEntryActivity() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        PayGateway gateway = RechargeFromRoomTest.payGateway();
        TestStart.install("com.tencent.mm");
        NotificationCenter.getInstance().registerNotification(PayNotificationDef.PAY, payListener);
        Fragment room = RechargeFromRoomTest.roomAskingToRecharge(main, "13900000219");

        RechargeFromRoomTest.orderTen(room, RechargeFromRoomTest.shownHalfWindow(room), 0);

        Intent[] answer = new Intent[1];
        TestStart.until(() -> (answer[0] = TestStart.nextStarted()) != null);
        gateway.stop();
        assertEquals("Weixin", gateway.orders().get(0).get("chId").getAsString());
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        OnWXPayCancelEventArgs cancel = null;
        for (Object event : payEvents) {
            cancel = event instanceof OnWXPayCancelEventArgs ? (OnWXPayCancelEventArgs) event : cancel;
        }
        assertNotNull("no answer from the client: " + payEvents, cancel);
        assertEquals(-2, cancel.getCode());
        assertNotNull("the window closed", room.getChildFragmentManager().findFragmentByTag("RechargeDialog"));
    }
}
