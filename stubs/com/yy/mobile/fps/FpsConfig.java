// A stand-in for the maker's FPS (frame stall) monitor SDK: the settings of one monitoring run.
package com.yy.mobile.fps;

import android.content.Context;

public class FpsConfig {
    public final Context context;
    public final String appId;
    /** Names the trace file and the report that sends it. */
    public final String reportId;
    /** Size of the trace, in KB, at which it is sent. */
    public final int maxFile;
    /** Frames longer than this (ms) are pauses of the app, not stalls, and are not traced. */
    public final long maxTime;
    /** Frames at least this long (ms) are stalls and are traced. */
    public final long minTime;
    public final boolean debug;

    private FpsConfig(Builder b) {
        context = b.context;
        appId = b.appId;
        reportId = b.reportId;
        maxFile = b.maxFile;
        maxTime = b.maxTime;
        minTime = b.minTime;
        debug = b.debug;
    }

    public static class Builder {
        private Context context;
        private String appId = "";
        private String reportId = "";
        private int maxFile = 512;
        private long maxTime = 5000;
        private long minTime = 80;
        private boolean debug;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder reportId(String reportId) {
            this.reportId = reportId;
            return this;
        }

        public Builder maxFile(int maxFile) {
            this.maxFile = maxFile;
            return this;
        }

        public Builder maxTime(long maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public Builder minTime(long minTime) {
            this.minTime = minTime;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FpsConfig build() {
            return new FpsConfig(this);
        }
    }
}
