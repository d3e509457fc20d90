package com.yy.sdk.crashreport.anr;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Samples the main thread's stack every interval (ms) on a background thread and keeps the samples
 * of the last {@link #KEEP_MS} ms, so an ANR report can show what the main thread was doing.
 */
public class StackTraceCollector {
    private static final long KEEP_MS = 30 * 1000;
    private static final StackTraceCollector INSTANCE = new StackTraceCollector();

    private final LinkedList<Sample> samples = new LinkedList<>();
    private volatile long interval = 1000;
    private Thread sampler;

    private static final class Sample {
        final long time;
        final String stack;

        Sample(long time, String stack) {
            this.time = time;
            this.stack = stack;
        }
    }

    public static StackTraceCollector getInstance() {
        return INSTANCE;
    }

    /** Sets the sampling interval and starts sampling if it has not started. */
    public synchronized void setInterval(long interval) {
        this.interval = Math.max(100, interval);
        if (sampler == null) {
            sampler = new Thread(this::loop, "crash-stack-sampler");
            sampler.setDaemon(true);
            sampler.start();
        }
    }

    /** The samples taken between from and to (ms since epoch), oldest first. */
    public synchronized StringBuffer getStackTraces(long from, long to) {
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        for (Sample s : samples) {
            if (s.time >= from && s.time <= to) {
                sb.append(fmt.format(new Date(s.time))).append('\n').append(s.stack).append('\n');
            }
        }
        return sb;
    }

    private void loop() {
        Thread main = Looper.getMainLooper().getThread();
        while (true) {
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement e : main.getStackTrace()) {
                stack.append("\tat ").append(e).append('\n');
            }
            long now = System.currentTimeMillis();
            synchronized (this) {
                samples.add(new Sample(now, stack.toString()));
                Iterator<Sample> it = samples.iterator();
                while (it.hasNext() && it.next().time < now - KEEP_MS) {
                    it.remove();
                }
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
