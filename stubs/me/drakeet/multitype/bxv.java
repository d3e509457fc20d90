// Stand-in for me.drakeet.multitype.bxv, the obfuscated name of MultiType's ItemViewBinder in the
// build the code was written against; it is the served me.drakeet.multitype.ItemViewBinder.
package me.drakeet.multitype;

import androidx.recyclerview.widget.RecyclerView;

public abstract class bxv<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
}
