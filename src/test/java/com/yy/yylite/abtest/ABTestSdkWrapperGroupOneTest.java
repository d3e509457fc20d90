package com.yy.yylite.abtest;

import static org.junit.Assert.assertFalse;

import com.duowan.mobile.main.kinds.k;
import com.yy.base.env.RuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 33 (A/B side): a user in the red-bag experiment's group 1 keeps the old red bag. */
@RunWith(RobolectricTestRunner.class)
public class ABTestSdkWrapperGroupOneTest {
    /** User 1 falls in group 1 of the data file's two-group red-bag experiment for app "yylite". */
    @Test
    public void userInTheControlGroupKeepsTheOldRedBag() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        RuntimeContext.sAppid = "yylite";
        // The wrapper sets the SDK up when first reached.
        ABTestSdkWrapper wrapper = ABTestSdkWrapper.INSTANCE;
        // The user handed over as the app does.
        k.c().a(1L).d();

        assertFalse(wrapper.isLiveTaskNewRedBag());
    }
}
