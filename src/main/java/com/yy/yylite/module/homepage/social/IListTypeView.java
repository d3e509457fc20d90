/*
 * Contract for one list item type: create the item view, wrap it in an IViewHolder, then bind an
 * ItemTypeData to that holder.
 */
package com.yy.yylite.module.homepage.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IListTypeView<T> {
    View inflateView(Context context, ViewGroup parent);

    IViewHolder initViewHolder(Context context, View itemView, Object... data);

    void bindViewHolder(Context context, IViewHolder holder, ItemTypeData<T> t, Object... data);
}
