package com.yy.yylite.module.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.base.env.RuntimeContext;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.framework.core.MsgDispatcher;
import com.yy.yylite.R;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.profile.ProfileMsgId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 11, the home town of the profile editor: the window lists the provinces of the bundled list,
 * a tap on one lists its cities, and a tap on a city sends the pair (names and ids) to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectProvinceCityWindowTest {

    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    private static String row(ListView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.item_name)).getText().toString();
    }

    @Test
    public void aProvinceThenACityIsSentToTheEditor() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        // The main activity as the start's init tasks leave it (the window is not on the navigation
        // host's back stack here, so closing it after the choice leaves the activity as it is).
        FragmentActivity activity = TestStart.mainActivity();
        AppBaseEnv env = AppBaseEnv.Companion.getAppBaseEnvInstace(activity);
        final AtomicReference<Bundle> sent = new AtomicReference<>();
        env.getMsgDispatcher().registerListener(new MsgDispatcher.Listener() {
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

        SelectProvinceCityWindow window = new SelectProvinceCityWindow();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, window).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = window.requireView().findViewById(R.id.lv_province);
        layout(list);
        assertEquals(34, list.getAdapter().getCount());
        assertEquals("北京", row(list, 0));

        list.getChildAt(1).performClick();
        layout(list);
        assertEquals("和平", row(list, 0));
        assertEquals(2, list.getAdapter().getCount());

        list.getChildAt(1).performClick();
        Bundle bundle = sent.get();
        assertNotNull("the city was not sent", bundle);
        assertEquals("天津", bundle.getString(SelectProvinceCityPresenterKt.KEY_SELECTED_PROVINCE_STR));
        assertEquals(12, bundle.getInt(SelectProvinceCityPresenterKt.KEY_SELECTED_PROVINCE_INT));
        assertEquals("河西", bundle.getString(SelectProvinceCityPresenterKt.KEY_SELECTED_CITY_STR));
        assertEquals(1202, bundle.getInt(SelectProvinceCityPresenterKt.KEY_SELECTED_CITY_INT));
    }
}
