package com.yy.yylite;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.alibaba.android.arouter.a.f;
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
}
