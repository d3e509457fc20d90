package com.yy.sdk.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.duowan.gamecenter.pluginlib.GamePageJobTest;
import com.yy.sdk.report.entity.ReportProtoc;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.MainActivity;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.report.ReportServer;

/**
 * Job 31 (the report SDK) from the program's start: a page starts the game center through the
 * bridge; the game center sets its statistics' reporter up (ReporterFactory) and reports the plugin
 * pull-up, which goes with its session to the report server (its stand-in, which the SDK's debug
 * setting points at).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ReportServerTest {

    /** The first session message that holds an event of that id, or null. */
    private static ReportProtoc.SessionMessage sessionOf(ReportServer server, String eventId) {
        for (ReportProtoc.SessionMessage message : server.sessions()) {
            for (ReportProtoc.Event event : message.getEventList()) {
                if (event.getEid().equals(eventId)) {
                    return message;
                }
            }
        }
        return null;
    }

    @Test
    public void theGameCentersPullUpReachesTheReportServer() throws Exception {
        MainActivity main = TestStart.fromLauncher();
        ReportServer server = ReportServer.start();
        main.getSharedPreferences("report_sdk", Context.MODE_PRIVATE).edit().putString("report_url", server.url()).commit();

        GamePageJobTest.openPage(main).invoke("ui", "startGameCenter", "{}", "onPlugin");
        TestStart.until(() -> sessionOf(server, "click/quit/game3") != null);
        server.stop();
        ReportProtoc.SessionMessage session = sessionOf(server, "click/quit/game3");
        ReportProtoc.Event event = session.getEventList().stream().filter(e -> e.getEid().equals("click/quit/game3")).findFirst().get();
        assertEquals("点击/退出弹窗/进入游戏3", event.getEidDesc());
        assertEquals("yy", session.getSessionData().getCha());
        assertEquals("pas", session.getSessionData().getAct());
        assertEquals(session.getSessionData().getSessionId(), event.getSessionId());
    }
}
