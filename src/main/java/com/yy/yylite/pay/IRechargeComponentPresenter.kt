package com.yy.yylite.pay

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/** 支付模块的控制器接口 */
interface IRechargeComponentPresenter : IMvpWindowPresenter<IRechargeComponent>
