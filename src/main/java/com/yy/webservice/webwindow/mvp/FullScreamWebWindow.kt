/*
 * A full-screen web window: it passes true as the full flag to WebViewMainWindow and attaches
 * WebDisplayPresenter.
 */
package com.yy.webservice.webwindow.mvp

import android.content.Context
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

@LaunchMode(mode = 1)
@PresenterAttach(presenter = WebDisplayPresenter::class)
class FullScreamWebWindow(context: Context) : WebViewMainWindow(context, true)
