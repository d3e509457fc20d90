/*
 * Shows a view built by the caller as a full-screen dialog fragment that back and outside touches
 * cannot cancel. The constructor keeps the view and onCreateView returns it as is. showInActivity
 * gets the fragment manager from that view's context, so the view must have been made with a
 * FragmentActivity context. Views looked up inside the dialog are cached until the fragment's view
 * is destroyed.
 */
package com.yy.yylite.ad

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.yy.infrastructure.fragment.BaseDialogFragment

class AdDialog(v :View?) : BaseDialogFragment() {
    var contentView : View? = null

    init {
        contentView = v
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun getWindowWidth(): Int?
    {
        return -1

    }
    override fun getWindowHeight(): Int?
    {
        return  -1
    }

    public fun showInActivity(){
        val activity = contentView?.context as? FragmentActivity
        val fm = activity?.supportFragmentManager
        // If the context is not a FragmentActivity, fm is null and the !! throws
        // NullPointerException.
        this.show(fm!!,"AdDialog")
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    // Looks a view up in the fragment's view once and keeps it, null results included.
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            // If the fragment has no view yet, or no longer has one, this returns null and caches
            // nothing.
            v = (view ?: return null).findViewById<View>(id)
            viewCache!![id] = v
        }
        return v
    }

    override fun clearViewCache() {
            if (viewCache != null) {
                viewCache!!.clear()
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here means a recreated view is searched again instead of handing out views from
        // the layout that was destroyed.
        clearViewCache()
    }

    private var viewCache: HashMap<Int, View?>? = null
}
