package com.yy.yylite.login.ui.sms.smsup

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.yylite.login.ui.sms.IBaseSMSVerify

/**
 * @Description 短信上行页面Presenter接口
 */
interface ISMSUpVerifyPresenter : IMvpWindowPresenter<ISMSUpVerifyMvpView>, IBaseSMSVerify {
    /**
     * 点击回退键时处理
     */
    fun handleBack(): Boolean
}
