package com.yy.yylite.unifyconfig;

import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 33 from the program's start: the basic config that the start asks for once the service channel
 * is ready is answered by the config service's stand-in from its data and kept where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class UnifyConfigJobTest {

    @Test
    public void theStartFetchesTheBasicConfigAndKeepsIt() {
        TestStart.fromLauncher();
        TestStart.until(() -> "{\"show_mine_game\":1}".equals(UnifyConfigRepository.INSTANCE.getInComeGameConfig()));
    }
}
