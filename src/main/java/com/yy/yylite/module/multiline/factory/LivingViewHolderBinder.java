/*
 * Creates LivingViewHolder rows for a multitype RecyclerView adapter. It inflates
 * R.layout.item_search_mix, builds the holder with the presenter stored by BaseViewBinder, and
 * forwards each BaseSearchResultModel to the holder.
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
import com.yy.yylite.module.search.ui.holder.LivingViewHolder;

public class LivingViewHolderBinder extends BaseViewBinder<BaseSearchResultModel, LivingViewHolder> {

    public LivingViewHolderBinder(IMultiLinePresenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public LivingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View createView = getCreateView(inflater, parent);
        // Each holder receives the same presenter instance that this binder was constructed with.
        return new LivingViewHolder(createView,getBindCurrentHomeContent());
    }

    @Override
    public void onBindViewHolder(@NonNull LivingViewHolder holder, @NonNull BaseSearchResultModel item) {
        // Called for every item, including ones bound into recycled holders; the holder must
        // replace any earlier content.
        holder.onBindViewHolder(item);
    }

    private View getCreateView(LayoutInflater inflater, ViewGroup parent) {
        LayoutInflater cloneContext = LayoutInflater.from(inflater.getContext());
        // The parent only supplies layout params; the item view is returned detached for
        // RecyclerView to add.
        return cloneContext.inflate(R.layout.item_search_mix, parent,false);
    }
}
