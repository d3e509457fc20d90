package com.yy.yylite.commonbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.sdk.crashreport.CrashUtil;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yy.yylite.crash.CrashSdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 31 from the program's start: what the user does reaches the statistics SDK (its stand-in
 * appends each report to files/hiido/reports.log): satellite tracks the pages shown and a tap on a
 * channel of the live list, on the page it was made on, numbered in order, through the app's track
 * listener; and a crash, caught by the handler the start installs, is written as a crash report
 * with the start's crash version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class StatisticsJobTest {

    /** Satellite's reports that hold the text, in the order they were written. */
    private static List<String> tracked(String text) {
        List<String> tracked = new ArrayList<>();
        for (String line : lines(new File(HiidoSDK.instance().getContext().getFilesDir(), "hiido/reports.log"))) {
            if (line.startsWith("mbsatellite\t") && line.contains(text)) {
                tracked.add(line);
            }
        }
        return tracked;
    }

    private static List<String> lines(File file) {
        try {
            return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTapIsTrackedOnItsPageAndACrashIsWritten() throws Exception {
        MainActivity main = TestStart.fromLauncherOnContentServer();
        TestStart.intoRoom(main);

        TestStart.until(() -> !tracked("&resname=living_common_container&").isEmpty());
        String tap = tracked("&resname=living_common_container&").get(0);
        assertTrue(tap, tap.contains("&pageid=com.yy.yylite.MainActivity&") && tap.contains("&tracetype=30&"));
        assertTrue(tracked("&pageid=com.yy.yylite.MainActivity&pagestamp=0&").get(0).contains("&tracetype=20&"));
        List<String> all = tracked("");
        for (int i = 0; i < all.size(); i++) {
            assertTrue(all.get(i), all.get(i).contains("&seqno=" + i + "&"));
        }

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                new IllegalStateException("boom in the room"));
        File[] reports = new File(CrashUtil.getLogDir()).listFiles((dir, name) -> name.startsWith("crash_"));
        assertEquals(1, reports.length);
        String report = String.join("\n", lines(reports[0]));
        assertTrue(report, report.contains("boom in the room") && report.contains("crashType=JAVA_CRASH")
                && report.contains("appVersion=5.9.3"));
        assertTrue(String.join("\n", lines(new File(CrashSdkHelper.INSTANCE.crashLogDir(), "uncaught_exception.txt")))
                .contains("boom in the room"));
        // One on another thread is written before the handler passes it on (to the end of the process).
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"),
                new IllegalStateException("boom on a worker"));
        assertTrue(String.join("\n", lines(new File(CrashSdkHelper.INSTANCE.crashLogDir(), "uncaught_exception.txt")))
                .contains("boom on a worker"));
    }
}
