/*
 * Supplies the sub-navigation page red-bag view through the live extension service, yielding null
 * when that service is unavailable.
 */
package com.yy.yylite.module.homepage.ui.entrance.act

import android.content.Context
import android.view.View

/**
 * 分区红包UI
 */
class SubNavPageRedBagEntranceUI(mContext: Context) : RedBagEntranceUI(mContext) {

    override fun getRedBagView(): View? {
        return getLiveExtService()?.createSubNavPageRedBagView()
    }
}
