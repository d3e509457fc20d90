/*
 * Base for the search result holders. It keeps the presenter given at construction and leaves
 * binding of one model to each subclass.
 */
package com.yy.yylite.module.search.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.ui.view.SearchResultPresenter;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private SearchResultPresenter mMultiLinePresenter;

    public BaseViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView);
        // Any presenter passed in must be a SearchResultPresenter, or construction throws
        // ClassCastException.
        this.mMultiLinePresenter = (SearchResultPresenter) presenter;
    }

    public SearchResultPresenter getMultiLinePresenter() {
        return mMultiLinePresenter;
    }

    public abstract void onBindViewHolder(@NonNull T model);
}
