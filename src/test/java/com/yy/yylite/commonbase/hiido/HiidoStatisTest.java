package com.yy.yylite.commonbase.hiido;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.yy.base.env.RuntimeContext;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.TestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Job 31: statistics events reach the reporting SDK. */
@RunWith(RobolectricTestRunner.class)
public class HiidoStatisTest {

    @Before
    public void setUp() throws Exception {
        TestStart.apis();
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        RuntimeContext.sAppid = "yylite";
        RuntimeContext.sVersion = "5.9.3";
        RuntimeContext.sPackageName = app.getPackageName();
        HiidoStatisInit.INSTANCE.iniHiidoSdk(true);
    }

    private static List<String> reports() throws Exception {
        Context sdkContext = HiidoSDK.fpn().fqf();
        File log = new File(sdkContext.getFilesDir(), "hiido/reports.log");
        return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
    }

    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    @Test
    public void eventIsReportedWithItsPropertiesAndAppKey() throws Exception {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("56001").label("0001").put("key1", 7).uid(42));

        String line = last(reports());
        assertTrue(line, line.startsWith("event\t"));
        assertTrue(line, line.contains("appkey=" + HiidoUtils.getHiidoAppkey()));
        assertTrue(line, line.contains("uid=42&eid=56001&label=0001"));
        assertTrue(line, line.contains("key1=7"));
    }

    @Test
    public void interceptorChangesOnlyTheEventsItWants() throws Exception {
        HiidoEventInterceptor.INSTANCE.addEventInterceptor(new HiidoEventInterceptor.EventInterceptor() {
            @Override
            public boolean needIntercept(HiidoEvent event) {
                return "50001".equals(event.getEventId()) && "0002".equals(event.getLabel());
            }

            @Override
            public void intercept(HiidoEvent event) {
                event.put("key22", "0");
            }
        });

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50001").label("0002"));
        assertTrue(last(reports()).contains("key22=0"));

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50001").label("0003"));
        assertTrue(!last(reports()).contains("key22"));
    }

    @Test
    public void contentGoesUnderItsAct() throws Exception {
        StatisContent content = new StatisContent();
        content.put("act", "yylitelaunch");
        content.put("cost", 120L);
        HiidoStatis.reportContent(content);

        String line = last(reports());
        assertTrue(line, line.startsWith("yylitelaunch\t"));
        assertTrue(line, line.contains("cost=120"));
    }

}
