package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * @Package: com.yy.yylite.login.ui
 */
interface IPolicyWindowView : IMvpView
