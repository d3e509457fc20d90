/*
 * Common base for home page list holders. It keeps the item view passed to the constructor and
 * leaves view type reporting and LiveItemData binding to subclasses.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.live.bean.LiveItemData;

/**
 * ViewHolder对外提供的统一抽象
 */
public abstract class IViewHolder extends RecyclerView.ViewHolder {
    private View rootView;

    public IViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    /**
     * The parent argument is ignored; the same stored view is returned for any parent.
     */
    @NonNull
    public View getRootView(@NonNull ViewGroup parent) {
        return rootView;
    }

    public abstract int getViewType();

    public abstract void bindData(LiveItemData item);
}
