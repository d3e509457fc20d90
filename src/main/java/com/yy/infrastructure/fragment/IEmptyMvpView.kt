package com.yy.infrastructure.fragment

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * 空的view接口
 */
interface IEmptyMvpView : IMvpView
