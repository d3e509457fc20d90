/*
 * Adds a broadcast environment, a URI environment and a Hiido flag, all kept in shared preferences
 * and honored only in debug builds. initDomains sets the Dev and Test domains, then pushes the
 * chosen URI environment to the network, HTTP and channel appliers; setUriSetting repeats that
 * push after saving. The service and broadcast setters save an ordinal and report it to one
 * optional listener together with the matching protocol key.
 */
package com.yy.appbase.envsetting;

import com.yy.appbase.AppConstants;
import com.yy.appbase.envsetting.applier.ChannelUriApplier;
import com.yy.appbase.envsetting.applier.NetworkUriApplier;
import com.yy.appbase.envsetting.applier.HttpUriApplier;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SharedPrefUtils;
import com.yy.yylite.common.DebugLog;
import com.yy.yyprotocol.impl.svc.broadcast.env.BroadcastConfig;
import com.yy.yyprotocol.base.key.ProtocolKey;
import com.yy.yyprotocol.ProtocolConfig;

/**
 * 配置数据都只在BuildConfig.DEBUG情况下有效
 */
public class EnvSettings extends BaseEnvSettings {
    /**
     * Protocol keys handed to the listener so it can tell which setting changed.
     */
    public static final ProtocolKey SVC_SETTING_KEY = ProtocolConfig.SVC_TYPE_KEY;
    public static final ProtocolKey SVC_BROADCAST_SETTING_KEY = BroadcastConfig.BROADCAST_TYPE_KEY;

    public interface SettingChangeListener {
        void onSettingChanged(ProtocolKey key, int val);
    }

    private SettingChangeListener listener;

    public enum SvcBroadCastSetting {
        Dev,
        Product,
        Test
    }

    /**
     * Replaces the shared instance when it is null or a plain BaseEnvSettings, so both accessors
     * then return this subclass; objects handed out earlier stay separate.
     */
    public static EnvSettings getEnvSettings() {
        synchronized (EnvSettings.class) {
            if (null == instance || !(instance instanceof EnvSettings)) {
                synchronized (EnvSettings.class) {
                    instance = new EnvSettings();
                }
            }
        }
        return (EnvSettings) instance;
    }

    @DebugLog
    public void initDomains() {
        EnvUriSetting.Dev.setIdxDomain("apptest.3g.yy.com");
        EnvUriSetting.Dev.setDataDomain("apptest.3g.yy.com");

        EnvUriSetting.Test.setIdxDomain("apptest.3g.yy.com");
        EnvUriSetting.Test.setDataDomain("apptest.3g.yy.com");

        if (RuntimeContext.isDebug) {
            // Restores the saved service type before the appliers run, falling back to
            // AppConstants.DEFAULT_SVC_TYPE.
            ProtocolConfig.setSvcType(SharedPrefUtils.getInt("svc_type_dev_save", AppConstants.DEFAULT_SVC_TYPE));
            applyUriSetting(getUriSetting());
            recordSettingName(getUriSetting());
        } else {
            // Release builds ignore any saved choice and always apply Product.
            applyUriSetting(EnvUriSetting.Product);
            recordSettingName(EnvUriSetting.Product);
            EnvUriSetting.Product.setIdxDomain("app.3g.yy.com");
            EnvUriSetting.Product.setDataDomain("app.3g.yy.com");
        }
    }

    /**
     * Order is network, then HTTP, then channel URIs.
     */
    private void applyUriSetting(EnvUriSetting setting) {
        NetworkUriApplier.applyNetworkUri(setting);
        HttpUriApplier.applyHttpUri(setting);
        ChannelUriApplier.applyChannelUri(setting);
    }

    /**
     * 记录当前环境名
     */
    private void recordSettingName(EnvUriSetting setting) {
        EnvNameHolder envNameHolder = new EnvNameHolder();
        if (setting == EnvUriSetting.Dev) {
            envNameHolder.envName = "Dev";
        } else if (setting == EnvUriSetting.Product) {
            envNameHolder.envName = "Product";
        } else if (setting == EnvUriSetting.Test) {
            envNameHolder.envName = "Test";
        }
    }

    public void setListener(SettingChangeListener listener) {
        this.listener = listener;
    }

    public SvcBroadCastSetting getSvcBroadCastSetting() {
        if (RuntimeContext.isDebug) {
            int ordinal = SharedPrefUtils.getInt("ENV_SVC_BROADCAST_SETTING",-1);
            // The bound uses SvcSetting's length; both enums have three constants, so the index
            // stays within SvcBroadCastSetting.values().
            if(ordinal>-1&&ordinal<BaseEnvSettings.SvcSetting.values().length) {
                return SvcBroadCastSetting.values()[ordinal];
            }
        }
        return SvcBroadCastSetting.Product;
    }

    public void setSvcBroadCastSetting(SvcBroadCastSetting setting) {
        if (null != setting && RuntimeContext.isDebug) {
            // Only the ordinal is stored, so reordering enum constants changes what saved values
            // mean.
            SharedPrefUtils.putInt("ENV_SVC_BROADCAST_SETTING", setting.ordinal());
            // Reading the field once into a local keeps the null check and the call on the same
            // listener even if setListener runs in between.
            SettingChangeListener listener = this.listener;
            if (null != listener) {
                listener.onSettingChanged(SVC_BROADCAST_SETTING_KEY, setting.ordinal());
            }
        }
    }

    public void setSvcSetting(SvcSetting setting) {
        if (null != setting && RuntimeContext.isDebug) {
            SharedPrefUtils.putInt("ENV_SVC_SETTING", setting.ordinal());
            SettingChangeListener listener = this.listener;
            if (null != listener) {
                listener.onSettingChanged(SVC_SETTING_KEY, setting.ordinal());
            }
        }
    }

    public EnvUriSetting getUriSetting() {
        return EnvUriSetting.getUriSetting();
    }

    public void setUriSetting(EnvUriSetting setting) {
        if (null != setting && RuntimeContext.isDebug) {
            SharedPrefUtils.putInt("ENV_URI_SETTING", setting.ordinal());
            // Reads the choice back instead of using the argument, so while the Hiido first-start
            // test flag is on, Test is applied; no listener is notified.
            applyUriSetting(getUriSetting());
        }
    }


    /**
     * 判断是否要把hiido协议 broadcast和event协议也发送
     */
    public boolean isHiidoEven() {
        if (RuntimeContext.isDebug) {
            return SharedPrefUtils.getBoolean("ENV_HIIDO_EVEN", false);
        }
        return false;
    }

    /**
     * 设置是否发送给event协议
     *
     * @param hiido_even 是否要发送
     */
    public void setHiidoEven(boolean hiido_even) {
        if (RuntimeContext.isDebug) {
            SharedPrefUtils.putBoolean("ENV_HIIDO_EVEN", hiido_even);
        }
    }

    /**
     * True only in debug builds, because getUriSetting returns Product otherwise.
     */
    public boolean isDev() {
        return getUriSetting() == EnvUriSetting.Dev;
    }

    public boolean isTest() {
        return getUriSetting() == EnvUriSetting.Test;
    }
}
