/*
 * Shows an activity web page in a dialog fragment: a content container sits centred in a
 * full-dialog root, and holds an optional title bar, a loading view and an ActWebView. onCreate
 * reads PopWebData from the arguments, onCreateView builds the root and container, and initView
 * fills and sizes the container, then hands the data to the presenter, which drives the page
 * through the view interface. Tapping the root outside the container dismisses the dialog. Sizes
 * are dp fields per orientation in PopWebData; when all four are zero the container and web view
 * fill the dialog. onResume and onPause broadcast whether the popup is showing.
 */
package com.yy.live.module.channel.revenue.act.actpopupwindow

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.yy.appbase.notify.NotificationIdDef
import com.yy.base.logger.MLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.lite.bizapiwrapper.appbase.ui.ICommonTitle
import com.yy.lite.bizapiwrapper.appbase.ui.widget.SCLoadingView
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView
import com.yy.live.module.channel.revenue.act.actpopdialog.PopWebData
import com.yy.yylite.annotation.PresenterAttach

/**
 * Bundle key for the PopWebData argument; onCreate reads the same text as a literal, so both must
 * change together.
 */
const val ACT_POP_UP_WEB_WIN_KEY_DATA = "PopWebData"

@PresenterAttach(presenterClass = ActPopupWebViewPresenter::class)
class ActPopupWebViewWindow : BaseDialogFragment<IActPopupWindowPresenter, IActPopupWebViewWindow>(), IActPopupWebViewWindow {

    /**
     * Assigned in onCreateView, so updateDialogPos and initView must not run before it.
     */
    private lateinit var mContainer: FrameLayout

    private var mTitle: ICommonTitle? = null

    private var mWebView: ActWebView? = null

    /**
     * When null, createView builds only an empty frame and neither updateDialogPos nor
     * updateWebPos changes any sizes.
     */
    private var mPopWebData: PopWebData? = null

    private var mLoadingView: SCLoadingView? = null

    /**
     * Null until the first onResume records whether the screen was landscape then.
     */
    private var isLandscape: Boolean? = null

    private lateinit var mRoot: FrameLayout

    /**
     * Builds a new manager bound to the current context on every call.
     */
    override fun getDialogManager(): DialogLinkManager {
        return DialogLinkManager(context)
    }

    override fun finish() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave mPopWebData null.
        mPopWebData = arguments?.getParcelable("PopWebData")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Transparent window background, so only the container's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        mContainer = FrameLayout(context)
        mRoot = FrameLayout(context)
        // The container fills the root until updateDialogPos replaces these params with a fixed
        // size.
        mRoot.addView(mContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return mRoot
    }

