package com.yy.yylite.module.yyuri;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.net.Uri;

import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;
import com.yy.yylite.launch.AppStartupReporter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The deep-link routing rule of job 3, once the program has started: a channel link reports its
 * join and saves its launch source (a third app's, for the startup report of the next resume); a
 * home link saves only its source; a channel link without a number and an unknown link do neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class DeepLinkUriHandlerTest {

    /** How many channel-join reports (56801/0001) the statistics SDK's log holds. */
    private static long joins() throws Exception {
        File log = new File(HiidoSDK.fpn().fqf().getFilesDir(), "hiido/reports.log");
        return !log.exists() ? 0 : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains("eid=56801&label=0001")).count();
    }

    private static String savedSource() {
        SharedPreferences prefs = SharedPreferencesUtils.INSTANCE.getDefaultPrf();
        return prefs.getInt(AppStartupReporter.FROM_TYPE_KEY, AppStartupReporter.FROM_TYPE_DEFAULT) + ":"
                + prefs.getString(AppStartupReporter.THIRD_APP_KEY, "-");
    }

    @Test
    public void channelLinksReportTheirJoinAndLinksSaveTheirLaunchSource() throws Exception {
        TestStart.fromLauncher();
        long before = joins();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://Channel/12345?launch_from=ali"));
        assertEquals(before + 1, joins());
        assertEquals("3:ali", savedSource());

        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://homePage/live?launch_from=push"));
        assertEquals(before + 1, joins());
        assertEquals("3:push", savedSource());

        AppStartupReporter.resetFromType();
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://Channel/notanumber?launch_from=x"));
        new DeepLinkUriHandler().handleUri(Uri.parse("yylite://unknown/1?launch_from=x"));
        assertEquals(before + 1, joins());
        assertEquals("1:push", savedSource());
    }
}
