package com.yy.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feedback.R;
import com.google.gson.JsonObject;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.ui.LoginWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 22: from the program's start, the my page's login entry and the phone login window's password
 * login open the login window, whose "can't log in" link opens the feedback main
 * page (through the navigation service and the routed feedback service), which lists the kinds of
 * feedback of the feedback server's stand-in; a picked kind opens the submit page with its
 * questions, and a question picked there, with what the user writes and a contact, reaches the
 * feedback server, which takes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class FeedBackMainPageWindowTest {

    @Test
    public void aKindsQuestionIsPickedAndTheWrittenFeedbackIsTaken() throws Exception {
        MainActivity main = TestStart.fromLauncherOn(TestStart::onFeedbackServer);
        View screen = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(screen, TextView.class, "我的"));
        TestStart.tap(TestStart.find(screen, TextView.class, "登录领新人红包"));
        TestStart.tap(TestStart.shown(main).requireView().findViewById(com.yy.yylite.login.R.id.mLoginByPasswd));
        LoginWindow login = (LoginWindow) TestStart.shown(main);
        TestStart.tap(login.requireView().findViewById(com.yy.yylite.login.R.id.mCantLogin));
        FeedBackMainPageWindow mainPage = (FeedBackMainPageWindow) TestStart.shown(main);
        ListView list = mainPage.requireView().findViewById(R.id.mFeedbackContentList);
        TestStart.until(() -> list.getAdapter().getCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals("1. 账号问题", ((TextView) list.getChildAt(0).findViewById(R.id.feedback_suggest_text)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = TestStart.shown(main).requireView();
        TestStart.until(() -> TestStart.find(page, TextView.class, "无法登录") != null);
        TestStart.tap(TestStart.find(page, TextView.class, "无法登录"));
        ((EditText) page.findViewById(R.id.edt_suggest)).setText("收不到短信验证码，换了号码也一样");
        ((EditText) page.findViewById(R.id.edt_contact)).setText("qq 20231108");
        page.findViewById(R.id.txt_commit).performClick();

        TestStart.until(() -> !TestStart.feedbackServer.taken().isEmpty());
        JsonObject taken = TestStart.feedbackServer.taken().get(0);
        assertEquals("#账号问题#无法登录收不到短信验证码，换了号码也一样", taken.get("feedback").getAsString());
        assertEquals("qq 20231108", taken.get("contactInfo").getAsString());
    }
}
