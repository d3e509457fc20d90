package com.yy.live.module.richtop.view

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * @Description 贡献榜控制器的接口
 */
interface IRichTopPresenter : IMvpWindowPresenter<IRichTopComponent> {
    /**
     * 请求数据
     */
    fun requestData()

    /**
     * 点击贡献榜列表触发
     */
    fun onItemClicked(uid: Long)

    /**
     * Called when the channel view hides, after the list is cleared and the load timeout is
     * cancelled.
     */
    fun onHide()

    /**
     * Called when the component's owner is destroyed: the presenter stops handling broadcasts.
     */
    fun onDestroy()
}
