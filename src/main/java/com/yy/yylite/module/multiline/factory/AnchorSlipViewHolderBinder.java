/*
 * Creates AnchorSlipViewHolder rows for a multitype RecyclerView adapter. It inflates
 * R.layout.layout_living_side_slip_hlist_view, gives the holder the presenter kept by
 * BaseViewBinder, and hands each BaseSearchResultModel to the holder to bind.
 */
package com.yy.yylite.module.multiline.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yy.yylite.R;
import com.yy.yylite.module.multiline.BaseViewBinder;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.ui.holder.AnchorSlipViewHolder;

public class AnchorSlipViewHolderBinder extends BaseViewBinder<BaseSearchResultModel, AnchorSlipViewHolder> {

    public AnchorSlipViewHolderBinder(IMultiLinePresenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public AnchorSlipViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View createView = getCreateView(inflater, parent);
        // Every holder this binder creates receives the same presenter instance.
        return new AnchorSlipViewHolder(createView,getBindCurrentHomeContent());
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorSlipViewHolder holder, @NonNull BaseSearchResultModel item) {
        // The binder keeps no per-item state, so a recycled holder is just rebound here.
        holder.onBindViewHolder(item);
    }
    private View getCreateView(LayoutInflater inflater, ViewGroup parent) {
        LayoutInflater cloneContext = LayoutInflater.from(inflater.getContext());
        // With attachToRoot false, the parent only supplies layout params and the item view itself
        // is returned; RecyclerView attaches it.
        return cloneContext.inflate(R.layout.layout_living_side_slip_hlist_view, parent,false);
    }
}
