package com.yy.yylite.abtest;

import static org.junit.Assert.assertTrue;

import com.duowan.mobile.main.kinds.k;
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
    /**
     * User 2 falls in group 2 of the data file's two-group red-bag experiment for app "yylite" (user 1
     * in group 1: ABTestSdkWrapperGroupOneTest; a kind, once read, stays for the process).
     */
    @Test
    public void userInTheTestGroupGetsTheNewRedBag() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        RuntimeContext.sAppid = "yylite";
        // The wrapper sets the SDK up when first reached.
        ABTestSdkWrapper wrapper = ABTestSdkWrapper.INSTANCE;
        // The user handed over as the app does.
        k.c().a(2L).d();

        assertTrue(wrapper.isLiveTaskNewRedBag());
    }
}
