/*
 * Holds the process-wide environment singleton and chooses the service environment (Dev, Product
 * or Test). The choice comes from a persisted setting flag, and it is read only in debuggable
 * builds.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.lite.bizapiwrapper.appbase.SettingFlagKeys;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;

public class BaseEnvSettings extends SettingFlagKeys.EnvSettingsKeys {

    /**
     * Shared with EnvSettings.instance, which may replace this object with a subclass instance.
     * Volatile so the double-checked creation publishes a fully built object.
     */
    protected volatile static BaseEnvSettings mEnv = null;

    /**
     * Creates a plain BaseEnvSettings lazily. If EnvSettings.instance has already run, this
     * returns that subclass object.
     */
    public static BaseEnvSettings instance() {
        if (mEnv == null) {
            synchronized (BaseEnvSettings.class) {
                if (mEnv == null) {
                    synchronized (BaseEnvSettings.class) {
                        mEnv = new BaseEnvSettings();
                    }
                }
            }
        }
        return mEnv;
    }

    /**
     * getSvcSetting yields Product in non-debuggable builds, so this returns true only in a
     * debuggable build set to Dev or Test.
     */
    public boolean shouldUseTestEnv() {
        if ((RuntimeContext.sIsDebuggable && BaseEnvSettings.instance().getSvcSetting() == SvcSetting.Dev)
                || BaseEnvSettings.instance().getSvcSetting() == SvcSetting.Test)
            return true;
        else
            return false;
    }

    public enum SvcSetting {
        Dev,
        Product,
        Test
    }

    /**
     * A stored index maps by ordinal (0 Dev, 1 Product, 2 Test), so reordering the enum changes
     * what saved values mean. A missing or out-of-range index falls back to Product.
     */
    public SvcSetting getSvcSetting() {
        if (RuntimeContext.sIsDebuggable) {
            if (HiidoStatisInit.ENABLE_HIIDO_FIRST_START_TEST) {
                return SvcSetting.Test;
            }
            int index = SettingFlags.getIntValue("ENV_SVC_SETTING", -1);
            if (index > -1 && index < SvcSetting.values().length) {
                return SvcSetting.values()[index];
            }
        }
        return SvcSetting.Product;
    }
}
