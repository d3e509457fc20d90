/*
 * Controller for a developer environment screen that switches the URI, service and broadcast
 * environments. The constructor reads the current choices from the EnvSettings singleton and maps
 * them into envConfig, using the controller's own TYPE_ENV_SETTING values. A SHOW_ENV_SETTING
 * message opens EnvSettingWindow, whose pager calls back into the setters here. Each setter
 * translates the choice back into the library enum, records a port where there is one, refreshes
 * the ports shown in an open window and persists the choice at once. applyEnvSettings writes all
 * three again and posts ENV_SETTING_CHANGED. The class also opens URLs, toggles debug mode and
 * fires test crashes.
 */
package com.yy.yylite.module.setting;

import android.os.Message;
import android.widget.Toast;

import com.yy.appbase.controller.BaseController;
import com.yy.appbase.envsetting.BaseEnvSettings;
import com.yy.appbase.envsetting.EnvSettingInfo;
import com.yy.appbase.envsetting.EnvSettings;
import com.yy.appbase.envsetting.EnvUriSetting;
import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ControllerContext;
import com.yy.framework.core.EventFactory;
import com.yy.framework.core.EventManager;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.yylite.commonbase.crash.CrashSdk;
import com.yy.yylite.msg.MsgDef;
import com.yy.yyprotocol.ProtocolConst;

/**
 * environment settings.
 */
public class EnvSettingController extends BaseController
{
    private EnvSettingWindow settingWindow;

    /**
     * Controller-side names shared by the three library enums, so the window works with one type.
     */
    public enum TYPE_ENV_SETTING {
        Dev,
        Product,
        Test,
    }

    /**
     * Filled only by mapSettingsToConfig in the constructor; the setters below change uriSetting,
     * svcConfig and broadcastConfig but not this.
     */
    public class EnvConfig {
        TYPE_ENV_SETTING uriType;
        TYPE_ENV_SETTING serviceType;
        TYPE_ENV_SETTING broadcastType;
    }

    public class ServiceConfig {
        public BaseEnvSettings.SvcSetting serviceSetting;
        /**
         * Stays 0, the int default, until setServiceSetting runs, so a newly opened window shows
         * "0".
         */
        public int port;
    }

    public class BroadcastConfig {
        public EnvSettings.SvcBroadCastSetting broadcastSetting;
        /**
         * Stays 0 until setBroadcastSetting runs.
         */
        public int port;
    }

    private EnvConfig envConfig = new EnvConfig();
    private ServiceConfig svcConfig = new ServiceConfig();
    private BroadcastConfig broadcastConfig = new BroadcastConfig();

    private EnvUriSetting uriSetting;

    public EnvSettingController(ControllerContext context) {
        super(context);

        uriSetting = EnvSettings.getInstance().getUriSetting();

        svcConfig.serviceSetting = EnvSettings.getInstance().getSvcSetting();
        broadcastConfig.broadcastSetting = EnvSettings.getInstance().getBroadCastSetting();

        mapSettingsToConfig(uriSetting, svcConfig, broadcastConfig);
    }

