package com.yy.yylite.abtest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.abtest.j;
import com.yy.base.env.RuntimeContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 33 (A/B side): the wrapper sets up the SDK and loads the module's kind registry
 * (KindMapSyringe$$yylite); a layer's config then picks the case of that experiment.
 */
@RunWith(RobolectricTestRunner.class)
public class ABTestSdkWrapperTest {

    @Test
    public void layerConfigPicksItsCaseThroughTheModuleRegistry() throws Exception {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        RuntimeContext.sAppid = "yylite";
        j.a().put("yylite_android_live_task_red_bag_type", new JSONObject("{\"action\":2}"));
        j.a().put("yylite_android_home_page_list_recommend", new JSONObject("{\"action\":0}"));

        assertTrue(ABTestSdkWrapper.INSTANCE.isLiveTaskNewRedBag());
        // 0 is no value: the layer's default case (1, the control group) is used.
        assertFalse(ABTestSdkWrapper.INSTANCE.isListRecommendOpen());
    }
}
