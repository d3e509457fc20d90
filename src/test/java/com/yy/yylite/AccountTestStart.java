package com.yy.yylite;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.ApiProviderImpl;
import com.yy.lite.api.service.AppProperties;
import com.yy.lite.api.service.GifHandler2;
import com.yy.lite.api.service.HiidoStatis2;
import com.yy.lite.api.service.HttpClient;
import com.yy.lite.api.service.ImageLoader;
import com.yy.lite.api.service.LegacyTaskExecutor;
import com.yy.lite.api.service.SharedPreferencesUtils2;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** What the app's start sets up before the account part runs, until the start part is in the build. */
public final class AccountTestStart {
    private AccountTestStart() {
    }

    public static Application start() {
        final Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(
                prefs(SharedPreferencesUtils2.class, app), prefs(LegacyTaskExecutor.class, app),
                prefs(ImageLoader.class, app), prefs(GifHandler2.class, app), prefs(HttpClient.class, app),
                prefs(HiidoStatis2.class, app), prefs(AppProperties.class, app)));
        SettingFlags.init(app);
        // The main activity's environment, which the app's controllers take.
        AppBaseEnv.Companion.getAppBaseEnvInstace(Robolectric.buildActivity(Activity.class).setup().get());
        return app;
    }

    /** An api whose getSharedPreferences(ctx, name, mode) opens the app's preferences; nothing else is called. */
    private static <T> T prefs(Class<T> type, final Application app) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, args) -> m.getName().equals("getSharedPreferences")
                        ? app.getSharedPreferences((String) args[1], Context.MODE_PRIVATE) : null));
    }
}
