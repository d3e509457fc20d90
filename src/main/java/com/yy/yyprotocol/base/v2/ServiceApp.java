/*
 * Describes a client application by its ids, a unique name and a mutable current environment
 * value.
 */
package com.yy.yyprotocol.base.v2;

/**
 * 对应用的抽象
 */

public interface ServiceApp {

    int getAppId();

    /**
     * unique App Name
     */
    String getAppName();

    /**
     * 当前环境
     */
    int getCurrentEnvironment();

    void setCurrentEnvironment(int currentEnvironment);

    int getYYAppId();
}
