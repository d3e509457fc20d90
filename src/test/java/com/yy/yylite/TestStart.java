package com.yy.yylite;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.a.f;
import com.yy.android.small.launcher.ApkLauncher;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.ApiProviderImpl;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.yylite.api.impl.AppPropertiesImpl;
import com.yy.yylite.api.impl.GifHandler2Impl;
import com.yy.yylite.api.impl.HiidoStatis2Impl;
import com.yy.yylite.api.impl.HttpClientImpl;
import com.yy.yylite.api.impl.ImageLoaderImpl;
import com.yy.yylite.api.impl.LegacyTaskExecutorImpl;
import com.yy.yylite.api.impl.SharedPreferencesUtils2Impl;
import com.yy.yylite.module.homepage.BaseEnvModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** What the app's start sets up before the parts run, until the start part is in the build. */
public final class TestStart {
    private TestStart() {
    }

    /** The providers the start's LiteApiInitTask hands to ApiHolder, and the setting flags it opens. */
    public static Application apis() {
        final Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        RuntimeContext.sIsMainProcess = true;
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(new SharedPreferencesUtils2Impl(),
                new LegacyTaskExecutorImpl(), new ImageLoaderImpl(), new GifHandler2Impl(), new HttpClientImpl(),
                new HiidoStatis2Impl(), new AppPropertiesImpl()));
        SettingFlags.init(app);
        return app;
    }

    /** The apis, then ARouter set going as the start's ARouterInitTask does in a debug package. */
    public static Application router() {
        final Application app = apis();
        f.aj();
        f.al();
        f.ah(app);
        return app;
    }

    /** The apis and the router, then the main activity's environment, which the app's controllers take. */
    public static Application start() {
        final Application app = router();
        AppBaseEnv.Companion.getAppBaseEnvInstace(Robolectric.buildActivity(Activity.class).setup().get());
        return app;
    }

    /**
     * The main activity as the start's init tasks leave it: a navigation host, and the environment
     * made for it that the windows take.
     */
    public static FragmentActivity mainActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        host.setId(View.generateViewId());
        activity.setContentView(host);
        Navigation.setViewNavController(host, new NavController(activity));
        NavManager.init(activity, host.getId());
        BaseEnvModel.INSTANCE.setBaseEnv(AppBaseEnv.Companion.getAppBaseEnvInstace(activity));
        return activity;
    }

    /**
     * The program's own start, under the manifest's LiteApplication (the test's @Config): the launcher
     * activity, its policy dialog confirmed with the launch permissions granted, then the main activity
     * it routes to, with the home page on its navigation host.
     */
    public static MainActivity fromLauncher() {
        return fromLauncher(null);
    }

    /** The window on the main activity's navigation host. */
    public static Fragment shown(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The activity the program started last. Once the plugin framework is set up (on its own thread,
     * after the policy is confirmed), its launcher wraps the host's instrumentation and hands each
     * start on to it: the start is recorded there, not on the wrapper.
     */
    public static Intent nextStarted() {
        Instrumentation current = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        Instrumentation host = current.getClass().getName().startsWith(ApkLauncher.class.getName())
                ? ReflectionHelpers.getStaticField(ApkLauncher.class, "sHostInstrumentation") : current;
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(host), "getNextStartedActivity");
    }

    /** The program's start as above, with the intent that opened the launcher (a link, a push). */
    public static MainActivity fromLauncher(Intent launcher) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
