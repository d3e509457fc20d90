package com.yy.small.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginFailureStoreTest {

    @Test
    public void failureIsKeptUntilReportedOnce() {
        PluginFailureStore.init(RuntimeEnvironment.getApplication(), "yylite", false);
        String key = "LOAD_PLUGIN_FAILUREcom.example.plugin";
        assertFalse(PluginFailureStore.hasFailure(key));

        PluginFailureStore.recordFailure(key, "initialize_invoke_failed", "stack");
        assertTrue(PluginFailureStore.hasFailure(key));

        Pair<String, String> failure = PluginFailureStore.getFailure(key);
        assertEquals("initialize_invoke_failed", failure.first);
        assertEquals("stack", failure.second);
        assertFalse(PluginFailureStore.hasFailure(key));
    }
}
