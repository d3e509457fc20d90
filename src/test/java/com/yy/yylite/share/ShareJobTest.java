package com.yy.yylite.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yy.appbase.ui.widget.ShareItem;
import com.yy.base.share.SharePlatform;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.AbstractSharePanel;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

/**
 * Job 20, share: from the program's start, a live page asks the share service to share it with no
 * platform named (as the web bridge's share handler does); the service shows its share panel over the
 * window, and WeChat, picked there, gets the live through the ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ShareJobTest {

    /** The first view under view whose tag passes. */
    public static View tagged(View view, Predicate<Object> tag) {
        if (tag.test(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The share panel the shown window holds, or null. */
    public static AbstractSharePanel sharePanel(MainActivity main) {
        AbstractSharePanel panel = null;
        for (Fragment f : TestStart.shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof AbstractSharePanel) {
                panel = (AbstractSharePanel) f;
            }
        }
        return panel;
    }

    /** The share panel's item for the platform. */
    public static View item(AbstractSharePanel panel, SharePlatform platform) {
        return tagged(panel.requireView(), t -> t instanceof ShareItem && ((ShareItem) t).sharePlatform == platform);
    }

    @Test
    public void aLiveIsSharedToWechatFromTheSharePanel() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        TestStart.install("com.tencent.mm");
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sharesdk/shares.log");

        RouterServiceManager.INSTANCE.getShareService().share("{\"title\":\"A live\",\"content\":\"Come and watch\","
                + "\"shareUrl\":\"https://live.example/12345\",\"imageUrl\":\"https://img.example/12345.jpg\"}", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        AbstractSharePanel panel = sharePanel(main);
        assertNotNull("no share panel over " + TestStart.shown(main), panel);
        View item = item(panel, SharePlatform.Wechat);
        assertNotNull("no WeChat in the panel", item);
        item.performClick();

        TestStart.until(log::exists);
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        assertEquals(lines.toString(), 1, lines.size());
        String line = lines.get(0);
        assertTrue(line, line.startsWith("Wechat "));
        assertTrue(line, line.contains("title=A live"));
        assertTrue(line, line.contains("url=https://live.example/12345"));
    }
}
