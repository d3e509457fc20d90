/*
 * Base RecyclerView holder that keeps the view it was built with and hands it back from
 * getItemView. Subclasses supply a type number and bind a row's BaseLineData, which may be null,
 * at a given position.
 */
package com.yy.yylite.baseapi.homepage.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.yylite.baseapi.data.BaseLineData;

public abstract class IViewHolder extends RecyclerView.ViewHolder implements IExposureViewHolder{
    /**
     * 创建viewholder 传入具体的 view 出去
     * @param view
     */
    public IViewHolder(View view) {
        super(view);
        mItemView = view;
    }

    private View mItemView;

    /**
     * 获得itemview
     *
     * @param viewGroup
     * @return
     */
    @NonNull
    public View getItemView(@NonNull ViewGroup viewGroup){
        // The parent passed in is not used; this always returns the view given to the constructor.
        return mItemView;
    }

    public abstract int getType();

    public abstract void doBindViewHolder(@Nullable BaseLineData iLiveLineData, int postion);
}
