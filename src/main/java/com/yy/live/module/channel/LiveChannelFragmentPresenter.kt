/*
 * Declares the fragment's MVP presenter, which adds nothing beyond its LiteMvpPresenter base.
 */
package com.yy.live.module.channel

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

class LiveChannelFragmentPresenter(environment: BaseEnv) : LiteMvpPresenter<ILiveChannelFragment>(environment) {

}
