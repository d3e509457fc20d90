/*
 * Holds configuration for initializing the statistics SDK, filled through a fluent Builder and
 * read back through getters. Builder setters return the same builder for chaining. build copies
 * every builder field, uid included, into a fresh instance created through the private no-argument
 * constructor.
 */
package com.yy.yylite.hiido;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yy.hiidostatis.api.StatisListener;
import com.yy.hiidostatis.defs.b.ActAdditionListener;

public class HiidoInitParam {
    private Context context;//上下文
    private String appkey;
    private String appId;
    private String fromChannel;
    private String version;
    private StatisListener statisListener;
    private ActAdditionListener actAdditionListener;
    private String testServer;
    /**
     * The true initializer does not survive build, which overwrites it with the builder's value;
     * that value is false unless isOpenCrashMonitor(true) was called.
     */
    private boolean isOpenCrashMonitor = true;
    /**
     * Stays 0 unless Builder.uid was set before build.
     */
    private long uid;

    private HiidoInitParam() {
    }

    private HiidoInitParam(Builder builder) {
        this.context = builder.context;
        this.appkey = builder.appkey;
        this.appId = builder.appId;
        this.fromChannel = builder.fromChannel;
        this.version = builder.version;
        this.statisListener = builder.statisListener;
        this.actAdditionListener = builder.actAdditionListener;
        this.testServer = builder.testServer;
        this.isOpenCrashMonitor = builder.isOpenCrashMonitor;
    }

    /**
     * Equivalent to new Builder(context); the context must be non-null because the builder
     * dereferences it at once.
     */
    public static Builder getBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppId() {
        return appId;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getVersion() {
        return version;
    }

    public StatisListener getStatisListener() {
        return statisListener;
    }

    public ActAdditionListener getActAdditionListener() {
        return actAdditionListener;
    }

    public String getTestServer() {
        return testServer;
    }

    public boolean isOpenCrashMonitor() {
        return isOpenCrashMonitor;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // Includes every field, so the context and listener objects appear through their own
        // toString.
        return "HiidoInitParam{" +
                "context=" + context +
                ", appkey='" + appkey + '\'' +
                ", appId='" + appId + '\'' +
                ", fromChannel='" + fromChannel + '\'' +
                ", version='" + version + '\'' +
                ", statisListener=" + statisListener +
                ", actAdditionListener=" + actAdditionListener +
                ", testServer='" + testServer + '\'' +
                ", isOpenCrashMonitor=" + isOpenCrashMonitor +
                ", uid=" + uid +
                '}';
    }

    /**
     * Mutable and unsynchronized. Each build call produces an independent snapshot, so the same
     * builder can be changed and built again without affecting earlier results.
     */
    public static class Builder {
        private final Context context;
        private String appkey;
        private String appId;
        private String fromChannel;
        private String version;
        private StatisListener statisListener;
        private ActAdditionListener actAdditionListener;
        private String testServer;
        /**
         * Defaults to false, unlike the matching field in the outer class.
         */
        private boolean isOpenCrashMonitor;
        private long uid;

        public Builder(@NonNull Context context) {
            // Stores the application context rather than the one passed in, so an activity handed
            // here is not retained by the builder or by the built param.
            this.context = context.getApplicationContext();
        }

        public Builder appkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder fromChannel(String fromChannel) {
            this.fromChannel = fromChannel;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder statisListener(StatisListener statisListener) {
            this.statisListener = statisListener;
            return this;
        }

        public Builder actAdditionListener(ActAdditionListener actAdditionListener) {
            this.actAdditionListener = actAdditionListener;
            return this;
        }

        public Builder testServer(String testServer) {
            this.testServer = testServer;
            return this;
        }

        public Builder isOpenCrashMonitor(boolean isOpenCrashMonitor) {
            this.isOpenCrashMonitor = isOpenCrashMonitor;
            return this;
        }

        public Builder uid(long uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Uses the no-argument constructor and assigns fields directly, so the uid set on the
         * builder is carried over.
         */
        public HiidoInitParam build() {
            HiidoInitParam param = new HiidoInitParam();
            param.context = this.context;
            param.appkey = this.appkey;
            param.appId = this.appId;
            param.fromChannel = this.fromChannel;
            param.version = this.version;
            param.statisListener = this.statisListener;
            param.actAdditionListener = this.actAdditionListener;
            param.testServer = this.testServer;
            param.isOpenCrashMonitor = this.isOpenCrashMonitor;
            param.uid = this.uid;
            return param;
        }
    }

}
