/*
 * Fallback holder that displays nothing. Binding only records the item's view type so getViewType
 * can report it; until the first bind it reports 0.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.yy.appbase.live.bean.LiveItemData;

import org.jetbrains.annotations.NotNull;

public class DefaultViewHolder extends BaseLivingViewHolder {
   private int viewType;

    public DefaultViewHolder(@NotNull View rootView) {
        super(rootView);
    }

    @Override
    public void onBindData(LiveItemData item) {
        this.viewType = item.viewType;
    }

    @Override
    @NonNull
    public void onRootViewCreated(@NotNull View rootView) {}

    @Override
    public int getViewType() {
        return viewType;
    }
}
