package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The login popup's code request: it counts down a minute, during which no code can be asked for again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class SmsCodeCountdownTest {

    @Test
    public void aCodeRequestCountsDownBeforeTheCodeCanBeSentAgain() throws InterruptedException {
        LoginSteps steps = new LoginSteps();
        View root = steps.popup().requireView();
        TextView request = steps.requestCode(root, "13900000118");
        assertFalse("no second request while counting", request.isClickable());
        TestStart.until(() -> "59秒后重发".equals(request.getText().toString()));
        assertEquals("59秒后重发", request.getText().toString());
        assertFalse(request.isClickable());

        // The dialog's timer counts the minute in real time; then the code can be sent again.
        TestStart.until(() -> !request.getText().toString().endsWith("秒后重发"), Duration.ZERO, Duration.ofSeconds(70));
        assertEquals("获取验证码", request.getText().toString());
        assertTrue(request.isClickable());
        steps.requestCode(root, "13900000118");
    }
}
