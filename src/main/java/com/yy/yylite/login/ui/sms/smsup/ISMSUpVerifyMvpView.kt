package com.yy.yylite.login.ui.sms.smsup

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.yylite.login.ui.IExit

/**
 * @Description 短信上行页面View接口
 */
interface ISMSUpVerifyMvpView : IMvpView, IExit {

    /**
     * 显示Toast
     */
    fun showToast(toast : String)

    /**
     * 短信未到达时的界面处理
     */
    fun showSmsNotReceived()

    /**
     * 短信上行界面是否正在展示
     */
    fun isSmsUpShowing(): Boolean
}
