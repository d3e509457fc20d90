/*
 * Wraps one row view and caches child lookups by resource id, so repeated binds skip the tree
 * search; setText goes through that cache and does nothing when the id is absent.
 */
package com.yy.appbase.ui.widget

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CommonViewHolder(var contentView: View) : RecyclerView.ViewHolder(contentView) {

    private var mViews: SparseArray<View> = SparseArray()

    fun setText(resId: Int, content: String?) {
        val textView = getView<TextView>(resId)
        textView?.text = content
    }

    fun <T : View> getView(resId: Int): T? {
        var view = mViews.get(resId)
        if (view == null) {
            view = contentView.findViewById<View>(resId)
            // Misses are not cached, so an absent id is searched for again on every call.
            if (view != null) {
                mViews.put(resId, view)
            }
        }
        return view as T?
    }

}
