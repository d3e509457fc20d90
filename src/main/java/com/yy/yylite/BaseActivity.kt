/*
 * Gives each activity a required content layout id and its own cache of views looked up by id.
 */
package com.yy.yylite

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {
    /**
     * Created on the first lookup and stays null until then.
     */
    private var viewCache: HashMap<Int, View?>? = null

    @LayoutRes
    abstract fun getContentLayoutId(): Int

    // Looks a view up once and keeps it, null results included.
    open fun findCachedView(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        // A stored null reads back the same as a missing entry, so an id with no view calls
        // findViewById again every time.
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * After clearing, each id is looked up with findViewById again on its next use.
     */
    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
