package com.yy.yylite.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.module.task.hometask.HomeTaskCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 15: from the program's start, a tap on the home page's "赚钱" tab shows the task center, which
 * loads the tasks-and-rewards page its config names (the default task center address until the
 * remote config gives another).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class TaskCenterJobTest {

    @Test
    public void theTaskTabLoadsTheTaskCenterPage() {
        MainActivity main = TestStart.fromLauncher();
        View root = main.getWindow().getDecorView();
        TestStart.tap(TestStart.find(root, android.widget.TextView.class, "赚钱"));

        HomeTaskCenter center = TestStart.find(root, HomeTaskCenter.class, null);
        assertNotNull("task center not shown", center);
        WebView page = TestStart.find(center, WebView.class, null);
        assertNotNull("no task page", page);
        assertEquals(UriProvider.TASK_CENTER, shadowOf(page).getLastLoadedUrl());
    }
}
