/*
 * Holds log settings (process tag, per-file and cache size limits, log directory, encryption flag)
 * and lets them cross process boundaries as a Parcelable. getDefault builds the usual
 * configuration, and the Parcel constructor rebuilds an instance from writeToParcel output.
 */
package com.yy.pushsvc.log;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.yy.pushsvc.util.YYPushConsts;

import java.io.File;

public class LogConfig implements Parcelable {
    /**
     * Android uses this creator to rebuild LogConfig objects and arrays read from a Parcel.
     */
    public static final Creator<LogConfig> CREATOR = new Creator<LogConfig>() {
        @Override
        public LogConfig createFromParcel(Parcel source) {
            return new LogConfig(source);
        }

        @Override
        public LogConfig[] newArray(int size) {
            return new LogConfig[size];
        }
    };
    /**
     * The L makes (100 * 1024) * 1024L a long multiplication, giving 104,857,600 bytes.
     */
    public static final long DEFAULT_CACHE_MAXSIZE = 100 * 1024 * 1024L;
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes.
     */
    public static final int DEFAULT_SINGLE_MAXSIZE = 4 * 1024 * 1024;
    private String processTag;
    private int singleMaxSize;
    private long cacheMaxSize;
    private String logpath;
    private boolean isNeedEncrypt;

    public String getProcessTag() {
        return processTag;
    }

    public LogConfig(String processTag, int singleMaxSize, long cacheMaxSize, String logpath, boolean isNeedEncrypt) {
        this.processTag = processTag;
        this.singleMaxSize = singleMaxSize;
        this.cacheMaxSize = cacheMaxSize;
        this.logpath = logpath;
        this.isNeedEncrypt = isNeedEncrypt;
    }

    public boolean isNeedEncrypt() {
        return isNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        isNeedEncrypt = needEncrypt;
    }

    public void setProcessTag(String processTag) {
        this.processTag = processTag;
    }

    public int getSingleMaxSize() {
        return singleMaxSize;
    }

    public void setSingleMaxSize(int singleMaxSize) {
        this.singleMaxSize = singleMaxSize;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public void setCacheMaxSize(long cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
    }

    public String getLogpath() {
        return logpath;
    }

    public void setLogpath(String logpath) {
        this.logpath = logpath;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one without the
     * other corrupts every later field.
     */
    protected LogConfig(Parcel in) {
        this.processTag = in.readString();
        this.singleMaxSize = in.readInt();
        this.cacheMaxSize = in.readLong();
        this.logpath = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        this.isNeedEncrypt = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.processTag);
        dest.writeInt(this.singleMaxSize);
        dest.writeLong(this.cacheMaxSize);
        dest.writeString(this.logpath);
        dest.writeByte((byte) (this.isNeedEncrypt ? 1 : 0));
    }

    @Override
    public String toString() {
        return "LogConfig{" +
                "processTag='" + processTag + '\'' +
                ", singleMaxSize=" + singleMaxSize +
                ", cacheMaxSize=" + cacheMaxSize +
                ", logpath='" + logpath + '\'' +
                ", isNeedEncrypt=" + isNeedEncrypt +
                '}';
    }

    /**
     * Uses tag "PushLog", the default size limits and encryption on; the path joins the external
     * storage directory, the push identification and the package name with separators, e.g.
     * <storage>/<id>/<package>.
     */
    public static LogConfig getDefault(Context context) {
        LogConfig logConfig = new LogConfig(
                "PushLog",
                DEFAULT_SINGLE_MAXSIZE,
                DEFAULT_CACHE_MAXSIZE,
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + YYPushConsts.getPushIdentification() + File.separator + context.getPackageName(),
                true);
        return logConfig;
    }
}
