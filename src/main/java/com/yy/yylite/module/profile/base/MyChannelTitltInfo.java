/*
 * Extends MyChannelInfo with one extra string, a title to display, held in a plain field behind a
 * getter and a setter.
 */
package com.yy.yylite.module.profile.base;

import com.garvato.core.profile.MyChannelInfo;

public class MyChannelTitltInfo extends MyChannelInfo {
    public void setShowTitle(String mShowTitle) {
        this.mShowTitle = mShowTitle;
    }

    public String getShowTitle() {
        return mShowTitle;
    }

    private String mShowTitle;
}
