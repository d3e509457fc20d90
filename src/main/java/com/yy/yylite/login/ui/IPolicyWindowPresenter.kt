package com.yy.yylite.login.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * @Package: com.yy.yylite.login.ui
 */
interface IPolicyWindowPresenter : IMvpWindowPresenter<IPolicyWindowView>
