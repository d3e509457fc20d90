/*
 * Lists the URI environments, each with its own mutable index and data domains, and resolves the
 * active one from a stored flag. Enum constants are single instances, so any domain set on a
 * constant is seen process-wide.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;

public enum EnvUriSetting {
    /**
     * 开发环境
     */
    Dev,
    /**
     * 正式环境
     */
    Product,
    /**
     * 测试环境
     */
    Test;

    /**
     * Process-wide app type string, defaulting to "speed", read and replaced through the static
     * accessors.
     */
    private static String sUriAppType = "speed";


    /**
     * Resolves in the same way as BaseEnvSettings.getSvcSetting, but reads ENV_URI_SETTING.
     * Non-debuggable builds always get Product.
     */
    public static EnvUriSetting getUriSetting() {
        if (RuntimeContext.sIsDebuggable) {
            if (HiidoStatisInit.ENABLE_HIIDO_FIRST_START_TEST) {
                return Test;
            }
            int index = SettingFlags.getIntValue("ENV_URI_SETTING", -1);
            if (index > -1 && index < EnvUriSetting.values().length) {
                return EnvUriSetting.values()[index];
            }
        }

        return Product;
    }

    /**
     * Marker annotation with no members; it places no compile-time check on the strings it tags.
     */
    public @interface UriAppType {
    }

    @UriAppType
    public static String getUriAppType() {
        return sUriAppType;
    }


    public static void setUriAppType(@UriAppType String appType) {
        EnvUriSetting.sUriAppType = appType;
    }

    /**
     * Both domains start at the production host until EnvSettings.init or a setter replaces them.
     */
    private String mIdxDomain = "app.3g.yy.com";
    private String mDataDomain = "app.3g.yy.com";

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
        mDataDomain = dataDomain;
    }
}
