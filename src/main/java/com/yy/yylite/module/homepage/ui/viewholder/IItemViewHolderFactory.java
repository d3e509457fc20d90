/*
 * Builds one concrete view holder for a parent view; the result must not be null.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder;

/**
 * 具体ViewHolder的构造工厂类
 */
@Deprecated
public interface IItemViewHolderFactory<T extends IViewHolder> {
    @NonNull
    T createViewHolder(ViewGroup parentView);


}
