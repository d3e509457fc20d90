/*
 * Events built by buildEvent are grouped into a SessionMessage by recordSession, queued in the
 * shared static pending list, and taken out together by doReport, whose post sends them over
 * HttpURLConnection. All state is static, so every caller shares one queue, one target url and one
 * location, whether or not getInstance was called. Records can arrive from any thread while a
 * report is in flight, because the network work runs outside the queue's lock.
 */
package com.yy.sdk.report.handler;

import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.log.Logger;
import com.yy.sdk.report.entity.KeyValue;
import com.yy.sdk.report.entity.ReportProtoc;
import com.yy.sdk.report.util.ReportConstants;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Builds the reporters' events, keeps the recorded sessions until they are sent, and sends them:
 * doReport posts all of them as one DataPackage, gzipped (the url's "pbgzip"), to the report
 * server. What could not be sent stays for the next doReport.
 */
public class ReportManager {
    private static final String DEBUG_PREFS = "report_sdk";
    private static final String DEBUG_URL_KEY = "report_url";
    private static final int TIMEOUT_MS = 10000;

    private static ReportManager instance;
    /**
     * Guarded by synchronizing on the list itself; it holds sessions in record order.
     */
    private static final List<ReportProtoc.SessionMessage> pending = new ArrayList<ReportProtoc.SessionMessage>();
    /**
     * Volatile so that a url set by loadDebugConfig on one thread is seen by post on another.
     */
    private static volatile String reportUrl = ReportConstants.REPORT_URL;
    /**
     * An empty string means the location is unknown.
     */
    private static volatile String longitude = "";
    private static volatile String latitude = "";

    private final Context context;

    private ReportManager(Context context) {
        this.context = context;
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's. Only the first caller's context is
            // used; later ones are ignored.
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A debug set-up may send the reports to another server: the url kept under "report_url" in the
     * "report_sdk" preferences.
     */
    public static void loadDebugConfig(Context context) {
        String url = context.getSharedPreferences(DEBUG_PREFS, Context.MODE_PRIVATE).getString(DEBUG_URL_KEY, null);
        // A missing or empty value leaves the current url as it is.
        if (!TextUtils.isEmpty(url)) {
            reportUrl = url;
            Logger.debug("report url from debug config: %s", url);
        }
    }

    public static void setLongitude(String value) {
        // Null becomes "", so passing null turns the location extras off again.
        longitude = value == null ? "" : value;
    }

    public static void setLatitude(String value) {
        latitude = value == null ? "" : value;
    }

    /**
     * One event of the session: its id and description, the time since the session started (ms),
     * a count when positive, and the extra key-values (with the location once it is known).
     */
    public static ReportProtoc.Event buildEvent(ReportProtoc.SessionData session, Context context, String eventId,
            String eventDesc, long offsetMillis, int count, KeyValue... extras) {
        ReportProtoc.Event.EventBuilder builder = ReportProtoc.Event.newBuilder();
        builder.setDty(ReportConstants.EVENT_PATH);
        builder.setAct(session.getAct());
        builder.setSessionId(session.getSessionId());
        builder.setPro(session.getPro());
        builder.setGam(session.getGam());
        builder.setGse(session.getGse());
        // ati is the wall-clock time at which the event is built; dur below is the offset inside
        // the session.
        builder.setAti(String.valueOf(System.currentTimeMillis()));
        builder.setEid(eventId == null ? "" : eventId);
        if (eventDesc != null) {
            builder.setEidDesc(eventDesc);
        }
        builder.setDur(String.valueOf(offsetMillis));
        // A count of 0 or less leaves num unset.
        if (count > 0) {
            builder.setNum(String.valueOf(count));
        }
        if (extras != null) {
            for (KeyValue kv : extras) {
                // Null entries and null keys are skipped; a null value is sent as "" by keyValue.
                if (kv != null && kv.getKey() != null) {
                    builder.addExt(keyValue(kv.getKey(), kv.getValue()));
                }
            }
        }
        // Both coordinates are needed: with longitude set and latitude "", neither is added.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            builder.addExt(keyValue("longitude", longitude));
            builder.addExt(keyValue("latitude", latitude));
        }
        return builder.build();
    }

    private static ReportProtoc.KeyValue keyValue(String key, String value) {
        return ReportProtoc.KeyValue.newBuilder().setKey(key).setValue(value == null ? "" : value).build();
    }

    /** Keeps the events with the session they belong to, until doReport sends them. */
    public static void recordSession(ReportProtoc.SessionData session, ReportProtoc.Event... events) {
        ReportProtoc.SessionMessage.Builder builder = ReportProtoc.SessionMessage.newBuilder();
        builder.setSessionData(session);
        if (events != null) {
            for (ReportProtoc.Event event : events) {
                if (event != null) {
                    builder.addEvent(event);
                }
            }
        }
        // The message is built outside the lock; only the add holds the list's monitor.
        synchronized (pending) {
            pending.add(builder.build());
        }
    }

    /** Sends what is recorded; true when something was sent and the server took it. */
    public static boolean doReport() {
        List<ReportProtoc.SessionMessage> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return false;
            }
            // Copying and clearing under the lock lets the slow post run without holding it, so
            // records made meanwhile go into the emptied list.
            batch = new ArrayList<ReportProtoc.SessionMessage>(pending);
            pending.clear();
        }
        ReportProtoc.DataPackage.DataPackageBuilder builder = ReportProtoc.DataPackage.newBuilder();
        for (ReportProtoc.SessionMessage message : batch) {
            builder.addSessionMessage(message);
        }
        boolean sent = post(builder.build().toByteArray());
        if (!sent) {
            synchronized (pending) {
                // A failed batch goes back at the front to keep the oldest sessions first. For
                // example, with [A, B] taken and C recorded during the post, a failure leaves [A,
                // B, C].
                pending.addAll(0, batch);
            }
        }
        return sent;
    }

    private static boolean post(byte[] body) {
        HttpURLConnection connection = null;
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            gzip.write(body);
            // Closing the gzip stream writes its trailer; reading zipped before this would give an
            // incomplete body.
            gzip.close();
            connection = (HttpURLConnection) new URL(reportUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Content-Encoding", "gzip");
            OutputStream out = connection.getOutputStream();
            out.write(zipped.toByteArray());
            out.close();
            int code = connection.getResponseCode();
            Logger.debug("report sent, status %d", code);
            // Only status 200 counts as sent; a 204 or 500 returns false, so doReport requeues the
            // batch.
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.error("report failed: %s", e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
