/*
 * A mutable holder for launch settings: a mode and a retry count, both starting at 1, a source
 * string, and an extras Bundle that starts empty rather than null.
 */
package com.yy.yylite.startup;

import android.os.Bundle;

public class LaunchParams {
    /// 等级
    private int mode = 1;

    /// 重试次数
    private int retryCount = 1;

    private String source = "dafault";

    /// 扩展数据
    private Bundle extras = new Bundle();

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRetryCount(int cnt) {
        this.retryCount = cnt;
    }

    public int getRetryCount(int cnt) {
        return retryCount;
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int m) {
        this.mode = m;
    }

    /**
     * Replaces the Bundle reference instead of merging into the existing one.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
