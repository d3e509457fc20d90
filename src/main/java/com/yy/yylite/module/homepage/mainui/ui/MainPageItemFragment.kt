package com.yy.yylite.module.homepage.mainui.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * One page of the main pager: shows the page view that MainPagerView built for a bottom-bar item.
 * The view outlives the fragment, so it is taken off its former container first.
 */
class MainPageItemFragment(private val mPageView: View? = null) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = mPageView ?: return null
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun onDestroyView() {
        (mPageView?.parent as? ViewGroup)?.removeView(mPageView)
        super.onDestroyView()
    }
}
