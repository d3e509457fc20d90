package com.yy.yylite.module.yyuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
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

    @Test
    public void channelLinkReportsItsJoinAndLaunchSource() throws Exception {
        int before = reports().size();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://Channel/12345?launch_from=ali"));
        List<String> lines = reports().subList(before, reports().size());
        assertEquals(lines.toString(), 2, lines.size());
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.contains("eid=56801&label=0001")));
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.contains("launch_from=ali")));
    }

    @Test
    public void homeLinkReportsOnlyItsLaunchSourceAndOtherLinksNothing() throws Exception {
        int before = reports().size();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://homePage/live?launch_from=push"));
        List<String> lines = reports();
        assertEquals(lines.toString(), before + 1, lines.size());
        assertTrue(lines.toString(), lines.get(before).contains("launch_from=push"));

        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://Channel/notanumber?launch_from=x"));
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://unknown/1?launch_from=x"));
        assertEquals(before + 1, reports().size());
    }
}
