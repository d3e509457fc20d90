/*
 * Creates and fills the title rows of a search result list. onCreateViewHolder inflates the title
 * layout and wraps it in a TitleViewHolder, which also receives getBindCurrentHomeContent() from
 * the base binder. onBindViewHolder hands each BaseSearchResultModel straight to that holder.
 */
package com.yy.yylite.module.multiline.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.yylite.R;
import com.yy.yylite.module.multiline.BaseViewBinder;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.ui.holder.TitleViewHolder;

public class TitleViewHolderBinder extends BaseViewBinder<BaseSearchResultModel, TitleViewHolder> {

    public TitleViewHolderBinder(IMultiLinePresenter currentPresenter) {
        super(currentPresenter);
    }

    @Override
    public TitleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View createView = getCreateView(inflater, parent);
        return new TitleViewHolder(createView, getBindCurrentHomeContent());
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, BaseSearchResultModel model) {
        holder.onBindViewHolder(model);
    }

    private View getCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false keeps the new view detached. The parent only supplies layout params, and
        // whoever receives the holder is left to attach the row.
        return LayoutInflater.from(inflater.getContext()).inflate(R.layout.item_search_result_title, parent, false);
    }

}
