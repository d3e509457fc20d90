/*
 * Extends UICallBacks with one back operation whose flag tells whether the user triggered it.
 */
package com.yy.yylite.module.search.ui;

import com.yy.framework.core.ui.UICallBacks;

public interface SearchPageCallbacks extends UICallBacks {
    /**
     * 返回搜索
     */
    void back(boolean byUser);
}
