package com.yy.yylite.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.yy.live.module.gift.GiftSendJobTest;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.pay.constant.PayConfig;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.pay.PayGateway;

/**
 * Job 19 from the live room: a rose that the signed-in user's money does not cover, sent from the
 * gift panel, makes the room open the half recharge window (through the routed pay service); an
 * amount paid by Alipay there is ordered at the pay gateway's stand-in with the channel that
 * /live/LiveController reports, and the pay client's answer (unpaid: nothing is ever paid) reaches
 * the window as the cancel notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RechargeFromRoomTest {

    /** Whether a dialog that is showing shows the text. */
    static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestStart.find(dialog.getWindow().getDecorView(), TextView.class, text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The pay gateway's stand-in, with the app's pay url settings pointed at it. */
    static PayGateway payGateway() throws IOException {
        PayGateway gateway = PayGateway.start();
        PayConfig.PAY_URL = gateway.base();
        PayConfig.PAY_URL_TEST = gateway.base();
        return gateway;
    }

    /**
     * The room of the first live channel, joined by the phone signed in with no money paid in, once a
     * rose sent from its gift panel has made it open the half recharge window.
     */
    static Fragment roomAskingToRecharge(MainActivity main, String phone) throws Exception {
        Fragment room = GiftSendJobTest.joinedBy(main, phone, 0);
        GiftSendJobTest.send(main, "玫瑰");
        TestStart.until(() -> room.getChildFragmentManager().findFragmentByTag("RechargeDialog") != null);
        return room;
    }

    /** The half recharge window shown over the fragment, laid out. */
    static View shownHalfWindow(Fragment over) {
        RechargeDialog half = (RechargeDialog) over.getChildFragmentManager().findFragmentByTag("RechargeDialog");
        assertNotNull("no recharge window over " + over, half);
        View root = half.requireView();
        RechargeWindowTest.layout(root);
        return root;
    }

    /**
     * In the half window over the fragment (its root given): the second amount (10 yuan) and the
     * pay way of the row given (0 WeChat, 1 Alipay), confirmed, the recharge protocol agreed to.
     */
    static void orderTen(Fragment over, View root, int payWay) {
        RechargeWindowTest.click((GridView) root.findViewById(R.id.grid_recharge_amount), 1);
        RechargeWindowTest.click((ListView) root.findViewById(R.id.lv_pay_way), payWay);
        root.findViewById(R.id.btn_recharge_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RechargeProtocolConfirmDialog) over.getChildFragmentManager().findFragmentByTag("RechargeProtocolConfirmDialog"))
                .requireView().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void anAlipayOrderFromTheRoomIsAnsweredUnpaidInTheWindow() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        PayGateway gateway = payGateway();
        Fragment room = roomAskingToRecharge(main, "13900000119");

        orderTen(room, shownHalfWindow(room), 1);

        TestStart.until(() -> shown("支付已取消"));
        gateway.stop();
        assertEquals(1, gateway.orders().size());
        JsonObject order = gateway.orders().get(0);
        assertEquals("Zfb", order.get("chId").getAsString());
        assertEquals("10.00", order.get("amount").getAsString());
        assertEquals(String.valueOf(RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService()
                .getCurrentChannelInfo().topSid), order.getAsJsonObject("category").get("topCid").getAsString());
    }
}
