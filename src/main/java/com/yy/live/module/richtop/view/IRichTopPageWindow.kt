package com.yy.live.module.richtop.view

import com.yy.framework.core.ui.mvp.IMvpView

/**
 * DESCRIPTION: 贡献榜接口
 */
interface IRichTopPageWindow : IMvpView
