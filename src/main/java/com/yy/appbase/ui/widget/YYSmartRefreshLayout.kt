/*
 * Refresh layout that, when the inflated layout declares no footer, installs a CustomRefreshFooter
 * of height 42 and applies any colour already stored.
 */
package com.yy.appbase.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 项目集成的 SmartRefreshLayout
 */
open class YYSmartRefreshLayout : SmartRefreshLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Holds the colour so that a value set before onFinishInflate still reaches the default footer
     * created there.
     */
    private var footerBgColor: Int? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        //页面没有配置footer，默认加载出footer
        if (refreshFooter == null) {
            val footer = CustomRefreshFooter(context)
            footerBgColor?.let {
                footer.setLoadMoreBgColor(it)
            }
            setRefreshFooter(footer)
            setFooterHeight(42f)
        }
    }

    /**
     * Colours the current footer only if it is a CustomRefreshFooter, but stores the colour either
     * way.
     */
    fun setFooterBgColor(color: Int) {
        (refreshFooter as? CustomRefreshFooter)?.setLoadMoreBgColor(color)
        footerBgColor = color
    }
}
