package com.yy.yylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.module.homepage.ui.HomePageWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 1, the cold start, as the manifest launches the app: LiteApplication's init, LaunchActivity's
 * policy dialog and permission check, then MainActivity showing the home page, its first tab the
 * short-video page that the video part hands to the home page service, with the videos of the
 * content server (its stand-in, which the url settings point at). The README's start command: it
 * prints the activity and window shown and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The authors shown on the videos of the list of the first tab's selected nav. */
    private static List<String> videoAuthors(MainActivity main) {
        List<String> authors = new ArrayList<>();
        RecyclerView list = TestStart.tabList(main, "video");
        if (list != null) {
            collect(list, authors);
        }
        return authors;
    }

    private static void collect(View view, List<String> authors) {
        if (view.getId() == R.id.living_common_title && view.isShown()) {
            authors.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), authors);
            }
        }
    }

    @Test
    public void coldStartConfirmsThePolicyAndShowsTheHomePage() throws IOException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LiteApplication);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull("the policy dialog shows on a first start", policy);
        policy.findViewById(R.id.mBtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = TestStart.nextStarted();
        assertNotNull("the launch screen routes on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TestStart.onContentServer();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("the home page is the first window: " + shown, shown instanceof HomePageWindow);
        System.out.println("shown: " + main.get().getClass().getName() + " / " + shown.getClass().getName());

        // The first tab ("首页") shows the video part's page: the server's video navs as tabs and
        // the selected nav's videos with their authors, no longer the default black view.
        TestStart.until(() -> videoAuthors(main.get()).size() == 6);
        assertEquals(Arrays.asList("阿海", "anchor", "anchor", "anchor", "小麦", "山川"), videoAuthors(main.get()));
        assertEquals("推荐", TestStart.tabPage(main.get().getWindow().getDecorView(), "video").getNavList().get(0).name);

        View screen = TestStart.laidOut(main.get().getWindow().getDecorView(), false);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }
}