    /**
     * Each field is set only when its setting matches one of the three values; otherwise it stays
     * null.
     */
    private void mapSettingsToConfig(EnvUriSetting uriSetting, ServiceConfig svcConfig, BroadcastConfig broadcastConfig) {
        if (uriSetting == EnvUriSetting.Dev) {
            envConfig.uriType = TYPE_ENV_SETTING.Dev;
        } else if (uriSetting == EnvUriSetting.Product) {
            envConfig.uriType = TYPE_ENV_SETTING.Product;
        } else if (uriSetting == EnvUriSetting.Test) {
            envConfig.uriType = TYPE_ENV_SETTING.Test;
        }

        if (svcConfig.serviceSetting == BaseEnvSettings.SvcSetting.Dev) {
            envConfig.serviceType = TYPE_ENV_SETTING.Dev;
        } else if (svcConfig.serviceSetting == BaseEnvSettings.SvcSetting.Product) {
            envConfig.serviceType = TYPE_ENV_SETTING.Product;
        } else if (svcConfig.serviceSetting == BaseEnvSettings.SvcSetting.Test) {
            envConfig.serviceType = TYPE_ENV_SETTING.Test;
        }

        if (broadcastConfig.broadcastSetting == EnvSettings.SvcBroadCastSetting.Dev) {
            envConfig.broadcastType = TYPE_ENV_SETTING.Dev;
        } else if (broadcastConfig.broadcastSetting == EnvSettings.SvcBroadCastSetting.Product) {
            envConfig.broadcastType = TYPE_ENV_SETTING.Product;
        } else if (broadcastConfig.broadcastSetting == EnvSettings.SvcBroadCastSetting.Test) {
            envConfig.broadcastType = TYPE_ENV_SETTING.Test;
        }


    }


