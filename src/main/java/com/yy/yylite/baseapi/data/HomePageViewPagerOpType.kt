/*
 * Lists the home page pager operation types, each with a numeric code and a description.
 */
package com.yy.yylite.baseapi.data

import com.yy.base.utils.DontProguardClass

/**
 * 首页pageVp相关的操作类型
 **/
@DontProguardClass
enum class HomePageViewPagerOpType(val type: Int,val desc:String) {
    SlideNext(1,"下滑"),
    SlidePre(2,"上滑"),
    ScrollEnable(3,"是否滑动");
}
