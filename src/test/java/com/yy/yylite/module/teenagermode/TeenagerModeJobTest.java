package com.yy.yylite.module.teenagermode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yy.appbase.livedata.OnlyForChangeLiveData;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.homepage.ui.HomePageWindow;
import com.yy.yylite.module.teenagermode.ui.TeenagerModeIntroFragment;
import com.yy.yylite.module.teenagermode.ui.TeenagerModeSettingFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 14: from the program's start, the remind dialog (on its own background, with its words) opens
 * the teenager-mode page, which switches the mode on with a password typed twice (its page on its
 * own background, the texts above the boxes); the home page's
 * banner, above its search bar, opens it again to switch off with that password; the password check
 * under it: a confirm that differs opens nothing, a wrong password does not switch off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TeenagerModeJobTest {
    private MainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setModeClick() {
        assertTrue("intro shown: " + TestStart.shown(main), TestStart.shown(main) instanceof TeenagerModeIntroFragment);
        TestStart.shown(main).requireView().findViewById(R.id.teenager_intro_set_tv).performClick();
        idle();
    }

    /** Types the four digits into the password boxes of the setting page shown. */
    private void type(String pwd) {
        assertTrue("password page shown: " + TestStart.shown(main), TestStart.shown(main) instanceof TeenagerModeSettingFragment);
        ViewGroup boxes = TestStart.shown(main).requireView().findViewById(R.id.teenager_setting_psw);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(pwd);
            }
        }
        idle();
    }

    private Fragment remind() {
        return TestStart.shown(main).getChildFragmentManager().findFragmentByTag("TeenagerModeRemindDialog");
    }

    private boolean on() {
        return RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerMode();
    }

    @Test
    public void switchOnWithAPasswordAndOffWithIt() {
        TestStart.atNoon(); // the mode's night lock (22:00-6:00 by default) reads the local hour
        main = TestStart.fromLauncher();
        TestStart.protocolReady();
        // The remind dialog, on its own background, with its words; its set view opens the mode's page.
        TestStart.until(() -> remind() != null && remind().getView() != null, Duration.ofMillis(100), Duration.ofSeconds(20));
        View dialog = remind().requireView();
        assertTrue(TestStart.opaque(dialog));
        assertNotNull(TestStart.find(dialog, TextView.class, main.getString(R.string.teenager_mode_remind_close)));
        TestStart.tap(TestStart.find(dialog, TextView.class, main.getString(R.string.teenager_mode_set_open)));

        setModeClick();
        // The password page on its own background, its texts above the four boxes.
        View page = TestStart.shown(main).requireView();
        TestStart.laidOut(main.getWindow().getDecorView(), false);
        assertTrue(TestStart.opaque(page));
        TextView tips = TestStart.find(page, TextView.class, main.getString(R.string.teenager_mode_set_pwd_tips));
        assertTrue(TestStart.y(TestStart.find(page, TextView.class, main.getString(R.string.teenager_mode_set_pwd)), true) <= TestStart.y(tips, false));
        assertTrue(TestStart.y(tips, true) <= TestStart.y(page.findViewById(R.id.teenager_setting_psw), false));
        // A tap on the boxes brings up the keyboard for their hidden number field.
        TestStart.tap(page.findViewById(R.id.teenager_setting_psw));
        assertTrue("keyboard shown", shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        type("1234");
        type("4321");
        assertFalse("opened on a confirm that differs", on());
        type("1234");
        assertTrue("mode on", on());
        assertTrue("password kept", RouterServiceManager.INSTANCE.getTeenagerModeService().isTeenagerModeInCache());
        // Back on the home page, its banner above the search bar; a tap on it opens the mode's page.
        TestStart.until(() -> {
            main.onBackPressed();
            return TestStart.shown(main) instanceof HomePageWindow;
        });
        View root = TestStart.laidOut(main.getWindow().getDecorView(), false);
        TextView banner = TestStart.find(root, TextView.class, main.getString(R.string.home_teenager_header_exit));
        View search = TestStart.tabPage(root, "video").findViewById(R.id.av_search_container);
        assertTrue(TestStart.y(search, false) >= TestStart.y((View) banner.getParent(), true));
        TestStart.tap(banner);

        setModeClick();
        // The close step checks the password: its forget link shows with its word.
        assertTrue(TestStart.find(TestStart.laidOut(main.getWindow().getDecorView(), false), TextView.class, main.getString(R.string.teenager_mode_forget_pwd)).isShown());
        type("0000");
        assertTrue("closed by a wrong password", on());
        type("1234");
        assertFalse("mode off", on());
        assertTrue(TestStart.shown(main) instanceof TeenagerModeIntroFragment);
    }

    /** The mode's live data: a change posted and posted back before it lands ends on the last value. */
    @Test
    @Config(application = Application.class)
    public void aChangePostedBackEndsOnTheLastValue() {
        OnlyForChangeLiveData<Boolean> mode = new OnlyForChangeLiveData<>();
        mode.setValue(false);
        mode.postValue(true);
        mode.postValue(false);
        idle();
        assertFalse(mode.getValue());
    }
}
