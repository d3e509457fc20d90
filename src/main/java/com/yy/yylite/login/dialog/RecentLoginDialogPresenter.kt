/*
 * Gives RecentLoginDialog the RecentLoginPresenter behaviour, also typed as
 * IRecentLoginDialogPresenter.
 */
package com.yy.yylite.login.dialog

import com.yy.framework.core.BaseEnv
import com.yy.yylite.login.ui.recent.RecentLoginPresenter

class RecentLoginDialogPresenter(environment: BaseEnv) : RecentLoginPresenter(environment), IRecentLoginDialogPresenter
