package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.CoreError;
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.dialog.LoginDialog;
import com.yy.yylite.login.event.LoginFailedAuthEventArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login popup with a wrong sms code: the account server refuses, the phone stays signed out, the
 * form is back and the refusal shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class WrongSmsCodeTest {

    @Test
    public void aWrongCodeLeavesThePhoneSignedOutWithThePopupOpen() throws InterruptedException {
        LoginSteps steps = new LoginSteps();
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        LoginDialog<?, ?> dialog = steps.popup();
        View root = dialog.requireView();
        String phone = "13900000119";
        steps.requestCode(root, phone);
        LoginSteps.confirm(root, "000000".equals(AuthServer.smsCodeOf(phone)) ? "111111" : "000000");
        // Only waits for a first failure; the next assertion then requires exactly one, so a
        // repeated sign-in attempt fails the test.
        TestStart.until(() -> steps.count(LoginFailedAuthEventArgs.class) > 0);

        assertEquals(1, steps.count(LoginFailedAuthEventArgs.class));
        assertFalse(login.isLogined());
        assertFalse(login.isLogining());
        assertTrue(dialog.isAdded());
        assertEquals("the form is back for another try", View.VISIBLE, root.findViewById(R.id.mLoginContainer).getVisibility());
        // The server's refusal is shown in a message dialog over the popup.
        CoreError refusal = ((LoginFailedAuthEventArgs) steps.authEvents.stream()
                .filter(LoginFailedAuthEventArgs.class::isInstance).findFirst().get()).getError();
        // Taken as the message over the popup, since it is the latest dialog created.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(refusal.message, ((TextView) message.findViewById(R.id.message)).getText().toString());
    }
}
