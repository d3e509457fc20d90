/*
 * Base type for one business config block: each subclass names its BssCode and parses the config
 * and extend maps, a call marked for a worker thread.
 */
package com.yy.yylite.unifyconfig.data;

import androidx.annotation.WorkerThread;

import com.yy.yylite.unifyconfig.BssCode;

import java.util.Map;

public abstract class ConfigData {

    /**
     * 获取配置BSS枚举
     */
    public abstract BssCode getConfigCode();

    /**
     * 解析配置回包
     */
    @WorkerThread
    public abstract void parseConfig(Map<String,String> configs, Map<String,String> extend);

    /**
     * Equality and hash depend only on the code, so instances with the same code count as one in
     * sets and map keys.
     */
    @SuppressWarnings("all")
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConfigData)) {
            return false;
        }
        return getConfigCode() == ((ConfigData) obj).getConfigCode();
    }

    @Override public int hashCode() {
        if(getConfigCode() != null) {
            return getConfigCode().hashCode() * 31;
        } else {
            return super.hashCode();
        }
    }
}
