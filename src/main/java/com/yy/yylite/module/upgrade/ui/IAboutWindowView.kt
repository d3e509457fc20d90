/*
 * An empty view contract, so the About screen's presenter needs no callbacks from the view.
 */
package com.yy.yylite.module.upgrade.ui

import com.yy.framework.core.ui.mvp.IMvpView

interface IAboutWindowView : IMvpView {
}
