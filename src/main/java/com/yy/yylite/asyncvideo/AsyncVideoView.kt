/*
 * A view type with no members of its own, extending IMvpView.
 */
package com.yy.yylite.asyncvideo

import com.yy.framework.core.ui.mvp.IMvpView

interface AsyncVideoView: IMvpView {
}
