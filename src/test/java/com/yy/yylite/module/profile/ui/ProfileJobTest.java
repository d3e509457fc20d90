package com.yy.yylite.module.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.framework.core.MsgDispatcher;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.profile.ProfileMsgId;
import com.yy.yylite.module.profile.ui.profilewindow.ProfileWindowV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 11: from the program's start, the navigation service opens a user's profile, then the
 * edit-profile window; from it the home-town window (by the navigation service's route that the
 * editor's view model takes) lists the provinces of the bundled list, a tap on one lists its cities,
 * and a tap on a city sends the pair (names and ids) to the editor and returns to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ProfileJobTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static String row(ListView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void viewAProfileEditItAndPickAHomeTown() {
        MainActivity main = TestStart.fromLauncher();
        RouterServiceManager.INSTANCE.getNavigationService().gotoUserPage(20L);
        idle();
        assertTrue("profile shown: " + TestStart.shown(main), TestStart.shown(main) instanceof ProfileWindowV2);
        RouterServiceManager.INSTANCE.getNavigationService().goEditPersonalInfo(20L, false);
        idle();
        assertTrue("editor shown: " + TestStart.shown(main), TestStart.shown(main) instanceof EditProfileWindow);
        assertNotNull("the editor's rows show their titles", TestStart.find(TestStart.shown(main).requireView(), TextView.class, "昵称"));

        final AtomicReference<Bundle> sent = new AtomicReference<>();
        AppBaseEnv.Companion.getAppBaseEnv().getMsgDispatcher().registerListener(new MsgDispatcher.Listener() {
            @Override
            public ArrayList<Integer> messages() {
                return new ArrayList<>(Collections.singletonList(ProfileMsgId.RESULT_SELECT_PROVINCE_CITY_WINDOW));
            }

            @Override
            public void handleMessage(Message msg) {
            }

            @Override
            public Object handleMessageSync(Message msg) {
                sent.set(msg.getData());
                return null;
            }
        });
        RouterServiceManager.INSTANCE.getNavigationService().gotoSelectProvinceCity();
        idle();
        SelectProvinceCityWindow window = (SelectProvinceCityWindow) TestStart.shown(main);

        ListView list = window.requireView().findViewById(R.id.lv_province);
        layout(list);
        assertEquals(34, list.getAdapter().getCount());
        assertEquals("北京", row(list, 0));

        list.getChildAt(1).performClick();
        layout(list);
        assertEquals("和平", row(list, 0));
        assertEquals(2, list.getAdapter().getCount());

        list.getChildAt(1).performClick();
        idle();
        Bundle bundle = sent.get();
        assertNotNull("the city was not sent", bundle);
        assertEquals("天津", bundle.getString(SelectProvinceCityPresenterKt.KEY_SELECTED_PROVINCE_STR));
        assertEquals(12, bundle.getInt(SelectProvinceCityPresenterKt.KEY_SELECTED_PROVINCE_INT));
        assertEquals("河西", bundle.getString(SelectProvinceCityPresenterKt.KEY_SELECTED_CITY_STR));
        assertEquals(1202, bundle.getInt(SelectProvinceCityPresenterKt.KEY_SELECTED_CITY_INT));
        assertTrue("back on the editor: " + TestStart.shown(main), TestStart.shown(main) instanceof EditProfileWindow);
    }
}
