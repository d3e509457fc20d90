package com.yy.router;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.a.f;
import com.yy.appbase.entrance.EntranceService;
import com.yy.base.env.RuntimeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterLookupTest {

    /** ARouter set going as the start's ARouterInitTask does it in a debug package, then looked up. */
    @Test
    public void servicesAreFoundByTheirRoutesAfterTheStartSetsARouterGoing() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        f.aj();
        f.al();
        f.ah(app);

        Object entrance = RouterServiceManager.INSTANCE.getHostEntranceService();
        assertTrue(entrance instanceof EntranceService);
        assertSame(entrance, RouterServiceManager.INSTANCE.getHostEntranceService());

        // "/app/AppController" is declared by no class: ARouter finds no route and answers null.
        assertNull(RouterServiceManager.INSTANCE.getExitAppService());
    }
}
