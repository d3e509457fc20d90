package com.yy.yylite.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.yy.live.module.gift.GiftSendJobTest;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.pay.PayGateway;

/**
 * The recharge's rule for a paid order (the Alipay stand-in answers paid only because this test
 * says so), in the room that a rose the user's money does not cover opened the half window from:
 * the success is told once and the half window closes; a rocket that the paid money does not cover
 * opens the next recharge window, which shows the balance paid in (the money query answered from
 * what the pay gateway holds), and only a paid recharge's amount and pay way are kept: it starts
 * from them, its protocol already agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RechargePaidRuleTest {

    @Test
    public void aPaidRechargeClosesTheWindowAndTheNextStartsFromItsAmountAndPayWay() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        PayGateway gateway = RechargeFromRoomTest.payGateway();
        PayTask.setUserPays(true);
        Fragment room = RechargeFromRoomTest.roomAskingToRecharge(main, "13900000120");

        RechargeFromRoomTest.orderTen(room, RechargeFromRoomTest.shownHalfWindow(room), 1);
        TestStart.until(() -> room.getChildFragmentManager().findFragmentByTag("RechargeDialog") == null);
        assertTrue(ShadowToast.showedToast("成功充值10Y币"));

        GiftSendJobTest.send(main, "火箭");
        TestStart.until(() -> room.getChildFragmentManager().findFragmentByTag("RechargeDialog") != null);
        View root = RechargeFromRoomTest.shownHalfWindow(room);
        TextView balance = root.findViewById(R.id.tv_recharge_balance);
        TestStart.until(() -> "余额：10Y币".equals(balance.getText().toString()));
        Button confirm = root.findViewById(R.id.btn_recharge_confirm);
        assertEquals("确认充值 10元", confirm.getText().toString());
        confirm.performClick();
        TestStart.until(() -> gateway.orders().size() == 2);
        gateway.stop();
        assertEquals("Zfb", gateway.orders().get(1).get("chId").getAsString());
        assertEquals("10.00", gateway.orders().get(1).get("amount").getAsString());
    }
}
