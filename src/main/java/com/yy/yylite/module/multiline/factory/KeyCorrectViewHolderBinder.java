/*
 * Creates KeyCorrectViewHolder rows for a multitype RecyclerView adapter. It inflates
 * R.layout.item_search_correct_key, the same layout CorrectViewHolderBinder uses, but wraps it in
 * a different holder type that receives the base class's presenter.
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
import com.yy.yylite.module.search.ui.holder.KeyCorrectViewHolder;

public class KeyCorrectViewHolderBinder extends BaseViewBinder<BaseSearchResultModel, KeyCorrectViewHolder> {

    public KeyCorrectViewHolderBinder(IMultiLinePresenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public KeyCorrectViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View createView = getCreateView(inflater, parent);
        // The presenter handed over here is the same for every holder from this binder.
        return new KeyCorrectViewHolder(createView,getBindCurrentHomeContent());
    }

    @Override
    public void onBindViewHolder(@NonNull KeyCorrectViewHolder holder, @NonNull BaseSearchResultModel item) {
        // Binding is done entirely by the holder; the binder keeps no per-item state.
        holder.onBindViewHolder(item);
    }
    private View getCreateView(LayoutInflater inflater, ViewGroup parent) {
        // A LayoutInflater is looked up again from the given inflater's context.
        LayoutInflater cloneContext = LayoutInflater.from(inflater.getContext());
        // attachToRoot false makes inflate return the item view rather than the parent, which
        // RecyclerView needs because it adds the view itself.
        return cloneContext.inflate(R.layout.item_search_correct_key, parent,false);
    }
}
