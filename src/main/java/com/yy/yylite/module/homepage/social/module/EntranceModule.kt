/*
 * A list row type whose row is an empty FrameLayout, filled at bind time with the View carried as
 * the item's data. inflateView creates the root and keeps it in mRoot. bindViewHolder writes into
 * that same root, so it needs a prior inflateView and only affects the most recently inflated row.
 * The view holder carries no state.
 */
package com.yy.yylite.module.homepage.social.module

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout

import com.yy.yylite.module.homepage.social.IListTypeView
import com.yy.yylite.module.homepage.social.IViewHolder
import com.yy.yylite.module.homepage.social.ItemTypeData

class EntranceModule : IListTypeView<View> {
    /**
     * This holds only the last root made by inflateView, and stays null until the first inflate.
     */
    private var mRoot: FrameLayout? = null

    override fun inflateView(context: Context?, parent: ViewGroup?): View {
        mRoot = FrameLayout(context)
        // The AbsListView parameters let the root sit directly inside a ListView-style parent.
        val layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)
        mRoot!!.setLayoutParams(layoutParams)
        return mRoot as FrameLayout
    }

    override fun initViewHolder(context: Context?, view: View?, vararg args: Any?): IViewHolder {
        return EntranceViewHolder()
    }

    /**
     * A null item leaves the root unchanged.
     */
    override fun bindViewHolder(context: Context?, viewHolder: IViewHolder?, itemTypeData: ItemTypeData<View>?, vararg args: Any?) {
        if (null != itemTypeData) {
            var v: View? = itemTypeData?.data
            // The detach step below matters because a View with a parent makes addView throw
            // IllegalStateException.
            if (v is View) {
                // Detach from any previous parent before re-adding to this root
                if ((v as View).getParent() != null) {
                    ((v as View).getParent() as ViewGroup).removeView(v)
                }
                (v as View).setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            if (null != mRoot) {
                // The previous row content is cleared first, so a null data value leaves the root
                // empty.
                mRoot!!.removeAllViews()
                if (v != null) {
                    mRoot!!.addView(v)
                }
            }
        }
    }
    class EntranceViewHolder : IViewHolder {
    }

}
