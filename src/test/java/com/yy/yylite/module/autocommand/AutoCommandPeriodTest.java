package com.yy.yylite.module.autocommand;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.net.Uri;

import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;
import com.yyproto.api.TaskServiceStandIn;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rule under job 3's auto command: the times it ran are kept per period (the task service's
 * config: once a day here); a count that reached the limit in a period that has ended does not
 * block the command at the next start, which counts it in a period that starts today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class AutoCommandPeriodTest {

    @Test
    public void aCommandUsedUpInAnEndedPeriodRunsAgainInANewOne() throws Exception {
        TestStart.atNoon(); // today's start, read here and by the app, is the same on a run near midnight
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        SharedPreferences stored = SharedPreferencesUtils.INSTANCE.getDefaultPrf();
        // As an earlier start left them: the day's one run used up two days ago.
        stored.edit().putInt("CURRENT_TIMES_LEFT", 1).putLong("LAST_REFRESH_DATE_TIME", today - 2 * 86_400_000L).commit();
        TaskServiceStandIn.autoCommand("yylitemobile://Web/Features/1/Url/" + Uri.encode("https://page.example/act/auto.html"));

        MainActivity main = TestStart.fromLauncher();
        TestStart.protocolReady();
        TestStart.until(() -> AutoCommandJobTest.page(main) != null);
        assertEquals(1, stored.getInt("CURRENT_TIMES_LEFT", -1));
        assertEquals(today, stored.getLong("LAST_REFRESH_DATE_TIME", -1));
    }
}
