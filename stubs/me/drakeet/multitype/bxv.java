// Stand-in for me.drakeet.multitype.bxv, the obfuscated name of MultiType's ItemViewBinder in the
// build the code was written against; it is the served me.drakeet.multitype.ItemViewBinder, with
// its two abstract hooks redeclared without the served version's @NonNull marks (as the app's
// build had them).
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class bxv<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    @Override
    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    protected abstract void onBindViewHolder(VH holder, T item);
}
