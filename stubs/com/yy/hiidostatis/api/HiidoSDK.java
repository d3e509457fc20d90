// Stand-in for the statistics SDK's entry point (com.yy.hiidostatis.api.HiidoSDK). Each report (act +
// fields) is appended as one line to files/hiido/reports.log of the app, the
// place of the SDK's upload queue; reports made before init wait in memory and are written on init.
package com.yy.hiidostatis.api;

import android.content.Context;
import android.util.Log;

import com.yy.hiidostatis.defs.StatisInstance;
import com.yy.hiidostatis.defs.b.ActAdditionListener;
import com.yy.hiidostatis.defs.obj.Property;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HiidoSDK {
    private static final String TAG = "HiidoSDK";
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    /** The SDK's options. */
    public static class Options {
        /** Back end: 1 the product one, 0 the test server in testServer. */
        public int backEnd = 1;
        /** Test server address. */
        public String testServer;
        /** Crash monitor on. */
        public boolean crashMonitorOn = true;
        /** Report the app list. */
        public boolean appListReportOn = true;
        private boolean oaidOpen = true;
        private boolean foregroundReport;
        private Object executor;
        private long expireSeconds = 24 * 3600L;

        /** Resets the options to their defaults. */
        public void reset() {
            backEnd = 1;
            testServer = null;
            crashMonitorOn = true;
            appListReportOn = true;
            oaidOpen = true;
        }

        public void setOaidOpen(boolean oaidOpen) { this.oaidOpen = oaidOpen; }

        public void setExecutor(Object executor) { this.executor = executor; }

        public void setForegroundReport(boolean foregroundReport) { this.foregroundReport = foregroundReport; }

        /** Seconds after which a report not sent yet is dropped. */
        public long getExpireSeconds() { return expireSeconds; }
    }

    private Options options = new Options();
    private Context context;
    private StatisOption appOptions;
    private StatisListener listener;
    private ActAdditionListener actAddition;
    private String pushToken;
    private boolean imeiAllowed;
    private boolean policyAnswered;
    private final List<String> pending = new ArrayList<>();

    public static HiidoSDK instance() { return INSTANCE; }


    public synchronized void setOptions(Options options) { if (options != null) this.options = options; }

    public synchronized Options getOptions() { return options; }

    /** Starts the SDK for the app: later reports carry appOptions' key, channel and version. */
    public void init(Context context, StatisOption appOptions, StatisListener listener) {
        List<String> toWrite;
        synchronized (this) {
            this.context = context == null ? null : context.getApplicationContext();
            if (this.context == null) this.context = context;
            this.appOptions = appOptions;
            this.listener = listener;
            toWrite = new ArrayList<>(pending);
            pending.clear();
        }
        for (String line : toWrite) write(line);
    }

    public synchronized Context getContext() { return context; }

    public synchronized void setActAdditionListener(ActAdditionListener actAddition) { this.actAddition = actAddition; }

    /** Reports the app run (start) to the back end. */
    public void reportAppRun(Context context) {
        StatisContent c = new StatisContent();
        reportContent("apprun", c);
    }

    /** Reports the push token of this device. */
    public void reportPushToken(String token) {
        synchronized (this) { pushToken = token; }
        if (token == null || token.isEmpty()) return;
        StatisContent c = new StatisContent();
        c.put("token", token);
        reportContent("pushtoken", c);
    }

    /** The privacy policy was answered: the SDK may collect device info. */
    public synchronized void setPolicyAnswered(boolean answered) { policyAnswered = answered; }

    /** The phone-state permission was answered: device ids may be read again. */
    public synchronized void allowImei() { imeiAllowed = true; }

    /** Reports the device info again now that it can be read. */
    public void reportDeviceInfo() {
        StatisContent c = new StatisContent();
        reportContent("deviceinfo", c);
    }

    /** Reports content under an act, at once. */
    public void reportContentAtOnce(String act, StatisContent content) { report(act, content, null); }

    /** Reports content under an act. */
    public void reportContent(String act, StatisContent content) { report(act, content, null); }

    /** Reports one event (id and label) of a user. */
    public void reportTimesEvent(long uid, String eventId, String label) { reportTimesEvent(uid, eventId, label, null); }

    /** Reports one event (id and label) of a user with extra properties. */
    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        StatisContent c = new StatisContent();
        c.put("uid", uid);
        c.put("eid", eventId);
        c.put("label", label);
        report("event", c, property);
    }

    /** Reports a request's return code and time (metrics). */
    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        StatisContent c = new StatisContent();
        c.put("scode", scode);
        c.put("uri", uri);
        c.put("tmcost", timeConsumption);
        c.put("code", code);
        report("metrics", c, null);
    }

    /** Reports a counter (metrics). */
    public void reportCount(int scode, String uri, String countName, long count) {
        StatisContent c = new StatisContent();
        c.put("scode", scode);
        c.put("uri", uri);
        c.put("countName", countName);
        c.put("count", count);
        report("metrics", c, null);
    }

    /** A further reporting instance of its own (for a module with another app key). */
    public StatisInstance newStatisInstance() { return new StatisInstance(); }

    private void report(String act, StatisContent content, Property property) {
        StringBuilder line = new StringBuilder(act == null ? "" : act).append('\t');
        Context ctx;
        synchronized (this) {
            ctx = context;
            if (appOptions != null) {
                line.append("appkey=").append(appOptions.getAppkey())
                        .append("&from=").append(appOptions.getFrom())
                        .append("&ver=").append(appOptions.getVer()).append('&');
            }
            if (listener != null) line.append("cuid=").append(listener.getCurrentUid()).append('&');
        }
        line.append(content == null ? "" : content.toString());
        if (actAddition != null && act != null && act.equals(actAddition.getAct())) {
            StatisContent extra = actAddition.getContent();
            if (extra != null && !extra.getContent().isEmpty()) line.append('&').append(extra);
        }
        if (property != null) {
            for (Map.Entry<String, String> e : property.getValues().entrySet()) {
                line.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        if (ctx == null) {
            synchronized (this) { pending.add(line.toString()); }
            return;
        }
        write(line.toString());
    }

    private void write(String line) {
        Context ctx = getContext();
        if (ctx == null) return;
        File dir = new File(ctx.getFilesDir(), "hiido");
        synchronized (HiidoSDK.class) {
            if (!dir.exists() && !dir.mkdirs()) return;
            try (FileWriter w = new FileWriter(new File(dir, "reports.log"), true)) {
                w.write(line.replace('\n', ' '));
                w.write('\n');
            } catch (IOException e) {
                Log.w(TAG, "write report failed", e);
            }
        }
    }
}
