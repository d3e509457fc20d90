/*
 * Service contract that registers, per integer item type, a view holder factory and a data parser
 * for the home video list.
 */
package com.yy.appbase.service.homepage

import com.yy.appbase.service.IService
import com.yy.yylite.baseapi.homepage.parser.IHomeVideoListDataParser
import com.yy.yylite.baseapi.homepage.viewholder.ILifecycleViewHolderFactory

interface IHomeVideoListService : IService {

    fun register(
        type: Int, viewHolderFactory: ILifecycleViewHolderFactory<*>,
        dataParser: IHomeVideoListDataParser
    )
}
