package com.yy.yylite.commonbase.crash;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.yy.base.env.RuntimeContext;
import com.yy.sdk.crashreport.CrashUtil;
import com.yy.yylite.crash.CrashSdkHelper;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 31: an uncaught crash is written as a crash report. */
@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {

    @Test
    public void uncaughtCrashIsWrittenToTheCrashLogs() throws Exception {
        TestStart.apis();
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        RuntimeContext.sAppid = "yylite";
        CrashSdk.INSTANCE.setVersionName("5.9.3");
        CrashSdk.INSTANCE.init(true, null);

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom in test"));

        File uncaught = new File(CrashSdkHelper.INSTANCE.crashLogDir(), "uncaught_exception.txt");
        String text = new String(Files.readAllBytes(uncaught.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("boom in test"));

        File[] reports = new File(CrashUtil.getLogDir()).listFiles((d, name) -> name.startsWith("crash_"));
        boolean found = false;
        if (reports != null) {
            for (File r : reports) {
                String report = new String(Files.readAllBytes(r.toPath()), StandardCharsets.UTF_8);
                found |= report.contains("boom in test") && report.contains("crashType=JAVA_CRASH")
                        && report.contains("appVersion=5.9.3");
            }
        }
        assertTrue(found);
    }

}