    public EnvConfig getEnvConfig() {
        return envConfig;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.what == MsgDef.SHOW_ENV_SETTING) {

            // The window is built once and reused until it is closed, and ports are pushed into it
            // only at creation.
            if (settingWindow == null) {
                settingWindow = new EnvSettingWindow(mContext, this);

                settingWindow.getEnvSettingPager().setPorts(String.valueOf(svcConfig.port), String.valueOf(broadcastConfig.port));

            }
            mWindowMgr.showWindow(settingWindow, true);
        }
    }

    @Override
    public void onWindowStateChange(AbstractWindow window, byte windowEvent) {

        // 13: 窗口已关闭
        if (windowEvent == 13 && window == settingWindow) {
            // Dropping the reference makes the next SHOW_ENV_SETTING build a new window with the
            // current ports.
            settingWindow = null;
        }

    }


    /**
     * Closes the window and clears the reference, so onWindowStateChange has nothing more to
     * clear.
     */
    public void closeSettingWindow() {

        if (settingWindow != null) {
            mWindowMgr.closeWindow(true,settingWindow);
            settingWindow = null;
        }

    }


    /**
     * A case outside the switch keeps the previous value; either way the value is persisted right
     * away.
     */
    public void setUriSetting(TYPE_ENV_SETTING uriSetting) {

        switch (uriSetting) {
            case Dev:
                this.uriSetting = EnvUriSetting.Dev;
                break;
            case Product:
                this.uriSetting = EnvUriSetting.Product;
                break;
            case Test:
                this.uriSetting = EnvUriSetting.Test;
                break;
            default:
        }

        EnvSettings.getInstance().setUriSetting(this.uriSetting);

    }

    /**
     * Each choice also fixes the service port shown in the window; Dev takes its port from
     * ProtocolConst.
     */
    public void setServiceSetting(TYPE_ENV_SETTING serviceSetting) {

        switch (serviceSetting) {
            case Dev:
                svcConfig.serviceSetting = BaseEnvSettings.SvcSetting.Dev;
                svcConfig.port = ProtocolConst.DEV_SVC_PORT;
                break;
            case Product:
                svcConfig.serviceSetting = BaseEnvSettings.SvcSetting.Product;
                svcConfig.port = 10597;
                break;
            case Test:
                svcConfig.serviceSetting = BaseEnvSettings.SvcSetting.Test;
                svcConfig.port = 60252;
                break;
            default:
        }

        // Both ports are rewritten, so the broadcast port shown stays in step as well.
        if (settingWindow != null) {
            settingWindow.getEnvSettingPager().setPorts(String.valueOf(svcConfig.port), String.valueOf(broadcastConfig.port));
        }

        com.yy.appbase.envsetting.EnvSettings.getInstance().setSvcSetting(svcConfig.serviceSetting);
    }

    /**
     * Dev and Test share the same broadcast port; Product uses its own.
     */
    public void setBroadcastSetting(TYPE_ENV_SETTING broadcastSetting) {

        switch (broadcastSetting) {
            case Dev:
                broadcastConfig.broadcastSetting = EnvSettings.SvcBroadCastSetting.Dev;
                broadcastConfig.port = 60074;
                break;
            case Product:
                broadcastConfig.broadcastSetting = EnvSettings.SvcBroadCastSetting.Product;
                broadcastConfig.port = 15029;
                break;
            case Test:
                broadcastConfig.broadcastSetting = EnvSettings.SvcBroadCastSetting.Test;
                broadcastConfig.port = 60074;
                break;
            default:
        }

        if (settingWindow != null) {
            settingWindow.getEnvSettingPager().setPorts(String.valueOf(svcConfig.port), String.valueOf(broadcastConfig.port));
        }

        com.yy.appbase.envsetting.EnvSettings.getInstance().setBroadCastSetting(broadcastConfig.broadcastSetting);
    }





    public void setDebugEnabled(boolean enable) {
        EnvSettings.getInstance().setDebugEnabled(enable);
    }


    /**
     * Anything starting with "http" (so "https" too) goes to the URL handler; other or empty input
     * only shows a toast.
     */
    public void openUrl(String url) {

        if (StringUtils.isNotEmpty(url) && url.startsWith("http")) {
            getServiceManager().getUrlHandler().handleUrl(url, "");
        } else {
            ToastUtils.show(RuntimeContext.sApplicationContext, "url 为空，请输入后再打开", Toast.LENGTH_SHORT);
        }

    }

    public boolean hasCustomEnv() {
        return EnvSettings.getInstance().hasCustomEnv();
    }

    /**
     * 0 fires a Java crash, 1 a native crash; any other value does nothing.
     */
    public void triggerTestCrash(int crashType) {

        if (crashType == 0) {
            CrashSdk.INSTANCE.testJavaCrash();
        } else if (crashType == 1) {
            CrashSdk.INSTANCE.testNativeCrash();
        }

    }

    /**
     * The setters have already persisted each value; this writes all three again and then tells
     * listeners.
     */
    public void applyEnvSettings() {


        EnvSettings.getInstance().setUriSetting(uriSetting);
        EnvSettings.getInstance().setSvcSetting(svcConfig.serviceSetting);
        EnvSettings.getInstance().setBroadCastSetting(broadcastConfig.broadcastSetting);

        reportEnvSettings();

    }

    /**
     * Converts each setting to "Dev", "Product" or "Test"; a value matching none leaves that field
     * of info unset.
     */
    private void reportEnvSettings() {

        EnvSettingInfo info = new EnvSettingInfo();

        if (uriSetting == EnvUriSetting.Dev) {
            info.uriEnv = "Dev";
        } else if (uriSetting == EnvUriSetting.Product) {
            info.uriEnv = "Product";
        } else if (uriSetting == EnvUriSetting.Test) {
            info.uriEnv = "Test";
        }


        if (svcConfig.serviceSetting == BaseEnvSettings.SvcSetting.Dev) {
            info.svcEnv = "Dev";
        } else if (svcConfig.serviceSetting == BaseEnvSettings.SvcSetting.Product) {
            info.svcEnv = "Product";
        } else if (svcConfig.serviceSetting == BaseEnvSettings.SvcSetting.Test) {
            info.svcEnv = "Test";
        }


        if (broadcastConfig.broadcastSetting == EnvSettings.SvcBroadCastSetting.Dev) {
            info.broadcastEnv = "Dev";
        } else if (broadcastConfig.broadcastSetting == EnvSettings.SvcBroadCastSetting.Product) {
            info.broadcastEnv = "Product";
        } else if (broadcastConfig.broadcastSetting == EnvSettings.SvcBroadCastSetting.Test) {
            info.broadcastEnv = "Test";
        }

        // Listeners receive the three environment names in EnvSettingInfo under
        // ENV_SETTING_CHANGED.
        EventManager.getInstance().post(new EventFactory(com.yy.appbase.event.EventIds.ENV_SETTING_CHANGED, info));

    }


}
