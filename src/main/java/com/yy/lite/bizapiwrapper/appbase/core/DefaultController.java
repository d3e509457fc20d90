/*
 * Base controller bound to an environment, defaulting to the app-wide AppBaseEnv, that hands the
 * environment's dialog manager to subclasses.
 */
package com.yy.lite.bizapiwrapper.appbase.core;

import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.BaseController;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.service.LiveEnv;
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager;

/**
 * 默认的Controller
 */
public abstract class DefaultController extends BaseController {

    /**
     * Delegates to the environment constructor with the shared AppBaseEnv instance.
     */
    public DefaultController() {
        this(AppBaseEnv.Companion.getAppBaseEnv());
    }

    public DefaultController(final BaseEnv env) {
        super(env);
        initServiceManager();
    }

    private void initServiceManager() {
        if (getEnvironment() instanceof LiveEnv) {
            LiveEnv liveEnv = (LiveEnv) getEnvironment();
        }
    }

    /**
     * Requires the environment to be a LiveEnv; otherwise the cast throws ClassCastException.
     */
    protected DialogManager getDialogManager(){
        return ((LiveEnv) getEnvironment()).getDialogManager();
    }
}
