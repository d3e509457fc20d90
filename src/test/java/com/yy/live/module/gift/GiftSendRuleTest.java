package com.yy.live.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26's rule for a gift that the user's money does not cover: the ent service answers "not
 * enough", and the room closes the gift panel and opens the half recharge window instead; the
 * chat shows no gift.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GiftSendRuleTest {

    @Test
    public void aGiftTheMoneyDoesNotCoverOpensTheRechargeInstead() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        // Five roses' worth paid in, not a lollipop's (ten).
        LiveChannelFragment room = GiftSendJobTest.joinedBy(main, "13900000226", 500);

        GiftSendJobTest.send(main, "棒棒糖");
        TestStart.until(() -> room.getChildFragmentManager().findFragmentByTag("RechargeDialog") != null);
        assertNull(GiftSendJobTest.panel(main));
        assertEquals(0, GiftSendJobTest.lines(room.getView(), "棒棒糖"));
    }
}
