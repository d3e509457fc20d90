package com.yy.yylite.login.ui.bindyy

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.yylite.login.ui.IExit

/**
 * @description
 *  绑定YY号对应的View接口
 *
 */
interface IBindYYAccountView : IMvpView, IExit
