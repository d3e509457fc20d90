package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The login popup's code request when the user leaves the app during its countdown and comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SmsCodeCountdownAwayTest {

    @Test
    public void theCountdownGoesOnWhenTheUserComesBack() throws InterruptedException {
        LoginSteps steps = new LoginSteps();
        View root = steps.popup().requireView();
        TextView request = steps.requestCode(root, "13900000128");
        TestStart.until(() -> request.getText().toString().endsWith("秒后重发"));

        TestStart.awayFor(1000);
        // The minute still runs out, and then a code can be asked for again.
        TestStart.until(() -> !request.getText().toString().endsWith("秒后重发"), Duration.ZERO, Duration.ofSeconds(70));
        assertEquals("获取验证码", request.getText().toString());
        assertTrue(request.isClickable());
    }
}
