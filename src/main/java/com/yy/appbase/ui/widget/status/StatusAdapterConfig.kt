package com.yy.appbase.ui.widget.status

/**
 * adapter 配置化，提供 tips 颜色和图标显示的配置
 */
class StatusAdapterConfig {
    // 是否显示图标
    var statusImgVisible: Boolean = true
    // 错误tips字体颜色
    var failTipsTextColor: Int? = null
}
