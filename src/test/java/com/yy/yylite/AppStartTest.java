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

import androidx.fragment.app.Fragment;

import com.yy.yylite.module.homepage.ui.HomePageWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
 * policy dialog and permission check, then MainActivity showing the home page. The README's start
 * command: it prints the activity and window shown and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("the home page is the first window: " + shown, shown instanceof HomePageWindow);
        System.out.println("shown: " + main.get().getClass().getName() + " / " + shown.getClass().getName());

        View screen = main.get().getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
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
