package com.yy.yylite;

import android.app.Activity;
import android.app.Application;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the app's start sets up before the account part runs, until the start part is in the build. */
public final class AccountTestStart {
    private AccountTestStart() {
    }

    public static Application start() {
        final Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        // The providers the start's LiteApiInitTask hands to ApiHolder.
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(new SharedPreferencesUtils2Impl(),
                new LegacyTaskExecutorImpl(), new ImageLoaderImpl(), new GifHandler2Impl(), new HttpClientImpl(),
                new HiidoStatis2Impl(), new AppPropertiesImpl()));
        SettingFlags.init(app);
        // The main activity's environment, which the app's controllers take.
        AppBaseEnv.Companion.getAppBaseEnvInstace(Robolectric.buildActivity(Activity.class).setup().get());
        return app;
    }
}
