package com.duowan.mobile.main.kinds;

import static org.junit.Assert.assertTrue;

import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper;
import com.yy.abtest.j;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An experiment's case is picked from the layer config the A/B test SDK holds; a missing or
 * non-positive value picks the default case.
 */
@RunWith(RobolectricTestRunner.class)
public class KindsTest {
    public interface Style extends c {
    }

    public static class OldStyle implements Style {
        @Override
        public String a() {
            return "test_layer";
        }
    }

    public static class NewStyle implements Style {
        @Override
        public String a() {
            return "test_layer";
        }
    }

    public static class StyleWrapper extends LayerKindWrapper<Style> {
        public StyleWrapper(KindsParent parent, Class cls) {
            super(parent, "test_layer", 1, cls, 2, "style test", "test", "action");
        }

        @Override
        protected void registerCases() {
            registerCase(1, 0, OldStyle.class);
            registerCase(2, 1, NewStyle.class);
        }
    }

    private Style kindFor(String layerConfig) throws Exception {
        if (layerConfig != null) {
            j.a().put("test_layer", new JSONObject(layerConfig));
        }
        KindRegistry.INSTANCE.getWrapperClasses().put(Style.class, StyleWrapper.class);
        k.a(RuntimeEnvironment.getApplication(), "key", "app").d();
        return Kinds.getKind(Style.class);
    }

    @Test
    public void layerValuePicksItsCase() throws Exception {
        assertTrue(kindFor("{\"action\":2}") instanceof NewStyle);
    }

    @Test
    public void zeroValuePicksTheDefaultCase() throws Exception {
        assertTrue(kindFor("{\"action\":0}") instanceof OldStyle);
    }
}
