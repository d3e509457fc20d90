/*
 * Callback telling the caller that the hint word request succeeded.
 */
package com.yy.yylite.module.search.presenter.callback

interface IHintHotWordResp {
    /**
     * 接口请求成功
     */
    fun onReqSuccess()
}
