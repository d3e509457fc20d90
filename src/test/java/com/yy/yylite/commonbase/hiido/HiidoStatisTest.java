package com.yy.yylite.commonbase.hiido;

import static org.junit.Assert.assertTrue;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The statistics' rules once the program has started: an event goes with the app key, its user
 * and properties; the policy's interceptor marks a list exposure (50001/0002) with the policy's
 * answer (key22: 0, agreed at the start) and no other event; a content report goes under its act.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class HiidoStatisTest {

    /** The report of the statistics SDK's log that holds the text, or "" while there is none. */
    private static String report(String text) {
        try {
            for (String line : Files.readAllLines(new File(HiidoSDK.instance().getContext().getFilesDir(), "hiido/reports.log").toPath(),
                    StandardCharsets.UTF_8)) {
                if (line.contains(text)) {
                    return line;
                }
            }
            return "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePolicysMarkGoesOnExposuresOnlyAndContentUnderItsAct() {
        TestStart.fromLauncher();

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50001").label("0002").put("key1", 7).uid(42));
        String exposure = report("uid=42&eid=50001&label=0002");
        assertTrue(exposure, exposure.startsWith("event\t") && exposure.contains("appkey=" + HiidoUtils.getHiidoAppkey()));
        assertTrue(exposure, exposure.contains("key1=7") && exposure.contains("key22=0"));

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50001").label("0003").uid(43));
        String other = report("uid=43&eid=50001&label=0003");
        assertTrue(other, other.startsWith("event\t") && !other.contains("key22"));

        StatisContent content = new StatisContent();
        content.put("act", "yylitelaunch");
        content.put("cost", 120L);
        HiidoStatis.reportContent(content);
        assertTrue(report("yylitelaunch\t").contains("cost=120"));
    }
}
