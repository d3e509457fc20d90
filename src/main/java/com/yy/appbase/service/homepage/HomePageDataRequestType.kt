/*
 * Lists the six actions a data request can carry, each with a numeric code and a description.
 */
package com.yy.appbase.service.homepage

import com.yy.base.utils.DontProguardClass

@DontProguardClass
enum class HomePageDataRequestType(val type:Int,val desc:String) {

    LoadNew(1,"加载新数据"),
    LoadMore(2,"加载更多数据"),
    RefreshPage(3,"刷新界面，更新当面页面的数据"),
    RefreshItem(4,"刷新Item数据"),
    InsertItem(5,"插入Item数据"),
    RemoveItem(6,"删除Item数据")
}
