package com.yy.yylite.abtest;

import static org.junit.Assert.assertTrue;

import com.duowan.mobile.main.kinds.k;
import com.yy.abtest.j;
import com.yy.base.env.RuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 33 (A/B side): the wrapper sets up the SDK and loads the module's kind registry
 * (KindMapSyringe$$yylite); the SDK answers each layer for the app's user, and that answer picks
 * the case of the experiment.
 */
@RunWith(RobolectricTestRunner.class)
public class ABTestSdkWrapperTest {
    private static final String RED_BAG = "yylite_android_live_task_red_bag_type";

    @Test
    public void userInTheTestGroupGetsTheNewRedBag() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        RuntimeContext.sAppid = "yylite";
        // The wrapper sets the SDK up when first reached.
        ABTestSdkWrapper wrapper = ABTestSdkWrapper.INSTANCE;
        // The first user (handed over as the app does) whom the experiment puts in its group 2.
        long uid = 1;
        for (; uid < 100; uid++) {
            k.c().a(uid).d();
            if (j.a().c(RED_BAG).equals("2")) {
                break;
            }
        }
        assertTrue(uid < 100);

        assertTrue(wrapper.isLiveTaskNewRedBag());
    }
}
