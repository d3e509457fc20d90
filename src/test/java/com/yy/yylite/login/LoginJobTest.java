package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.hiidostatis.api.HiidoSDK;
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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Job 17, login: from the program's start, a guarded action asks the login service for its popup
 * (LoginService.showLoginPopupDialog, LoginWindowController, JumpStrategy); a first login gets the
 * phone dialog (its 获取验证码 readable before a number is typed), which requests an sms code and
 * signs the phone in with it through the account server's stand-in once the privacy agreement is
 * confirmed in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class LoginJobTest {

    /** The privacy dialog that the popup's confirm opens while its agreement is unchecked. */
    private static View privacyDialog(LoginDialog<?, ?> popup) {
        popup.requireView().findViewById(R.id.mConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) popup.getParentFragmentManager().findFragmentByTag("PrivacyConfirmLoginDialog")).requireView();
    }

    /** Whether the statistics SDK's log holds the policy dialog's report (55507) with the text. */
    private static boolean reported(String text) throws IOException {
        for (String line : Files.readAllLines(new File(HiidoSDK.instance().getContext().getFilesDir(), "hiido/reports.log").toPath())) {
            if (line.contains("eid=55507&") && line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLoginPopupSignsAPhoneInBySmsCode() throws InterruptedException, IOException {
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

        // The agreement left unchecked, the privacy dialog asks for it: shown (55507/0001), refused
        // (0003), then, asked again, agreed (0002), which signs the phone in.
        ((TextView) root.findViewById(R.id.mInputToken)).setText(AuthServer.smsCodeOf(phone));
        privacyDialog(dialog).findViewById(R.id.btn_cancel).performClick();
        assertTrue(reported("label=0001") && reported("label=0003") && !reported("label=0002"));
        Thread.sleep(300);
        privacyDialog(dialog).findViewById(R.id.btn_ok).performClick();
        assertTrue(reported("label=0002"));
        TestStart.until(login::isLogined);

        assertTrue(steps.authEvents.toString(), login.isLogined());
        assertEquals(AuthServer.uidOf(phone), login.getCurrentLoginUid());
        assertEquals(phone, login.getAccountName());
        assertFalse("the popup closes once signed in", dialog.isAdded());
    }
}
