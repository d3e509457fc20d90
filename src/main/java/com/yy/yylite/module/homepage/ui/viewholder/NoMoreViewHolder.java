/*
 * End-of-list footer with no views to set up; binding stores only moduleType for getType.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import com.yy.appbase.live.data.LineData;

import org.jetbrains.annotations.NotNull;

/**
 * 没有更多了
 */
public class NoMoreViewHolder extends ExposureViewHolder {

    private int type;
    public NoMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(@NotNull View view) {

    }

    @Override
    public void bindViewHolder(LineData item) {
        type = item.moduleType;
    }

    @Override
    public int getType() {
        return type;
    }
}
