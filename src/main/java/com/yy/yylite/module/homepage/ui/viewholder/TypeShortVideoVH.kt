/*
 * Base for short video holders that run the parent's binding and then the subclass hook
 * onAfterBind on every bind, even with null data.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View
import com.yy.appbase.live.data.LineData

abstract class TypeShortVideoVH(view: View, callback: IViewHolderCallback?) : LiteVideoViewHolder(view, callback) {

    override fun bindViewHolder(info: LineData?) {
        super.bindViewHolder(info)
        onAfterBind()
    }

    /**
     * 绑定数据之后调用
     */
    abstract fun onAfterBind();
}
