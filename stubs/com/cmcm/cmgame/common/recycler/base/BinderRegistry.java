// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.common.recycler.base.BinderRegistry, called members only.
package com.cmcm.cmgame.common.recycler.base;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The {@link ItemBinder}s of a multi-type adapter by view type: an item's type is that of the first
 * binder (in the order registered) that matches it, -1 when none does.
 */
public class BinderRegistry<T> {
    private final SparseArray<ItemBinder> binders = new SparseArray<>();

    public void register(ItemBinder binder) {
        register(binders.size() == 0 ? 0 : binders.keyAt(binders.size() - 1) + 1, binder);
    }

    public void register(int type, ItemBinder binder) {
        binders.put(type, binder);
    }

    public ItemBinder getBinder(int viewType) {
        return binders.get(viewType);
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < binders.size(); i++) {
            if (binders.valueAt(i).matches(item, position)) {
                return binders.keyAt(i);
            }
        }
        return -1;
    }

    public void bindView(RecyclerView.ViewHolder holder, T item, int position) {
        ItemBinder binder = getBinder(holder.getItemViewType());
        if (binder != null) {
            binder.bindView(holder, item, position);
        }
    }

    public void recycle(RecyclerView.ViewHolder holder, T item) {
        ItemBinder binder = getBinder(holder.getItemViewType());
        if (binder != null) {
            binder.onRecycled(holder);
        }
    }
}
