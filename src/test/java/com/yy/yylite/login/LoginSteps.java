package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.dialog.LoginDialog;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.SmsCodeDownEachEventArgs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login tests' steps: the program's start with its protocol stack up, the login popup and its form. */
final class LoginSteps implements NotificationListener {
    final List<Object> authEvents = new CopyOnWriteArrayList<>();
    final MainActivity main;

    /** The program started; the login service's events are heard (this object holds the listener). */
    LoginSteps() throws InterruptedException {
        main = TestStart.fromLauncher();
        TestStart.protocolReady();
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, this);
    }

    @Override
    public void notify(Notification2 notification) {
        authEvents.add(notification.obj);
    }

    int count(Class<?> type) {
        int n = 0;
        for (Object o : authEvents) {
            if (type.isInstance(o)) {
                n++;
            }
        }
        return n;
    }

    /** The popup that the login service puts over the window shown, as a guarded action asks for it. */
    LoginDialog<?, ?> popup() {
        RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof LoginDialog) {
                return (LoginDialog<?, ?>) f;
            }
        }
        throw new AssertionError("no login popup over " + TestStart.shown(main));
    }

    /** The phone typed and a code asked for; exactly one request reaches the account server. */
    TextView requestCode(View root, String phone) throws InterruptedException {
        ((TextView) root.findViewById(R.id.mPhoneNum)).setText(phone);
        TextView request = root.findViewById(R.id.mReqSMSTokenBtn);
        int sent = count(SmsCodeDownEachEventArgs.class);
        request.performClick();
        TestStart.until(() -> count(SmsCodeDownEachEventArgs.class) > sent);
        assertEquals("one code request reached the server", sent + 1, count(SmsCodeDownEachEventArgs.class));
        return request;
    }

    static void confirm(View root, String code) {
        ((TextView) root.findViewById(R.id.mInputToken)).setText(code);
        ((CheckBox) root.findViewById(R.id.mCbProtocol)).setChecked(true);
        root.findViewById(R.id.mConfirmBtn).performClick();
    }
}
