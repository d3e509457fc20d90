/*
 * Adds the page id and source string that subclasses use when reporting events, plus a
 * scroll-state hook that does nothing unless overridden.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class BaseLivingViewHolder extends ExposureViewHolder {
    protected String mFrom;
    protected String mPageId;

    public BaseLivingViewHolder(@NotNull View view) {
        super(view);
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void updateScrollState(int newState) {

    }
}
