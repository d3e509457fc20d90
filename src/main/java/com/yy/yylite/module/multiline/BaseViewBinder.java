/*
 * Base class for the multitype item binders here, holding the presenter given at construction.
 */
package com.yy.yylite.module.multiline;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    private IMultiLinePresenter mPresenter;

    public BaseViewBinder(IMultiLinePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns that same presenter; subclasses pass it into each holder they create.
     */
    public IMultiLinePresenter getBindCurrentHomeContent(){
        return mPresenter;
    }
}
