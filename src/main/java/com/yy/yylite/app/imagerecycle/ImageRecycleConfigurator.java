/*
 * Reads the basic remote config once at startup and again on every later update, and passes its
 * image-recycling switches to the image loader and the drawable recycler. Both paths go through
 * applySwitches, so the first read and each update use the same keys and defaults.
 */
package com.yy.yylite.app.imagerecycle;

import androidx.annotation.NonNull;

import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.drawablerecycle.DrawableRecycler;
import com.yy.yylite.unifyconfig.BssCode;
import com.yy.yylite.unifyconfig.ConfigListener;
import com.yy.yylite.unifyconfig.UnifyConfig;
import com.yy.yylite.unifyconfig.data.BasicConfigData;
import com.yy.yylite.unifyconfig.data.ConfigData;

/**
 * Desc：图片回收相关配置初始化
 */
public class ImageRecycleConfigurator {

    public void init() {
        ConfigData basicConfig = UnifyConfig.INSTANCE.getConfigData(BssCode.BASIC_CONFIG);
        // The instanceof check also rejects a null result, so a config that is missing or of
        // another type is skipped and the switches keep their current state.
        if (basicConfig instanceof BasicConfigData) {
            applySwitches((BasicConfigData) basicConfig);
        }

        // The listener stays registered with no removal here, so each later basic-config update
        // reapplies the switches.
        UnifyConfig.INSTANCE.registerListener(BssCode.BASIC_CONFIG, new ConfigListener<ConfigData>() {
            @Override
            public void onUpdateConfig(@NonNull ConfigData configData) {
                if (configData instanceof BasicConfigData)
                    applySwitches((BasicConfigData) configData);
            }
        });
    }

    private void applySwitches(BasicConfigData basicConfig) {
        if (basicConfig == null)
            return;
        // Each getter gets a fallback value: recycling and big-image recycling default to on, and
        // the big-image size defaults to 5. The first argument is always passed as false.
        ImageLoader.updateSwitchs(false,
                basicConfig.getBoolean("recycleimageOn", true),
                basicConfig.getBoolean("bigimagerecycle", true),
                basicConfig.getInt("bigimagerecyclesize", 5));
        // Auto-recycling of drawables is switched separately and also defaults to on.
        DrawableRecycler.updateSwitch(basicConfig.getBoolean("autorecycle", true));
    }
}
