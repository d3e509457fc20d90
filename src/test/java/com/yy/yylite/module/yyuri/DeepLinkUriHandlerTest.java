package com.yy.yylite.module.yyuri;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
 * The deep-link routing rule of job 3: a channel link that opens the launcher reaches the main
 * activity, which, the start unfinished, reports its join and saves its launch source (a third
 * app's, for the startup report of the next resume); a personal center's gallery link gets its
 * own code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class DeepLinkUriHandlerTest {

    /** How many channel-join reports (56801/0001) the statistics SDK's log holds. */
    private static long joins() throws Exception {
        File log = new File(HiidoSDK.instance().getContext().getFilesDir(), "hiido/reports.log");
        return !log.exists() ? 0 : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains("eid=56801&label=0001")).count();
    }

    private static String savedSource() {
        SharedPreferences prefs = SharedPreferencesUtils.INSTANCE.getDefaultPrf();
        return prefs.getInt(AppStartupReporter.FROM_TYPE_KEY, AppStartupReporter.FROM_TYPE_DEFAULT) + ":"
                + prefs.getString(AppStartupReporter.THIRD_APP_KEY, "-");
    }

    @Test
    public void aChannelLinkReportsItsJoinAndSavesItsLaunchSource() throws Exception {
        TestStart.fromLauncher(new Intent(Intent.ACTION_VIEW, Uri.parse("yylitemobile://Channel/12345?launch_from=ali")));
        assertEquals(1, joins());
        assertEquals("3:ali", savedSource());
    }

    @Test
    @Config(application = android.app.Application.class)
    public void aUserGalleryLinkGetsTheGalleryCode() {
        NewUriHandler handler = new NewUriHandler(() -> kotlin.Unit.INSTANCE);
        assertEquals(YYUriCode.gotoUserGallery, handler.match(Uri.parse("yylitemobile://PersonalCenter/toUserGallery/12345")));
        assertEquals(YYUriCode.gotoPersonalCenterAndOpenTab, handler.match(Uri.parse("yylitemobile://PersonalCenter/12345/2")));
    }
}
