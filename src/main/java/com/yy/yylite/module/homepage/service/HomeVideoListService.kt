/*
 * Links a home video list type to how it is shown and parsed. register stores the view holder
 * factory in ViewHolderFactory and the data parser in GuessYouLikeHomeListInfo under the same type
 * key. init and lazyInit add nothing of their own.
 */
package com.yy.yylite.module.homepage.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.homepage.IHomeVideoListService
import com.yy.yylite.baseapi.homepage.parser.IHomeVideoListDataParser
import com.yy.yylite.baseapi.homepage.viewholder.ILifecycleViewHolderFactory
import com.yy.yylite.module.homepage.model.livedata.GuessYouLikeHomeListInfo
import com.yy.yylite.module.homepage.ui.viewholder.ViewHolderFactory

/**
 * desc : 首页视频列表服务层实现类
 */
@Route(path = "/app/HomeVideoListService")
class HomeVideoListService : IHomeVideoListService {

    override fun lazyInit() {
        super.lazyInit()
    }

    override fun init(context: Context?) {
    }

    override fun register(type: Int, viewHolderFactory: ILifecycleViewHolderFactory<*>, dataParser: IHomeVideoListDataParser) {
        ViewHolderFactory.registerHolderFactory(type, viewHolderFactory)
        GuessYouLikeHomeListInfo.registerHomeVideoListDataParser(type, dataParser)
    }
}
