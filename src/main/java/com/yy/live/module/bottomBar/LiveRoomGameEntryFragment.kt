/*
 * Shows a game-entry panel and opens PK web pages in a half-screen web dialog. The dialog's
 * gravity, width and height all depend on screen orientation. In landscape it is anchored
 * top-right, 300dp wide and full height. In portrait it is centered at the bottom, full width and
 * 205dp tall. Each entry tap first dismisses the panel, then calls gotoPKWeb. gotoPKWeb optionally
 * builds a custom title bar and fills WebEnvSettings, then hands both to the navigation service.
 */
package com.yy.live.module.bottomBar

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.web.WebEnvSettings
import com.yy.base.utils.ScreenUtils
import com.yy.base.web.builder.CustomWebTitleBuilder
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.lite.bizapiwrapper.appbase.navigation.LiteWebStyle
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.channelpk.pkbar.PkBarWebTitle
import com.yy.live.module.model.MicModel
import kotlinx.android.synthetic.main.live_layout_live_room_game_entry_fragment.*

/**
 * 游戏入口的弹出view
 */
class LiveRoomGameEntryFragment : AbstractDialogFragment() {

    // The layout is inflated without attaching it, and the synthetic view properties used in
    // onViewCreated resolve against this returned view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_layout_live_room_game_entry_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.DialogPanelStyle)
        val window = dialog.window
        // If the window is null, the dialog keeps its default gravity from the style.
        if (window != null) {
            if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                window.setGravity(Gravity.TOP or Gravity.RIGHT)
            } else {
                window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_game_entry_channelpk?.setOnClickListener {
            val topMicId = MicModel.instance.currentTopMicId
            // A non-positive id means there is no usable top mic, so the tap does nothing and the
            // panel stays open.
            if (topMicId > 0) {
                // dismissAllowingStateLoss does not throw if the host state was already saved.
                dismissAllowingStateLoss()
                // If the fragment is detached, the context is null and only the dismissal happens.
                context?.apply {
                    // The top mic id goes into the anchorUid query parameter, for example 12345
                    // gives ...?anchorUid=12345.
                    val url = "https://web.pk-live.example/happy_fight_rank/index.html?anchorUid=$topMicId"
                    gotoPKWeb(this, url, "欢乐斗排位赛")
                }
            }
        }

        iv_game_entry_teampk?.setOnClickListener {
            dismissAllowingStateLoss()
            // A null context is accepted here, and openTeamPkHalfWeb then opens nothing.
            openTeamPkHalfWeb(context)
        }
        fl_back?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    // Pairs with getDefaultHeight so that each orientation has one fixed dp side and one full
    // side.
    override fun getDefaultWidth(): Int? {
        return if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.getInstance().dip2px(300)
        } else {
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT
        }
    }

    override fun getDefaultHeight(): Int? {
        return if (ScreenUtils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            android.widget.FrameLayout.LayoutParams.MATCH_PARENT
        } else {
            ScreenUtils.getInstance().dip2px(205)
        }
    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogBottomToMiddle
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }
}

/**
 * When withTitle is false, the builder is null and the dialog has no custom title view. The same
 * flag is also passed to LiteWebStyle so the two stay consistent.
 */
@SuppressLint("ResourceType")
private fun gotoPKWeb(context: Context, webUrl: String, titleTxt: String, withTitle: Boolean = true, isTeamPk: Boolean = false) {
    val builder = if (withTitle) {
        CustomWebTitleBuilder().apply {
            val view = PkBarWebTitle(context).also {
                it.setTitle(titleTxt)
                it.setLeftIcon(R.drawable.live_iv_pk_title_logo)//标题左侧小图标
                //关闭按钮的点击事件
                it.setFinishListener { getDialog()?.dismiss() }
                //刷新按钮的点击事件
                it.setRefreshListener {
                    getDialog()?.refresh()
                }
                //标题右侧 规则说明 按钮的点击事件
                it.setRightClickListener {
                    // The rules page opens in a separate web view window, not inside the current
                    // dialog.
                    PluginServiceManager.navigationService?.apply {
                        val env = WebEnvSettings().also {
                            it.url = "https://www.pk-live.example/web/happy_fight_rank/help.html"
                        }
                        gotoWebViewWindow(env)
                    }
                }
            }
            customTitleView = view
        }
    } else {
        null
    }

    // If the navigation service is null, nothing opens and no error is raised, even though the
    // caller has already dismissed the panel.
    PluginServiceManager.navigationService?.apply {
        //半屏
        val env = WebEnvSettings().also {
            it.url = webUrl
            it.title = titleTxt
            it.titleColor = Color.WHITE
            it.backIcon = R.drawable.live_webactivity_icon_nav_white
            it.backgroundColor = "#000000"
            it.webViewtransparent = false
            it.disablePullRefresh = true
            // The orientation is read once and reused for both the gravity and the size choices.
            val screenOrientation = ScreenUtils.getScreenOrientation()
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.mGravity = 11
            } else {
                it.mGravity = 12
            }
            // The team battle page in portrait is full width and 60% of the screen height, for
            // example a height of 2000px gives 1200px.
            if (isTeamPk && screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                //如果是参战页面，并且竖屏显示
                it.mWebMode = 2
                it.mWidth = ScreenUtils.getInstance().widthPixels
                it.mHeight = (ScreenUtils.getInstance().heightPixels * 0.6).toInt()
            } else {
                it.mWebMode = 1
                // In all other portrait cases the height is half the screen, for example 2000px
                // gives 1000px.
                it.mHeight = if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    -1
                } else {
                    ScreenUtils.getInstance().heightPixels / 2
                }
                it.mWidth = ScreenUtils.getInstance().widthPixels
            }
            it.needRemoveBackWindow = false
        }
        gotoWebViewDialog(env, LiteWebStyle(Color.BLACK, withTitle), builder)
    }
}

/**
 * The team battle page is opened without a custom title, so the builder passed on is null.
 */
fun openTeamPkHalfWeb(context: Context?) {
    context?.also {
        gotoPKWeb(it, "https://web.pk-live.example/team_battle/list.html", titleTxt = "团战", withTitle = false, isTeamPk = true)
    }
}
