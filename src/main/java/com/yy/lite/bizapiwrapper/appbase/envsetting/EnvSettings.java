/*
 * Extends the base singleton with URI and broadcast environment handling. init points the URL
 * providers at the chosen environment. The setters persist a choice in SettingFlags and then
 * re-register the matching protocol service or rebuild the providers, so a later get call reads
 * back the same value. Every setter does nothing outside debuggable builds, and release builds
 * always run against Product.
 */
package com.yy.lite.bizapiwrapper.appbase.envsetting;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.SettingFlags;
import com.yy.lite.bizapiwrapper.appbase.AppKeysDef;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.yyprotocol.MobileServers;
import com.yy.lite.bizapiwrapper.yyprotocol.core.v2.broadcast.broadcase.MobileBroadCastServers;
import com.yy.yylite.common.DebugLog;
import com.yy.yyprotocol.base.v2.ServiceApp;

public class EnvSettings extends BaseEnvSettings {

    /**
     * Called back with the service app and the chosen setting's ordinal, passed as the device
     * type.
     */
    public interface IRegisterYYProtocol {
        void register(ServiceApp port, int deviceType);
    }

    /**
     * Stays null until set, and setters skip re-registration while it is null.
     */
    private IRegisterYYProtocol mRegisterYYProtocol;

    public void setRegisterYYProtocol(IRegisterYYProtocol mRegisterYYProtocol) {
        this.mRegisterYYProtocol = mRegisterYYProtocol;
    }

    /**
     * Replaces a plain BaseEnvSettings held in mEnv with an EnvSettings, so after this call
     * BaseEnvSettings.instance also returns the subclass object.
     */
    public static EnvSettings instance() {
        if (BaseEnvSettings.mEnv == null
                || !(BaseEnvSettings.mEnv instanceof EnvSettings)) {
            synchronized (EnvSettings.class) {
                if (BaseEnvSettings.mEnv == null
                        || !(BaseEnvSettings.mEnv instanceof EnvSettings)) {
                    synchronized (EnvSettings.class) {
                        BaseEnvSettings.mEnv = new EnvSettings();
                    }
                }
            }
        }
        return (EnvSettings) BaseEnvSettings.mEnv;
    }


    @DebugLog
    public void init() {
        // The Dev and Test domains are assigned before any provider is initialised.
        EnvUriSetting.Dev.setIdxDomain("apptest.3g.yy.com");
        EnvUriSetting.Dev.setDataDomain("apptest.3g.yy.com");
        EnvUriSetting.Test.setIdxDomain("apptest.3g.yy.com");
        EnvUriSetting.Test.setDataDomain("apptest.3g.yy.com");


        if (RuntimeContext.sIsDebuggable) {
            // In debug builds the saved device type seeds the app id first, then the providers
            // follow the saved URI setting.
            MobileServers.initDevTypeAppid(SettingFlags.getIntValue("svc_type_dev_save", AppKeysDef.SVC_TYPE_DEV_DEFAULT));

            uriProviderInit(getUriSetting());
            notifyEnvSettingChange(getUriSetting());
        } else {
            // In release builds the providers always get Product, whatever flags are stored.
            uriProviderInit(EnvUriSetting.Product);
            notifyEnvSettingChange(EnvUriSetting.Product);
            EnvUriSetting.Product.setIdxDomain("app.3g.yy.com");
            EnvUriSetting.Product.setDataDomain("app.3g.yy.com");
        }

    }

    /**
     * All three providers receive the same setting so their URLs agree.
     */
    private void uriProviderInit(EnvUriSetting uriSetting) {
        UriProvider.init(uriSetting);
        UrlSettings.init(uriSetting);
        LinkUriProvider.init(uriSetting);
    }

