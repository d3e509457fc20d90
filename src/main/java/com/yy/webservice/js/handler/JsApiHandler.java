/*
 * Hands out one IJsApi handler per module name for the life of this object. Each handler is built
 * the first time its module is requested and the cached instance is returned afterwards.
 */
package com.yy.webservice.js.handler;

import com.yy.framework.core.BaseEnv;
import com.yy.webservice.js.ui.IJsUICallBack;

/**
 * 按模块名创建并缓存对应的js处理器，每个模块一个实例
 */
public class JsApiHandler {

    /**
     * Cached handlers, each null until its module is first requested.
     */
    private JSDataHandler mJSDataHandler;
    private JSChannelHandler mJSChannelHandler;
    private JSUIHandler mJSUIHandler;
    private JSDeviceHandler mJSDeviceHandler;

    /**
     * env, uiCallBack and jsCallBack are used only when a module's handler is first created. Later
     * calls for that module return the existing handler and ignore the new arguments. Only the ui
     * handler receives uiCallBack. A module outside the four names throws
     * IllegalArgumentException, and a null module throws NullPointerException from the String
     * switch.
     */
    public IJsApi create(BaseEnv env,IJsUICallBack uiCallBack, String module, IJsCallBack jsCallBack) {
        IJsApi target;
        switch (module) {
            case "data":
                if (mJSDataHandler == null) {
                    mJSDataHandler = new JSDataHandler(env, jsCallBack);
                }
                target = mJSDataHandler;
                break;
            case "channel":
                if (mJSChannelHandler == null) {
                    mJSChannelHandler = new JSChannelHandler(env, jsCallBack);
                }
                target = mJSChannelHandler;
                break;
            case "ui":
                if (mJSUIHandler == null) {
                    mJSUIHandler = new JSUIHandler(env, uiCallBack, jsCallBack);
                }
                target = mJSUIHandler;
                break;
            case "device":
                if (mJSDeviceHandler == null) {
                    mJSDeviceHandler = new JSDeviceHandler(env, jsCallBack);
                }
                target = mJSDeviceHandler;
                break;
            default:
                throw new IllegalArgumentException("LiteWebView Unknown module = " + module);
        }

        return target;
    }


}
