package com.yy.yylite.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;


import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 19, recharge: from the program's start, the recharge window (as the routed pay service opens it) lists the
 * amounts and pay ways; confirming first asks to agree to the recharge protocol, then orders through
 * the chosen pay way's controller (WeChat, whose client this machine lacks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class RechargeWindowTest {
    /** A phone signed in through the routed login service. */
    static void signIn() {
        TestStart.signIn("13900000019");
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAmountIsOrderedThroughTheChosenPayWayOnceTheProtocolIsAgreed() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        TestStart.protocolReady();
        signIn();

        // The recharge page as the routed pay service opens it (for the recharge-center uri and the
        // short-cut recharge's "more"): the navigation service's recharge window.
        RouterServiceManager.INSTANCE.getPayExternalService().showPayPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("shown: " + TestStart.shown(main), TestStart.shown(main) instanceof RechargeWindow);
        RechargeWindow window = (RechargeWindow) TestStart.shown(main);

        View root = window.requireView();
        layout(root);
        GridView amounts = root.findViewById(R.id.grid_recharge_amount);
        ListView payWays = root.findViewById(R.id.lv_pay_way);
        assertEquals(6, amounts.getAdapter().getCount());
        assertEquals(2, payWays.getAdapter().getCount());

        click(amounts, 2);
        click(payWays, 1);
        click(payWays, 0);
        Button confirm = root.findViewById(R.id.btn_recharge_confirm);
        assertEquals("确认充值 15元", confirm.getText().toString());
        CheckBox protocol = root.findViewById(R.id.cb_recharge_protocol);
        assertFalse(protocol.isChecked());

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RechargeProtocolConfirmDialog dialog = (RechargeProtocolConfirmDialog)
                window.getChildFragmentManager().findFragmentByTag("RechargeProtocolConfirmDialog");
        assertNotNull("the protocol was not asked for", dialog);

        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(protocol.isChecked());
        // The order went to the WeChat pay controller, which finds no WeChat client on this machine.
        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
