/*
 * A web window that uses LiteWebPresenter like the dialog and takes all its behaviour from
 * LiteWebBaseWindow.
 */
package com.yy.webservice.window

import com.yy.webservice.window.common.LiteWebBaseWindow
import com.yy.webservice.window.common.LiteWebPresenter
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = LiteWebPresenter::class)
class LiteWebWindow : LiteWebBaseWindow() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
