package com.yy.yylite.baseapi.data

import com.yy.base.utils.DontProguardClass

/**
 * 首页viewpager联动操作请求
 **/
@DontProguardClass
data class HomePageViewPagerOpRequest(
        val pageTag: String,
        val opType: HomePageViewPagerOpType,
        val data: Any? = null,
        val callback: ((Any)->Unit)? = null
)
