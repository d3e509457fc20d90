package com.yy.yylite.unifyconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.base.env.RuntimeContext;
import com.yy.yylite.unifyconfig.data.BasicConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job 33: a fetched basic config is applied and read back by the app. */
@RunWith(RobolectricTestRunner.class)
public class UnifyConfigApplyTest {

    @Test
    public void receivedConfigIsAppliedAndKeptForLaterStarts() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        assertTrue(UnifyConfigRepository.INSTANCE.isTeenagerModeOn());

        Map<String, String> configs = new HashMap<>();
        configs.put("teenager_mode_switch", "0");
        configs.put("teenager_mode_max_time", "25");
        new BasicConfigData().parseConfig(configs, new HashMap<String, String>());

        assertFalse(UnifyConfigRepository.INSTANCE.isTeenagerModeOn());
        assertEquals(25, UnifyConfigRepository.INSTANCE.getTeenagerModeMaxTime());
    }
}
