/*
 * Concrete DefaultController that adds nothing; both constructors only forward to the parent's.
 */
package com.yy.lite.bizapiwrapper.appbase.core;

import com.yy.framework.core.BaseEnv;

/**
 * 多个窗口的相同的控制功能
 *
 */
public class DefaultWindowController extends DefaultController {

    public DefaultWindowController(){
        super();
    }

    public DefaultWindowController(final BaseEnv env) {
        super(env);
    }

}
