/*
 * Implements the channel window's UI callbacks by forwarding each event or view request to the
 * wrapped presenter and its controllers. Top bar, content, bottom bar, PK and gift views come from
 * the presenter's top bar, content and PK controllers, several reached through !!, so those
 * controllers must exist before the window asks for views. Touch, orientation lock and window
 * lifecycle events drive the presenter, its auto-rotate helper and brightness controller. Window
 * destruction posts a room-destroy notification, closes the share panel and ends in
 * presenter.release().
 */
package com.yy.live.module.channel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.base.ChannelDisplayTemplate
import com.yy.live.module.channel.window.ILiveChannelUICallbacks
import com.yy.live.module.channel.window.ITopBarCallBack
import com.yy.live.module.channelpk.pkbar.PkContainerModule

/**
 * The presenter is internal so ReleasePresenterRunnable in this module can reach it and call
 * release.
 */
class LiveChannelUICallbacks(internal val presenter: LiveChannelWindowPresenter) :
    ILiveChannelUICallbacks {
    override fun showSystemUI() {
        presenter.showSystemUI()
    }

    override fun hideSystemUI() {
        // Outside landscape the request is dropped, so the system UI stays visible in portrait.
        if(presenter.isLandscape()) {
            presenter.hideSystemUI()
        }
    }

    override fun setFullScreenMeizuAndLowPhone(bFullScreen: Boolean) {
        presenter.showFullScreenMeizuAndLowPhone(bFullScreen)
    }

    /**
     * Touch start and plain moves are ignored; only horizontal moves, combined y/x moves and the
     * release step reach the view.
     */
    override fun sendMsgTouchPre(direction: Int) {
    }

    override fun sendMsgTouchMove(direction: Int) {
    }

    override fun sendMsgTouchMoveX(x: Int) {
        presenter.mView.moveScreen(x)
    }

    /**
     * y arrives first but adjust takes x first; the whole step is skipped while landscape is
     * locked.
     */
    override fun sendMsgTouchMoveYEx(y: Int, x: Int) {
        if(!presenter.mView.isLandscapeLocked()) {
            presenter.adjust(x, y)
        }
    }

    override fun sendMsgTouchPost(direction: Int) {
        // Only directions 4 and 3 finish the screen move, always with false as second argument;
        // any other value does nothing.
        when(direction) {
            4, 3 -> presenter.mView.moveScreenPost(direction, false)
        }
    }

    override fun getTopBar(template: ChannelDisplayTemplate, iTopBarListener: ITopBarCallBack?): View? {
        // The template is stored on the presenter before the top bar is built, so the presenter
        // holds the latest one.
        presenter.mChannelDisplayTemplate = template
        return presenter.getTopBarController().getTopBar(template, iTopBarListener)
    }

    override fun getContentView(template: ChannelDisplayTemplate): View {
        // Throws NullPointerException if the content controller is not set yet; the PK getters
        // below behave the same with the PK controller.
        return presenter.mContentController!!.getContentView(template)
    }

    override fun getBottomBar(template: ChannelDisplayTemplate): View {
        // The result is cast to non-null View, so a null from the controller throws here.
        return presenter.mContentController!!.getBottomBar(template) as View
    }

    override fun getChannelPkBar(container: ViewGroup, template: ChannelDisplayTemplate): View? {
        return presenter.mPkController!!.getChannelPKBar(template)
    }

    override fun getSubscribePkView(container: ViewGroup, template: ChannelDisplayTemplate): View {
        return presenter.mPkController!!.getSubscribePKView(template)
    }

    override fun getChannelPkModule(): PkContainerModule? {
        return presenter.mPkController!!.getPkContainerModule()
    }

    override fun getPKGiftView(template: ChannelDisplayTemplate): View {
        return presenter.mContentController!!.getPkGiftView(template) as View
    }

    override fun getActBarContainerInChatView(): RelativeLayout? {
        return presenter.mContentController!!.getActBarContainer()
    }

    /**
     * Starts from the PK controller's answer and can only turn true into false, never the reverse.
     */
    override fun isNeedShowPkBar(): Boolean {
        var isNeedShowPkBar = presenter.mPkController!!.isNeedShowPkBar()
        // no current channel, or the channel uses template "268435460": the PK bar stays hidden
        if(isNeedShowPkBar && (presenter.mStateManager?.getmCurrentChannel() == null || "268435460" == (presenter.mStateManager?.getmCurrentChannel()?.templateId))) {
            isNeedShowPkBar = false
        }
        return isNeedShowPkBar
    }

    override fun onSwitchToLandscapeIconClicked() {
        presenter.switchToLandscape()
    }

    override fun onVerticalFullIconClicked() {
        MLog.info("LiveChannelWindowPresenter", "onVerticalFullIconClicked")
        // Statistics are sent and the state manager notified only when it exists; the sensor step
        // below runs regardless, unless landscape is locked.
        presenter.mStateManager?.let {
            presenter.statisticsSend("51001", "0006")
            it.onVerticalFullIconClicked()
        }

        if(!presenter.mView.isLandscapeLocked()) {
            presenter.mAutoRotateHelper.enableSensor()
        }
    }

    override fun onWindowShown() {
        presenter.mStateManager!!.onWindowShown(true)
    }

    override fun onWindowBeforeHide() {
    }

    override fun onWindowHidden() {
        // Casts the context to Activity, so a non-Activity context throws ClassCastException;
        // resuming resets brightness the same way.
        presenter.mBrightnessController?.resetBrightnessToStart(presenter.mContext as Activity)
    }

    override fun onWindowResumed() {
        presenter.mBrightnessController?.resetBrightnessToStart(presenter.mContext as Activity)
    }

    override fun onWindowDestroyed() {
        NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.LIVE_ROOM_DESTORY))
        presenter.mPanelManager?.closeSharePanel(false)
        // Without window animation, release is posted to the main thread 100 ms later; with
        // animation it runs at once, after the notification and share panel close.
        if (!presenter.mEnableWindowAni) {
            YYTaskExecutor.postToMainThread({ presenter.release() }, 100)
        } else {
            presenter.release()
        }
    }

    override fun getLiveId(): String? {
        return presenter.getChannelLiveId()
    }

    override fun onLiveIdViewClicked() {
        presenter.copyChannelLiveIdToClipboard()
    }


    override fun onBackIconClicked() {
        presenter.handleBackBtnClick()
    }

    override fun onShowStateView() {
        // The clarity button is hidden while the state view shows and restored when it hides;
        // nothing happens without a top bar controller.
        presenter.mTopBarController?.let {
            it.showClarityBtn(false)
        }
    }

    override fun onHideStateView() {
        presenter.mTopBarController?.let {
            it.showClarityBtn(true)
        }

    }

    /**
     * Locking stops the auto-rotate sensor and unlocking restarts it.
     */
    override fun onLock() {
        presenter.mAutoRotateHelper.disableSensor()
    }

    override fun onUnlock() {
        presenter.mAutoRotateHelper.enableSensor()
    }

    override fun getDisplayTemplate(): ChannelDisplayTemplate? {
        // Unlike the ?. uses elsewhere, this throws if the state manager is null.
        return presenter.mStateManager!!.getDisplayTemplate()
    }

    override fun isMultiStream(): Boolean {
        return presenter.mView.isMultiStream()
    }
}
