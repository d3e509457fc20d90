/*
 * Callback for the search hint hot word request that only logs a success.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.base.logger.KLog
import com.yy.yylite.module.search.presenter.callback.IHintHotWordResp

internal class HintHotWordRespCallback : IHintHotWordResp {

    override fun onReqSuccess() {
        KLog.i("HomePageWindowPresenter"){"SearchModel reqSearchHintHotWords onReqSuccess"}
    }
}
