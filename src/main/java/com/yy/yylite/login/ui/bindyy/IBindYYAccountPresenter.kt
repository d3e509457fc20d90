package com.yy.yylite.login.ui.bindyy

/**
 * BindYYAccountPresenter implements this. The window calls onBindSuccess only after an "rcode=0"
 * result URL.
 */
interface IBindYYAccountPresenter {

    /**
     * 设置yyId
     *
     * @param yyId: yyId
     */
    fun setYyId(yyId: Long)

    /**
     * 获得当前存储的yyId
     *
     * @return yyId
     */
    fun getYyId(): Long

    /**
     * 开始绑定
     */
    fun startBinding()

    /**
     * 获得可供webview加载的绑定YY号的url
     */
    fun getBindUrl(): String

    /**
     * 绑定成功后调用
     */
    fun onBindSuccess()
}
