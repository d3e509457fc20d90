package com.yy.yylite.unifyconfig;

import androidx.annotation.Nullable;

import com.yy.yylite.unifyconfig.data.ConfigData;

import java.util.Map;

/**
 * Public entry point for configs. Until initController has run, every call does nothing and the
 * getters return null. The calls are static, so both UnifyConfig.getConfigData(...) and
 * UnifyConfig.INSTANCE.getConfigData(...) reach the one controller.
 */
public enum UnifyConfig {

    INSTANCE;

    private static UnifyConfigController mConfigController;

    static void initController(UnifyConfigController configController) {
        mConfigController = configController;
    }

    public static void updateConfig(BssCode bssCode) {
        updateConfig(bssCode, null);
    }

    /**
     * @param extendInfo 额外信息，可为 null
     */
    public static void updateConfig(BssCode bssCode, Map<String, String> extendInfo) {
        if (mConfigController != null) {
            mConfigController.requestConfig(bssCode, extendInfo);
        }
    }

    @Nullable
    public static ConfigData getConfigData(BssCode bssCode) {
        if (mConfigController != null) {
            return mConfigController.findConfigData(bssCode);
        }
        return null;
    }

    @Nullable
    public static <D extends ConfigData> ConfigData getConfigData(BssCode bssCode, ConfigListener<D> listener) {
        // The listener is registered before the current value is read. An update parsed after this
        // point still reaches the listener.
        registerListener(bssCode, listener);
        return getConfigData(bssCode);
    }

    public static <D extends ConfigData> void registerListener(BssCode bssCode, ConfigListener<D> listener) {
        if (mConfigController != null) {
            mConfigController.registerListener(bssCode, listener);
        }
    }

    public static <D extends ConfigData> void unregisterListener(BssCode bssCode, ConfigListener<D> listener) {
        if (mConfigController != null) {
            mConfigController.unregisterListener(bssCode, listener);
        }
    }
}
