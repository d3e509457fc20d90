package com.yy.live.module.channel.taskguide;

import static org.junit.Assert.assertNull;

import com.yy.live.module.channel.LiveChannelFragment;
import com.yy.live.module.channel.LiveChannelJobTest;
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
 * Job 27 (channel tasks) for a signed-in viewer whose follow task the task service answers done and
 * whose share task not: the share tip follows the follow tip, and comes in its place, with the
 * service's golds, a minute after the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TaskShareTipJobTest {

    @Test
    public void aViewerWhoseFollowTaskIsDoneIsGuidedToShare() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.protocolReady();
        TestStart.until(() -> ConfigLiveDataStore.INSTANCE.getConfigLiveData("taskGuide").getValue() != null);
        TestStart.signIn("13900000042");
        LiveChannelFragment room = LiveChannelJobTest.enterRoom(main);

        TestStart.until(() -> TaskGuideJobTest.guide(room.getView(), "分享直播间可得20金币") != null, Duration.ofSeconds(1), Duration.ofSeconds(30));
        assertNull(TaskGuideJobTest.guide(room.getView(), "关注主播可得10金币"));
    }
}
