/*
 * Holds an activity's item list, a comparator that orders items by their info's sort key, and a
 * click listener that closes the activity it holds.
 */
package com.duowan.kindsActivity

import android.support.v4.app.FragmentActivity
import android.view.View
import com.duowan.kindsActivity.model.SortableItem

/**
 * 功能设置的Activity
 */
class SettingFeatureActivity : FragmentActivity() {

    private val items = ArrayList<Any>()

    companion object {
        private val TAG = "SettingFeatureActivity"
    }

    class ItemComparator<T> : Comparator<T> {
        override fun compare(o: T, o2: T): Int {
            // Both arguments are cast to SortableItem, so any other element type throws
            // ClassCastException.
            return compareValues((o as SortableItem).info.sortKey(), (o2 as SortableItem).info.sortKey())
        }
    }

    private class CloseClickListener internal constructor(private val activity: SettingFeatureActivity) :
        View.OnClickListener {

        override fun onClick(view: View) {
            activity.finish()
        }
    }
}
