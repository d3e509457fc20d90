/*
 * Recent-login view contract: a login window that can reset its input state.
 */
package com.yy.yylite.login.ui.recent

import com.yy.yylite.login.ui.ILoginWindow

interface IRecentLoginWindow : ILoginWindow {
    fun resetInputState()
}
