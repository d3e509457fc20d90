/*
 * Config business codes, each carrying the string that is sent as bssCode and used as the
 * controller's map key.
 */
package com.yy.yylite.unifyconfig;

/**
 * 配置BSS命令。
 */
public enum BssCode {

    /**
     * 基本配置
     */
    BASIC_CONFIG("yylite-base");

    private String code = "";

    BssCode(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