    override fun initView() {
        mRoot.setOnClickListener { finish() }
        // consume clicks on the content so they do not reach the root and dismiss the dialog
        mContainer.setOnClickListener { }
        // White behind a title bar, transparent when there is none.
        if (mPopWebData != null && mPopWebData?.hasTitle == true) {
            mContainer.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        } else {
            mContainer.setBackgroundDrawable(ColorDrawable(0))
        }
        mContainer.addView(createView(context!!))
        // Runs after the container is attached to mRoot, because it casts the container's layout
        // params to FrameLayout.LayoutParams.
        updateDialogPos()
        // 初始化webview
        mPopWebData?.let {
            // Runs after createView, so getWebView already returns the web view the presenter will
            // use.
            presenter.initWebViewBussiness(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells listeners the popup is no longer in front; onResume sends the same two ids with
        // true.
        NotificationCenter.getInstance().sendNotification(Notification.obtain(LiveNotificationDef.POP_DIALOG, false))
        NotificationCenter.getInstance().sendNotification(Notification.obtain(NotificationIdDef.POP_WEB_VIEW, false))
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseViews()
    }

    override fun updateTitle(title: String) {
        mTitle?.setTitleText(title)
    }

    override fun showTitleBackBtn() {
        mTitle?.setBackBtnEnableState(true)
        mTitle?.showBack(true)
    }

    /**
     * Removes the view only if it has a ViewGroup parent, then clears the field so later calls do
     * nothing.
     */
    override fun removeLoadingView() {
        mLoadingView?.let { loadingView ->
            if (loadingView.parent is ViewGroup) {
                (loadingView.parent as ViewGroup).removeView(loadingView)
                mLoadingView = null
            }
        }
    }

    override fun getWebView(): ActWebView? {
        return mWebView
    }

    /**
     * Re-applies the sizes for the new orientation to both the web view and the container.
     */
    override fun handleOrientationChange() {
        mWebView?.let {
            updateWebPos(context!!)
        }
        updateDialogPos()
    }

    /**
     * After this, updateTitle and showTitleBackBtn do nothing and getWebView returns null.
     */
    private fun releaseViews() {
        mTitle = null
        mWebView = null
        mPopWebData = null
    }

    /**
     * Children stack in add order, title first, then the centred loading view, then the web view
     * last and on top.
     */
    private fun createView(context: Context): View {
        val container = FrameLayout(context)
        mPopWebData?.let {
            if (it.hasTitle) {
                // The same dimension becomes the web view's top margin in updateWebPos and is
                // added to the container height in updateDialogPos.
                val titleHeight = ResourceUtils.getDimen(R.dimen.live_act_popdialog_title_height)
                // livePluginService is nullable, so mTitle can stay null and every later mTitle
                // call is then skipped.
                mTitle = PluginServiceManager.livePluginService?.createCommonTitle(context, false)
                container.addView((mTitle)?.onCreateView(LayoutInflater.from(context), container), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, titleHeight))
                mTitle?.setTitleTextColor(ResourceUtils.getColor(R.color.live_act_popdialog_title_textcolor))
                mTitle?.setBackListener { finish() }
                mTitle?.setTitleText(ResourceUtils.getString(R.string.live_room_act_web_loading))
            }
            mWebView = ActWebView(context)
            // Sets the web view's params before addView, so addView keeps them.
            updateWebPos(context)
            mLoadingView = SCLoadingView(context)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = android.view.Gravity.CENTER
            container.addView(mLoadingView, layoutParams)
            if (mPopWebData != null) {
                mWebView?.isVerticalScrollBarEnabled = it.verticalScrollBarEnabled
                mWebView?.isHorizontalScrollBarEnabled = it.horizontalScrollBarEnabled
            }
            container.addView(mWebView)
        }
        return container
    }


    /**
     * Example: if portrait 300 by 400 dp converts to 600 by 800 px and the title dimension is 96
     * px, the container becomes 600 by 896 px, centred in the root.
     */
    private fun updateDialogPos() {
        mPopWebData?.apply {
            // All four sizes zero means no size was given, so the container keeps MATCH_PARENT.
            if (landscapeWidth == 0 && landscapeHeight == 0 && portraitHeight == 0 && portraitWidth == 0) {
                return
            }
            val layoutParams = mContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            // Any orientation other than landscape takes the portrait sizes here, while
            // updateWebPos tests for portrait itself.
            if (ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ResolutionUtils.convertDpToPixel(portraitWidth.toFloat(), context).toInt()
                layoutParams.height = ResolutionUtils.convertDpToPixel(portraitHeight.toFloat(), context).toInt()
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("PopDialogManager", "WebViewPopupComponent", " portraitWidth:" + layoutParams.width + " portraitHeight:" + layoutParams.height)
                }

            } else {
                layoutParams.width = ResolutionUtils.convertDpToPixel(landscapeWidth.toFloat(), context).toInt()
                layoutParams.height = ResolutionUtils.convertDpToPixel(landscapeHeight.toFloat(), context).toInt()

                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("PopDialogManager", "WebViewPopupComponent", " landscapeWidth:" + layoutParams.width + " landscapeHeight:" + layoutParams.height)
                }
            }
            if (mPopWebData != null) {
                if (hasTitle) {
                    // Adds the title height so the web view, pushed down by that same height as
                    // its top margin, still fits its given size.
                    layoutParams.height += ResourceUtils.getDimen(R.dimen.live_act_popdialog_title_height)
                }
            }
            mContainer.layoutParams = layoutParams
        }
    }


    /**
     * Sizes the web view from the same dp fields as the container and applies the margins from the
     * data.
     */
    private fun updateWebPos(context: Context) {
        mPopWebData?.let {
            mWebView?.let { webView ->
                val titleHeight = ResourceUtils.getDimen(R.dimen.live_act_popdialog_title_height)
                var layoutParams: FrameLayout.LayoutParams?
                if (it.landscapeWidth == 0 && it.landscapeHeight == 0 && it.portraitHeight == 0 && it.portraitWidth == 0) {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                } else if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams = FrameLayout.LayoutParams(ResolutionUtils.convertDpToPixel(it.portraitWidth.toFloat(), context).toInt(), ResolutionUtils.convertDpToPixel(it.portraitHeight.toFloat(), context).toInt())
                } else {
                    layoutParams = FrameLayout.LayoutParams(ResolutionUtils.convertDpToPixel(it.landscapeWidth.toFloat(), context).toInt(), ResolutionUtils.convertDpToPixel(it.landscapeHeight.toFloat(), context).toInt())
                }
                layoutParams.run {
                    // With a title, the title height replaces the data's topMargin, so the page
                    // starts just below the title bar.
                    topMargin = if (mPopWebData?.hasTitle == true) {
                        titleHeight
                    } else {
                        it.topMargin
                    }
                    bottomMargin = it.bottomMargin
                    leftMargin = it.leftMargin
                    rightMargin = it.rightMargin
                }
                webView.layoutParams = layoutParams
            }
        }
    }

    override fun onResume() {
        super.onResume()
        NotificationCenter.getInstance().sendNotification(Notification.obtain(NotificationIdDef.POP_WEB_VIEW, true))
        NotificationCenter.getInstance().sendNotification(Notification.obtain(LiveNotificationDef.POP_DIALOG, true))
        // On later resumes, if the dialog first appeared in landscape and the screen is no longer
        // landscape, locks the activity back to landscape.
        isLandscape?.let {
            if (ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                if (it) {
                    // Needs the fragment's context to be an Activity, or the cast throws.
                    ScreenUtils.lockScreen(context as Activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
                }
            }
        }
        // Only the first resume stores the orientation; later rotations never change it.
        if (isLandscape == null) {
            isLandscape = ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Switches the hosting activity's status bar to white text and always returns true.
     */
    fun handleStatusBar(statusBarBg: View?): Boolean {
        StatusBarManager.toWhiteStatusText(context as Activity)
        return true
    }
}
