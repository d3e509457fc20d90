package com.yy.yylite.module.yyuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.api.ApiProviderImpl;
import com.yy.yylite.api.impl.AppPropertiesImpl;
import com.yy.yylite.api.impl.GifHandler2Impl;
import com.yy.yylite.api.impl.HiidoStatis2Impl;
import com.yy.yylite.api.impl.HttpClientImpl;
import com.yy.yylite.api.impl.ImageLoaderImpl;
import com.yy.yylite.api.impl.LegacyTaskExecutorImpl;
import com.yy.yylite.api.impl.SharedPreferencesUtils2Impl;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;
import com.yy.yylite.launch.AppStartupReporter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deep-link routing rule of job 3: which uris count as channel links and what they report. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkUriHandlerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        RuntimeContext.sAppid = "yylite";
        RuntimeContext.sPackageName = app.getPackageName();
        // As the start's LiteApiInitTask: the api providers, then the setting flags.
        ApiHolder.INSTANCE.setApisProvider(new ApiProviderImpl(new SharedPreferencesUtils2Impl(),
                new LegacyTaskExecutorImpl(), new ImageLoaderImpl(), new GifHandler2Impl(), new HttpClientImpl(),
                new HiidoStatis2Impl(), new AppPropertiesImpl()));
        SettingFlags.init(app);
        HiidoStatisInit.INSTANCE.iniHiidoSdk(true);
    }

    private static List<String> reports() throws Exception {
        Context sdkContext = HiidoSDK.fpn().fqf();
        File log = new File(sdkContext.getFilesDir(), "hiido/reports.log");
        return log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
    }

    private static String savedSource() {
        SharedPreferences prefs = SharedPreferencesUtils.INSTANCE.getDefaultPrf();
        return prefs.getInt(AppStartupReporter.FROM_TYPE_KEY, AppStartupReporter.FROM_TYPE_DEFAULT) + ":"
                + prefs.getString(AppStartupReporter.THIRD_APP_KEY, "-");
    }

    @Test
    public void channelLinkReportsItsJoinAndSavesItsLaunchSource() throws Exception {
        int before = reports().size();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://Channel/12345?launch_from=ali"));
        List<String> lines = reports().subList(before, reports().size());
        assertEquals(lines.toString(), 1, lines.size());
        assertTrue(lines.toString(), lines.get(0).contains("eid=56801&label=0001"));
        // The source is saved as a third app's, for the startup report of the next resume.
        assertEquals("3:ali", savedSource());
    }

    @Test
    public void homeLinkSavesOnlyItsLaunchSourceAndOtherLinksNothing() throws Exception {
        int before = reports().size();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://homePage/live?launch_from=push"));
        assertEquals(before, reports().size());
        assertEquals("3:push", savedSource());

        AppStartupReporter.resetFromType();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://Channel/notanumber?launch_from=x"));
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://unknown/1?launch_from=x"));
        assertEquals(before, reports().size());
        assertEquals("1:push", savedSource());
    }
}
