// Stand-in for the push SDK's http helper (com.yy.pushsvc.util.PushHttpUtil): a JSON POST over
// HttpURLConnection, answering status code, reason and body.
package com.yy.pushsvc.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushHttpUtil {
    public static class PushHttpResp {
        public int statusCode;
        public String reason = "";
        public String result = "";
    }

    /** Posts body as JSON; isTest only marks a test host in the log. */
    public static PushHttpResp post(String url, String body, boolean isTest) {
        PushHttpResp resp = new PushHttpResp();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.getBytes("UTF-8"));
            }
            resp.statusCode = conn.getResponseCode();
            resp.reason = conn.getResponseMessage() == null ? "" : conn.getResponseMessage();
            InputStream in = resp.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                in.close();
                resp.result = out.toString("UTF-8");
            }
        } catch (Exception e) {
            resp.statusCode = -1;
            resp.reason = String.valueOf(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
        PushLog.inst().log("PushHttpUtil.post " + (isTest ? "test " : "") + url + " -> " + resp.statusCode);
        return resp;
    }
}
