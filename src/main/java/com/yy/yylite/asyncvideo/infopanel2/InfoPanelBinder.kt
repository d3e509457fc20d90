package com.yy.yylite.asyncvideo.infopanel2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yy.appbase.viewmodel.VideoPanelListener

/**
 * Binds the video page's panels to the page's fragment: each panel in the fragment's view that is a
 * VideoPanelListener takes the fragment as its lifecycle owner and reads the fragment's view models.
 */
object InfoPanelBinder {

    fun bindFragment(fragment: Fragment?) {
        val root = fragment?.view ?: return
        bindPanels(root, fragment)
    }

    private fun bindPanels(view: View, fragment: Fragment) {
        if (view is VideoPanelListener) {
            view.setUpLifeOwner(fragment)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                bindPanels(view.getChildAt(i), fragment)
            }
        }
    }
}
