/*
 * Declares an empty class implementing IMvpView with no members.
 */
package com.yy.live.module.channel

import com.yy.framework.core.ui.mvp.IMvpView

class ILiveChannelFragment : IMvpView {
}
