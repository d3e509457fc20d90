/*
 * Supplies a flipper's child views, its data list, and the binding of a list position into a
 * holder.
 */
package com.yy.yylite.module.homepage.ui.viewitem;

import android.view.View;

import com.yy.yylite.module.homepage.ui.viewholder.IFlipperViewHolder;

import java.util.List;

public interface IViewFlipper<T> {
    View getItemView();

    void bindData(List<T> data);

    void bindViewHolder(int pos, IFlipperViewHolder viewHolder);
}
