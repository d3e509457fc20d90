package com.yy.yylite.module.homepage.ui.implviewholder

import android.view.View
import android.widget.RelativeLayout

/**
 * Places the view shown beside a video item's title (the subscribe button or the update time)
 * right after the title.
 */
class SubscribeButtonHelper {

    fun updateButton(isPlaying: Boolean, titleLayout: View?, besideTitle: View?) {
        val title = titleLayout ?: return
        val params = besideTitle?.layoutParams as? RelativeLayout.LayoutParams ?: return
        if (title.id == View.NO_ID) {
            return
        }
        params.addRule(RelativeLayout.RIGHT_OF, title.id)
        besideTitle.layoutParams = params
    }
}
