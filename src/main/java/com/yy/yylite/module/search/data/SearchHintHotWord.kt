package com.yy.yylite.module.search.data

import com.yy.base.utils.DontProguardClass
import com.yy.yylite.module.search.ui.widget.SwitchText

/**
 * 热词, 下拉列表词, 搜索建议词的bean类
 */
@DontProguardClass
class SearchHintHotWord : SwitchText() {
    var name: String? = null
    //搜索详情
    var url: String? = null
    //类型对应跳转的页面 0-无跳转 100-频道页 200-网页 500-搜索,更多类型 参照：URL_TYPE_NAV_TO_COMMAND
    var type: Int = 0
    //显示关键字：1-个人偏好 2-运营
    var sourceType: Int = 0
    var id: String = ""

    /**
     * Values for type and sourceType. The fields themselves are plain Ints, so unlisted values are
     * not rejected.
     */
    companion object {
        //无跳转
        const val URL_TYPE_NAV_TO_NOWHERE = 0
        //类型对应跳转的页面 频道页
        const val URL_TYPE_NAV_TO_CHANNEL = 100
        //类型对应跳转的页面 网页
        const val URL_TYPE_NAV_TO_WEB_PAGE = 200
        //类型对应跳转的页面 搜索
        const val URL_TYPE_NAV_TO_COMMAND = 500
        //显示关键字：个人
        const val SOURCE_TYPE_PERSONAL = 1
        //显示关键字：运营
        const val SOURCE_TYPE_OPERATING = 2
    }

    /**
     * A null name becomes an empty string, so the switching text never shows the word "null".
     */
    override fun getText(): String {
        return name ?: ""
    }

    override fun toString(): String {
        return "SearchHintHotWord(name='$name', url='$url', type=$type, sourceType=$sourceType, id=$id)"
    }
}
