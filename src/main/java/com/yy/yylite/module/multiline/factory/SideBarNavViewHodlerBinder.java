/*
 * Creates SideBarNavViewHodler rows for a multitype RecyclerView adapter. Unlike the search
 * binders, its items are ISideBarItem; it inflates R.layout.item_side_bar_nav and gives the holder
 * the presenter kept by BaseViewBinder.
 */
package com.yy.yylite.module.multiline.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.appbase.ui.widget.ISideBarItem;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.BaseViewBinder;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.my.ui.holder.SideBarNavViewHodler;

public class SideBarNavViewHodlerBinder extends BaseViewBinder<ISideBarItem, SideBarNavViewHodler> {

    public SideBarNavViewHodlerBinder(IMultiLinePresenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public SideBarNavViewHodler onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View createView = getCreateView(inflater, parent);
        // All holders from this binder share the one presenter from the base class.
        return new SideBarNavViewHodler(createView,getBindCurrentHomeContent());
    }

    @Override
    public void onBindViewHolder(@NonNull SideBarNavViewHodler holder, @NonNull ISideBarItem item) {
        // Each ISideBarItem goes straight to the holder; the binder keeps no per-item state.
        holder.onBindViewHolder(item);
    }

    private View getCreateView(LayoutInflater inflater, ViewGroup parent) {
        LayoutInflater cloneContext = LayoutInflater.from(inflater.getContext());
        // attachToRoot false returns the item view itself for RecyclerView to add to the parent.
        return cloneContext.inflate(R.layout.item_side_bar_nav, parent,false);
    }
}
