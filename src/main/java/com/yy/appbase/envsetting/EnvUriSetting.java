/*
 * Lists the server environments, each constant holding its own mutable index and data domains.
 * getUriSetting picks the active one from a debug-only preference, with a test flag taking
 * priority, and otherwise returns Product. One static app-type string, default "speed", is shared
 * by all constants.
 */
package com.yy.appbase.envsetting;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPrefUtils;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;

/**
 * 链接服务器选择
 */
public enum EnvUriSetting {
    Dev, // 开发环境
    Product, // 正式环境
    Test; // 测试环境

    private static String sUriAppType = "speed";

    EnvUriSetting() {
    }

    /**
     * Enum constants are single shared instances, so these setters change the domain for every
     * user of that constant.
     */
    private String mIdxDomain = "app.3g.yy.com";

    private String mDataDomain = "app.3g.yy.com";

    public static EnvUriSetting getUriSetting() {
        if (RuntimeContext.isDebug) {
            if (HiidoStatisInit.ENABLE_HIIDO_FIRST_START_TEST) {
                return Test;
            }
            // An unset or out-of-range saved ordinal falls through to Product.
            int ordianl = SharedPrefUtils.getInt("ENV_URI_SETTING", -1);
            if (ordianl > -1 && ordianl < values().length) {
                return EnvUriSetting.values()[ordianl];
            }
        }
        return Product;
    }

    public static String getUriAppType() {
        return sUriAppType;
    }

    public static void setUriAppType(String uriAppType) {
        sUriAppType = uriAppType;
    }

    public @interface UriAppType {
    }


    public String getIdxDomain() {
        return mIdxDomain;
    }

    public void setIdxDomain(String idxDomain) {
        mIdxDomain = idxDomain;
    }

    public String getDataDomain() {
        return mDataDomain;
    }

    public void setDataDomain(String dataDomain) {
        this.mDataDomain = dataDomain;
    }
}
