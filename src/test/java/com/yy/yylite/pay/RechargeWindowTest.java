package com.yy.yylite.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs;
import com.yy.yylite.module.homepage.BaseEnvModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 19, recharge: the recharge window (as the navigation service's gotoRecharge opens it) lists the
 * amounts and pay ways; confirming first asks to agree to the recharge protocol, then orders through
 * the chosen pay way's controller (WeChat, whose client this machine lacks).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeWindowTest {
    private final List<Object> authEvents = new CopyOnWriteArrayList<>();
    /** Held here: the notification center keeps its listeners weakly. */
    private final NotificationListener authListener = new NotificationListener() {
        @Override
        public void notify(Notification2 notification) {
            authEvents.add(notification.obj);
        }
    };

    private void signIn() throws InterruptedException {
        SdkInitializer.Companion.init();
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, authListener);
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        String phone = "13900000019";
        login.reqServerSendSmsDown(phone);
        login.loginByMobileAndSms(phone, AuthServer.smsCodeOf(phone));
        for (int i = 0; i < 3000 && !login.isLogined(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(authEvents.toString(), login.isLogined());
    }

    /** Stands for the navigation host fragment that the app's windows are shown in. */
    public static class HostFragment extends Fragment {
        static final int CONTAINER_ID = View.generateViewId();

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(CONTAINER_ID);
            return frame;
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAmountIsOrderedThroughTheChosenPayWayOnceTheProtocolIsAgreed() throws Exception {
        // The start's api providers and ARouter init; the environment is made on this test's activity below.
        TestStart.router();
        signIn();

        FragmentActivity activity = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout hostView = new FrameLayout(activity);
        hostView.setId(View.generateViewId());
        activity.setContentView(hostView);
        Navigation.setViewNavController(hostView, new NavController(activity));
        NavManager.init(activity, hostView.getId());
        BaseEnvModel.INSTANCE.setBaseEnv(AppBaseEnv.Companion.getAppBaseEnvInstace(activity));
        // The navigation host fragment, and the recharge window as its current destination.
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(hostView.getId(), host).commitNow();
        RechargeWindow window = new RechargeWindow();
        host.getChildFragmentManager().beginTransaction().add(HostFragment.CONTAINER_ID, window).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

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
