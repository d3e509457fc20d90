/*
 * Feeds a RecyclerView from its own list of items and hands view types, layout inflation, holder
 * creation, binding and recycling to a BinderRegistry of ItemBinders. A view type with no
 * registered binder gets an empty FrameLayout holder. Incoming lists are copied into the internal
 * list with addAll, so later changes to the caller's list are not seen.
 */
package com.cmcm.cmgame.common.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.base.BinderRegistry;
import com.cmcm.cmgame.common.recycler.base.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个多类型的RecyclerView适配器，通过声明的{@link ItemBinder} 进行调度适配来绑定不同的布局类型。
 */
public class MultiTypeAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    protected BinderRegistry binder;

    public MultiTypeAdapter2() {
        this(new ArrayList<T>());
    }

    public MultiTypeAdapter2(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        this.binder = new BinderRegistry<>();
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }

        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Null is ignored. With 5 items and 3 appended, this notifies an insert at position 5 for 3
     * items, so existing rows are not rebound.
     */
    public void appendItems(List<T> items) {
        if (items == null) {
            return;
        }

        int startPosition = this.items.size();

        this.items.addAll(items);

        notifyItemRangeInserted(startPosition, items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBinder base = binder.getBinder(viewType);
        if (base != null) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(base.getLayoutId(), parent, false);
            return binder.getBinder(viewType).createViewHolder(view);
        } else {
            // Used when no binder is registered for the type, so the list still gets a holder for
            // that row.
            FrameLayout fallback = new FrameLayout(parent.getContext());
            return new FallbackViewHolder(fallback);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passes the holder's adapter position, which can differ from position while updates are
        // pending.
        binder.bindView(holder, items.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemViewType(int position) {
        return binder.getItemViewType(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void registerBinder(ItemBinder binder) {
        this.binder.register(binder);
    }

    public void registerBinderForType(int type, ItemBinder binder) {
        this.binder.register(type, binder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // After an item is removed, the holder's adapter position can be NO_POSITION (-1) or past
        // the end, so recycle gets an item only when the position is in range.
        int currentPosition = holder.getAdapterPosition();

        if (currentPosition >= 0 && currentPosition < items.size()) {
            binder.recycle(holder, items.get(holder.getAdapterPosition()));
        }
    }

    /**
     * 没有合适的 {@link ItemBinder} 时使用的 ViewHolder。
     */
    static class FallbackViewHolder extends RecyclerView.ViewHolder {

        public FallbackViewHolder(@NonNull View fallbackView) {
            super(fallbackView);
        }
    }
}
