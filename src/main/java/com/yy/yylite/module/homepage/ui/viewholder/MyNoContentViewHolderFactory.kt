/*
 * Builds MyNoContentViewHolder rows from item_living_module_no_content, handing each the
 * empty-state kind given to this factory's constructor.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.yylite.R

class MyNoContentViewHolderFactory : IItemViewHolderFactory<MyNoContentViewHolder> {
    override fun createViewHolder(viewGroup: ViewGroup): MyNoContentViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_living_module_no_content, viewGroup, false)
        return MyNoContentViewHolder(view, noContentType)
    }

    var noContentType = 0

    constructor(type: Int) {
        noContentType = type
    }


    /**
     * The three empty-state kinds that MyNoContentViewHolder.bindViewHolder checks to choose its
     * message.
     */
    companion object {
        val NO_CONTENT = 0

        val NOT_SUNSCRIBE_ANY_ANCHOR = 1

        val NOT_LOGIN = 2
    }


}
