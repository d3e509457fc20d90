package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.dialog.LoginDialog;
import com.yy.yylite.login.dialog.PhoneNumLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 17, login: from the program's start, a guarded action asks the login service for its popup
 * (LoginService.showLoginPopupDialog, LoginWindowController, JumpStrategy); a first login gets the
 * phone dialog (its 获取验证码 readable before a number is typed), which requests an sms code and
 * signs the phone in with it through the account server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LoginJobTest {

    @Test
    public void theLoginPopupSignsAPhoneInBySmsCode() throws InterruptedException {
        LoginSteps steps = new LoginSteps();
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        assertFalse(login.isLogined());
        LoginDialog<?, ?> dialog = steps.popup();
        assertTrue("a first login gets the phone popup: " + dialog, dialog instanceof PhoneNumLoginDialog);
        View root = dialog.requireView();
        String phone = "13900000117";
        // 获取验证码 readable before a number is typed (when it takes no tap).
        TextView request = root.findViewById(R.id.mReqSMSTokenBtn);
        assertTrue(TestStart.contrast(request.getCurrentTextColor(), request) >= 3);
        steps.requestCode(root, phone);

        LoginSteps.confirm(root, AuthServer.smsCodeOf(phone));
        TestStart.until(login::isLogined);

        assertTrue(steps.authEvents.toString(), login.isLogined());
        assertEquals(AuthServer.uidOf(phone), login.getCurrentLoginUid());
        assertEquals(phone, login.getAccountName());
        assertFalse("the popup closes once signed in", dialog.isAdded());
    }
}
