package com.yy.live.module.channel.taskguide;

import static org.junit.Assert.assertNotNull;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
import com.yy.live.module.channel.topbar.views.LiveFollowOrLoveView;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.unifyconfig.ConfigLiveDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 27 (channel tasks) for a signed-in viewer: the task guide asks the task service for the
 * user's task progress when it starts in the room; this user has shared a room for the task but
 * not followed an anchor, so the guide tells in the chat, a minute on, how many golds a follow
 * brings (the service's), and a tap on its "关注Ta" button follows the anchor: the top bar's
 * follow button turns into the fan group's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TaskProgressJobTest {

    private static final String TIP = "关注主播可得10金币";

    @Test
    public void aSignedInViewerIsGuidedFromTheChatToFollowTheAnchor() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.until(() -> ConfigLiveDataStore.INSTANCE.getConfigLiveData("taskGuide").getValue() != null);
        TestStart.signIn("13900000041");
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);

        // The guide starts two seconds after the room shows and gives the follow tip a minute
        // after the service's answer, on the looper's clock, which passes a second at a time.
        TestStart.until(() -> TaskGuideJobTest.guide(room.getView(), TIP) != null, Duration.ofSeconds(1), Duration.ofSeconds(30));
        assertNotNull(TestStart.find(room.getView(), LiveFollowOrLoveView.class, "关注"));
        TaskGuideJobTest.tapOn(TaskGuideJobTest.guide(room.getView(), TIP), "关注Ta");

        // Followed: the top bar's follow button turns into the fan group's (no text).
        TestStart.until(() -> TestStart.find(room.getView(), LiveFollowOrLoveView.class, "关注") == null);
        assertNotNull(TestStart.find(room.getView(), LiveFollowOrLoveView.class, ""));
    }
}
