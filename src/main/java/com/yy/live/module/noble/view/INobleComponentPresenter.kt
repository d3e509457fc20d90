package com.yy.live.module.noble.view

import com.yy.framework.core.ui.mvp.IMvpPresenter

interface INobleComponentPresenter : IMvpPresenter<INobleComponent>{
    /**
     * Loads page 1. Later pages are requested through requestNobleList starting at page 2.
     */
    fun requestFirst()
    fun requestNobleList(pageNum: Int, pageSize: Int)
    fun onItemClicked(uid: Long?)

    /**
     * Called when the component's owner is destroyed: the presenter stops handling responses.
     */
    fun onDestroy()
}
