/*
 * Provides a lazily created shared settings object that resolves the service environment. Outside
 * debug builds it is always Product; in debug builds a Hiido first-start test flag forces Test,
 * otherwise a saved ordinal picks the constant.
 */
package com.yy.appbase.envsetting;

import com.yy.appbase.AppBase;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPrefUtils;
import com.yy.yylite.commonbase.hiido.HiidoStatisInit;

/**
 * 配置数据都只在BuildConfig.DEBUG情况下有效
 */
public class BaseEnvSettings extends AppBase.AppSettingsBase {
    public enum SvcSetting {
        Dev,
        Product,
        Test
    }

    protected static volatile BaseEnvSettings instance;

    /**
     * Creates the object under the class lock on first call; EnvSettings.getEnvSettings later
     * overwrites this shared field with an EnvSettings.
     */
    public static BaseEnvSettings getInstance() {
        synchronized (BaseEnvSettings.class) {
            if (null == instance) {
                synchronized (BaseEnvSettings.class) {
                    instance = new BaseEnvSettings();
                }
            }
        }
        return instance;
    }

    public boolean isDevOrTest() {
        // getSvcSetting returns Product outside debug builds, so this is true only in debug builds
        // with Dev or Test selected.
        return (RuntimeContext.isDebug && getInstance().getSvcSetting() == SvcSetting.Dev) || getInstance().getSvcSetting() == SvcSetting.Test;
    }

    public SvcSetting getSvcSetting() {
        if (RuntimeContext.isDebug) {
            if (HiidoStatisInit.ENABLE_HIIDO_FIRST_START_TEST) {
                return SvcSetting.Test;
            }
            int ordinal = SharedPrefUtils.getInt("ENV_SVC_SETTING",-1);
            if(ordinal>-1&&ordinal<SvcSetting.values().length){
                return SvcSetting.values()[ordinal];
            }
        }
        return SvcSetting.Product;
    }
}
