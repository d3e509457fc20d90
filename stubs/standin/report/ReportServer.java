// Stand-in for the report SDK's statistics server (com.yy.sdk.report, ReportConstants.REPORT_URL, not
// reachable here): a small HTTP server on loopback that takes the SDK's reports, a gzipped
// DataPackage posted to /data.do, keeps each session message of a package it can read and answers
// 200, and 400 for a body that is no report. The SDK's debug setting ("report_url" in its
// "report_sdk" preferences) points the reports at it.
package standin.report;

import com.sun.net.httpserver.HttpServer;
import com.yy.sdk.report.entity.ReportProtoc;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class ReportServer {
    private final HttpServer mServer;
    private final List<ReportProtoc.SessionMessage> mSessions = new CopyOnWriteArrayList<>();

    private ReportServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/data.do", exchange -> {
            int status = 200;
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                mSessions.addAll(ReportProtoc.DataPackage.parseFrom(in.readAllBytes()).getSessionMessageList());
            } catch (IOException | RuntimeException e) {
                status = 400;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        mServer.start();
    }

    /** Starts a server on a free loopback port. */
    public static ReportServer start() throws IOException {
        return new ReportServer();
    }

    /** The url the SDK posts its reports to. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/data.do";
    }

    /** The session messages of the reports taken so far, in the order they came. */
    public List<ReportProtoc.SessionMessage> sessions() {
        return mSessions;
    }

    public void stop() {
        mServer.stop(0);
    }
}
