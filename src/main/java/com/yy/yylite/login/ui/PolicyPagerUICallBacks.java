/*
 * Callback through which UI asks to load a policy page by URL.
 */
package com.yy.yylite.login.ui;

import com.yy.framework.core.ui.UICallBacks;

public interface PolicyPagerUICallBacks extends UICallBacks {

    void loadPolicyPage(String url);
}
