package com.yy.appbase.viewmodel

import androidx.fragment.app.Fragment

/**
 * A panel of the video page that follows the page's fragment: it observes the fragment's view
 * models for as long as the fragment lives.
 */
interface VideoPanelListener {
    fun setUpLifeOwner(lifecycleOwner: Fragment)
}
