package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.ui.phone.PhoneNumLoginWindow;
import com.yy.yylite.login.ui.sim.SimLoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 17, SIM one-tap: once the policy is agreed at the program's start, the operator's sign-in SDK
 * is asked for the SIM's network and phone (a China Mobile SIM here); its stand-in answers that the
 * one-tap sign-in is not available, so 我的 → 登录领新人红包 opens the phone login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SimLoginJobTest {

    @Test
    public void theStartAsksTheOperatorForTheOneTapSignIn() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimOperator("46000");
        MainActivity main = TestStart.fromLauncher();
        TestStart.until(() -> SimLoginController.INSTANCE.getPhoneInfo3() != null && SimLoginController.INSTANCE.getNetworkInfo() != null);

        assertEquals("1", SimLoginController.INSTANCE.getNetworkInfo().getOperatortype());
        assertEquals("unavailable", SimLoginController.INSTANCE.getPhoneInfo3().getResultCode());
        assertNull(SimLoginController.INSTANCE.getPhoneInfo3().getSecurityphone());
        View root = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(root, TextView.class, "我的"));
        TestStart.tap(TestStart.find(root, TextView.class, "登录领新人红包"));
        assertTrue("shown: " + TestStart.shown(main), TestStart.shown(main) instanceof PhoneNumLoginWindow);
    }
}
