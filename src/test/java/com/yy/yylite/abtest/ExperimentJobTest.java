package com.yy.yylite.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.duowan.gamecenter.pluginlib.GamePageJobTest;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.js.JavaScriptInterface;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 33's A/B side from the program's start: a page asks through the bridge for the user's group
 * of the red-bag experiment; the A/B SDK (its stand-in, stubs/com/yy/abtest, the groups of its data
 * file) answers for the user the app hands it: the guest's group, then, once a phone is signed in,
 * that user's, which the live room's red bag (the A/B service), read as a guest before, follows too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ExperimentJobTest {

    @Test
    public void theExperimentsGroupFollowsTheSignedInUser() {
        JavaScriptInterface bridge = GamePageJobTest.openPage(TestStart.fromLauncher());
        TestStart.protocolReady();
        String redBag = "{\"experiment\":\"yylite_android_live_task_red_bag_type\"}";
        assertEquals("\"1\"", bridge.invoke("data", "getExperiment", redBag, "onTeam"));
        assertFalse(RouterServiceManager.INSTANCE.getAbTestService().isLiveTaskNewRedBag());

        TestStart.signIn("13900000332");
        assertEquals("\"2\"", bridge.invoke("data", "getExperiment", redBag, "onTeam"));
        assertTrue(RouterServiceManager.INSTANCE.getAbTestService().isLiveTaskNewRedBag());
    }
}