    /**
     * Maps the enum to its EnvSettingModel string constant. Any other value leaves uriSetting
     * null.
     */
    private void notifyEnvSettingChange(EnvUriSetting uriSetting) {
        EnvSettingModel model = new EnvSettingModel();

        if (uriSetting == EnvUriSetting.Dev) {
            model.uriSetting = EnvSettingModel.ENV_DEV;
        } else if (uriSetting == EnvUriSetting.Product) {
            model.uriSetting = EnvSettingModel.ENV_PRODUCT;
        } else if (uriSetting == EnvUriSetting.Test) {
            model.uriSetting = EnvSettingModel.ENV_TEST;
        }


    }


    public enum SvcBroadCastSetting {
        Dev,
        Product,
        Test
    }

    public SvcBroadCastSetting getSvcBroadCastSetting() {
        if (RuntimeContext.sIsDebuggable) {
            int index = SettingFlags.getIntValue("ENV_SVC_BROADCAST_SETTING", -1);
            // The bound uses SvcSetting's length, which equals this enum's (three constants each),
            // so every index that passes is a valid ordinal here.
            if (index > -1 && index < BaseEnvSettings.SvcSetting.values().length) {
                return SvcBroadCastSetting.values()[index];
            }
        }
        return SvcBroadCastSetting.Product;
    }

    /**
     * A null argument, or a non-debuggable build, changes nothing. Otherwise the ordinal is
     * persisted and the broadcast app is re-registered with it.
     */
    public void setSvcBroadCastSetting(SvcBroadCastSetting svcSetting) {
        if (svcSetting != null && RuntimeContext.sIsDebuggable) {
            SettingFlags.setIntValue("ENV_SVC_BROADCAST_SETTING", svcSetting.ordinal());
            if (mRegisterYYProtocol != null) {
                mRegisterYYProtocol.register(sServiceBroadCastApp, svcSetting.ordinal());
            }
        }
    }

    /**
     * Same pattern as the broadcast setter, but for the main mobile service under ENV_SVC_SETTING.
     */
    public void setSvcSetting(BaseEnvSettings.SvcSetting svcSetting) {
        if (svcSetting != null && RuntimeContext.sIsDebuggable) {
            SettingFlags.setIntValue("ENV_SVC_SETTING", svcSetting.ordinal());
            if (mRegisterYYProtocol != null) {
                mRegisterYYProtocol.register(sMobileSrv, svcSetting.ordinal());
            }
        }
    }

    public EnvUriSetting getUriSetting() {
        return EnvUriSetting.getUriSetting();
    }

    public void setUriSetting(EnvUriSetting uriSetting) {
        if (uriSetting != null && RuntimeContext.sIsDebuggable) {
            SettingFlags.setIntValue("ENV_URI_SETTING", uriSetting.ordinal());
            // The providers are rebuilt from the stored value read back through getUriSetting, so
            // the Hiido first-start test flag still forces Test.
            uriProviderInit(getUriSetting());
        }
    }

    /**
     * Always false outside debuggable builds, even if the flag was stored earlier.
     */
    public boolean getHiidoEnv() {
        if (RuntimeContext.sIsDebuggable) {
            return SettingFlags.getBoolean("ENV_HIIDO_EVEN", false);
        }
        return false;
    }

    public void setHiidoEnv(boolean enable) {
        if (RuntimeContext.sIsDebuggable) {
            SettingFlags.setBoolean("ENV_HIIDO_EVEN", enable);
        }
    }

    /**
     * Static aliases of the service apps that the setters pass to the registration callback.
     */
    public static final ServiceApp sMobileSrv = MobileServers.sMobileSrv;
    public static final ServiceApp sServiceBroadCastApp = MobileBroadCastServers.sServiceBroadCastApp;

    public boolean isUriDev() {
        return getUriSetting() == EnvUriSetting.Dev;
    }

    public boolean isUriTest() {
        return getUriSetting() == EnvUriSetting.Test;
    }

    public boolean isSvcTest() {
        return getSvcSetting() == SvcSetting.Test;
    }
}
