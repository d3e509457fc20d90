/*
 * Carries the parameters handed over at initialization: the Android context, app and scene ids,
 * the test-environment flag, names, version and a CompatParam. Every field but libPath and logPath
 * is final and set once in the constructor. The two paths start as empty strings and change only
 * through their setters after construction. Equality and hashing use only the two ids, the flag
 * and the two names.
 */
package tv.athena.live.streambase.model;

import android.content.Context;

/**
 * 初始化参数.
 */
public class InitParams2 {

    /**
     * 上下文
     */
    public final Context appContext;
    /**
     * 应用 ID ，目前业务使用的，前端业务语义化的。
     */
    public final int appId;
    /**
     * 场景 ID， 标示这个业务的场景。
     */
    public final int sceneId;
    /**
     * 是不是使用测试环境,内部测试的时候设备的使用测试环境。
     */
    public final boolean isTestEnv;
    /**
     * 上层业务的appname.
     */
    public final String appName;
    /**
     * 上层业务的businessname.
     */
    public final String businessName;
    /**
     * version.
     */
    public final String version;
    /**
     * compatParam.
     */
    public final CompatParam compatParam;
    /**
     * 库的全路径
     */
    public String libPath = "";
    /**
     * 日志的目录
     */
    public String logPath = "";

    /**
     * @param appContext   上下文
     * @param appId        用户分配的ID
     * @param sceneId      sceneId，用来区分业务
     * @param isTestEnv    是不是使用测试环境
     * @param appName      应用名字
     * @param businessName businessName
     * @param version      version
     * @param compatParam  兼容参数
     */
    public InitParams2(Context appContext, int appId, int sceneId, boolean isTestEnv, String appName, String businessName, String version, CompatParam compatParam) {
        // Values are stored as given, with no null checks or copying, so compatParam stays shared
        // with the caller and its public fields can still change.
        this.appContext = appContext;
        this.appId = appId;
        this.sceneId = sceneId;
        this.isTestEnv = isTestEnv;
        this.appName = appName;
        this.businessName = businessName;
        this.version = version;
        this.compatParam = compatParam;
    }

    /**
     * 设置lib的路径
     *
     * @param libPath lib的路径
     */
    public void setLibPath(String libPath) {
        this.libPath = libPath;
    }

    /**
     * 设置log的路径
     *
     * @param logPath log的路径
     */
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InitParams2 that = (InitParams2) o;

        // Context, version, compatParam and both paths are ignored, so two instances with
        // different log paths compare equal.
        if (appId != that.appId) return false;
        if (sceneId != that.sceneId) return false;
        if (isTestEnv != that.isTestEnv) return false;
        if (appName != null ? !appName.equals(that.appName) : that.appName != null)
            return false;
        return businessName != null ? businessName.equals(that.businessName) : that.businessName == null;

    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiplier of 31, a null name
        // counting as 0, so equal objects always hash alike.
        int result = appId;
        result = 31 * result + sceneId;
        result = 31 * result + (isTestEnv ? 1 : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (businessName != null ? businessName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals, the text includes appContext's own toString, the version, both paths and
        // compatParam.
        return "YLKInitParams{" +
                "appContext=" + appContext +
                ", appId=" + appId +
                ", sceneId=" + sceneId +
                ", isTestEnv=" + isTestEnv +
                ", appName='" + appName + '\'' +
                ", businessName='" + businessName + '\'' +
                ", version='" + version + '\'' +
                ", libPath='" + libPath + '\'' +
                ", logPath='" + logPath + '\'' +
                ", compatParam=" + compatParam +
                '}';
    }
}
