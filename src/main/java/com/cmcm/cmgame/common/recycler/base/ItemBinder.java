/*
 * Defines one item type for the adapter: matches decides which items it takes, getLayoutId and
 * createViewHolder build the row, and bindView fills it. onRecycled, a no-op by default, runs when
 * the row is recycled.
 */
package com.cmcm.cmgame.common.recycler.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemBinder<T, V extends RecyclerView.ViewHolder> {

    /**
     * 检查 item 是否由此 {@link ItemBinder} 绑定。
     */
    public abstract boolean matches(T item, int position);

    /**
     * 定义项目的布局资源id。
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 为给定的视图创建 ViewHolder。
     */
    public abstract V createViewHolder(@NonNull View view);

    /**
     * 视图被回收时调用。
     */
    public void onRecycled(V holder) {

    }

    /**
     * 将项目数据绑定到视图。
     */
    public abstract void bindView(@NonNull V holder, T item, int position);
}
