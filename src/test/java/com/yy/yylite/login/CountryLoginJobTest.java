package com.yy.yylite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.lite.bizapiwrapper.appbase.service.ILoginService;
import com.yy.router.RouterServiceManager;
import com.yy.udbauth.AuthServer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.login.ui.phone.PhoneNumLoginWindow;
import com.yy.yylite.module.homepage.ui.HomePageWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 17, login with a country code: from the program's start, 我的 → 登录领新人红包 opens the phone
 * login window; its country window (the window's view is rebuilt when it comes back) sets 中国香港,
 * and an sms login of a number there (sent with 00852 before it) signs in and closes the window
 * to the home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class CountryLoginJobTest {

    @Test
    public void aLoginAfterACountryPickClosesTheWindow() throws InterruptedException {
        LoginSteps steps = new LoginSteps();
        ILoginService login = RouterServiceManager.INSTANCE.getLoginService();
        View root = steps.main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(root, TextView.class, "我的"));
        TestStart.tap(TestStart.find(root, TextView.class, "登录领新人红包"));
        assertTrue("shown: " + TestStart.shown(steps.main), TestStart.shown(steps.main) instanceof PhoneNumLoginWindow);
        // A code asked for first: its countdown runs while the country window is shown.
        steps.requestCode(TestStart.shown(steps.main).requireView(), "13900000152");

        TestStart.tap(TestStart.shown(steps.main).requireView().findViewById(R.id.mCountryZoneSelector));
        TestStart.until(() -> !TestStart.listTexts(TestStart.shown(steps.main).getView(), ListView.class, R.id.ua_item_country_name).isEmpty());
        // Typed one letter after another, faster than the list filters: the list follows the whole word.
        TextView keyWord = TestStart.shown(steps.main).requireView().findViewById(R.id.mEtKeyWord);
        for (String letter : new String[]{"z", "g", "x", "g"}) {
            keyWord.append(letter);
        }
        TestStart.until(() -> java.util.List.of("中国香港").equals(
                TestStart.listTexts(TestStart.shown(steps.main).getView(), ListView.class, R.id.ua_item_country_name)));
        ((TextView) TestStart.shown(steps.main).requireView().findViewById(R.id.mEtKeyWord)).setText("zgxg");
        ListView list = TestStart.find(TestStart.shown(steps.main).requireView(), ListView.class, null);
        assertEquals(java.util.List.of("中国香港"), TestStart.listTexts(list, ListView.class, R.id.ua_item_country_name));
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestStart.until(() -> TestStart.shown(steps.main) instanceof PhoneNumLoginWindow);
        View window = TestStart.shown(steps.main).requireView();
        assertEquals("中国香港", ((TextView) window.findViewById(R.id.mCountryZoneNum)).getText().toString());

        // The rebuilt view takes a new code request.
        ((TextView) window.findViewById(R.id.mPhoneNum)).setText("61234567");
        assertTrue("the code button takes a tap", window.findViewById(R.id.mReqSMSTokenBtn).isClickable());
        steps.requestCode(window, "61234567");
        LoginSteps.confirm(window, AuthServer.smsCodeOf("0085261234567"));
        TestStart.until(() -> TestStart.shown(steps.main) instanceof HomePageWindow);

        assertEquals(AuthServer.uidOf("0085261234567"), login.getCurrentLoginUid());
        assertTrue("the window closes to home: " + TestStart.shown(steps.main), TestStart.shown(steps.main) instanceof HomePageWindow);
    }
}
