/*
 * Resolves a service's appId and YY appId by looking up its current environment code in two maps
 * supplied by the caller. setCurrentEnvironment picks the key that both getters read.
 * mCurrentEnvironment starts at 0, so lookups use entry 0 until the setter is called.
 */
package com.yy.lite.bizapiwrapper.yyprotocol.base.v2;

import com.yy.yyprotocol.base.v2.ServiceApp;

import java.util.Map;

public class DefaultServiceApp implements ServiceApp{

    /**
     * 当前环境变量
     */
    private int mCurrentEnvironment;

    /**
     * 不同环境下应用的appid映射关系
     */
    private Map<Integer, Integer> mEnvAppidMap;

    /**
     * 不同环境下应用的YYappid映射关系
     */
    private Map<Integer, Integer> mEnvYYAppidMap;

    /**
     * 业务名
     */
    private String mAppName;

    /**
     * Keeps the given map references, so later puts into those maps by the caller change the ids
     * returned here.
     */
    public DefaultServiceApp(Map<Integer, Integer> mEnvAppidMap, Map<Integer, Integer> mEnvYYAppidMap, String mAppName) {
        this.mEnvAppidMap = mEnvAppidMap;
        this.mEnvYYAppidMap = mEnvYYAppidMap;
        this.mAppName = mAppName;
    }

    @Override
    public int getYYAppId() {
        // The environment must be a key of the map: a missing entry gives null, and unboxing it to
        // int throws NullPointerException.
        return mEnvYYAppidMap.get(mCurrentEnvironment);
    }

    @Override
    public int getAppId() {
        return mEnvAppidMap.get(mCurrentEnvironment);
    }

    @Override
    public int getCurrentEnvironment() {
        return mCurrentEnvironment;
    }

    @Override
    public void setCurrentEnvironment(int mCurrentEnvironment) {
        this.mCurrentEnvironment = mCurrentEnvironment;
    }

    @Override
    public String getAppName() {
        return mAppName;
    }

    @Override
    public String toString() {
        // Lists only the appId map, not the YY map.
        return "DefaultServiceApp{" +
                "appName='" + mAppName + '\'' +
                ", currentEnvironment=" + mCurrentEnvironment +
                ", envAppidMap=" + mEnvAppidMap +
                '}';
    }

}
