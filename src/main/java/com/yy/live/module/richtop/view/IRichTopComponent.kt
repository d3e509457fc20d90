package com.yy.live.module.richtop.view

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.live.module.richtop.model.RichTopGiftInfo
import com.yy.live.module.richtop.model.RichTopInfo

/**
 * DESCRIPTION: 贡献榜接口
 */
interface IRichTopComponent : IMvpView {
    /**
     * 显示loading
     */
    fun showLoading()

    /**
     * 设置贵族星时位数据
     */
    fun setGiftInfoList(giftInfoList: List<RichTopGiftInfo>)

    /**
     * 设置贡献榜数据
     */
    fun setTopInfoList(topInfoList: List<RichTopInfo>)

    /**
     * 网路请求以及解析数据出错的显示界面
     */
    fun onNetWorkError()

    /**
     * 设置贵族头衔
     */
    fun setNobleInfo(nobleInfoList: List<Map<String, String>>)
    /**
     * 频道组件隐藏后
     */
    fun onChannelViewHide()

}
