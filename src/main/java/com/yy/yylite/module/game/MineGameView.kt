/*
 * Shows a row of playable games loaded from CmGameManager and sends taps either to the login
 * window or to a game start whose GameReward decides what the user sees. A single coroutine scope
 * holds every request. It is created in init, created again on attach if an earlier detach
 * cancelled it, and cancelled and nulled on detach, so work started before a detach never touches
 * the views afterwards. The game list is requested only once, from init, and each result is
 * checked against the scope that launched it before any view is changed.
 */
package com.yy.yylite.module.game

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.login.event.LoginStateType
import com.yy.yylite.module.my.ui.view.RoundRectView
import com.yy.yylite.module.utils.AppStaticsUtil
import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import satellite.yy.com.Satellite

class MineGameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = "MineGameView"
    /**
     * Null between detach and the next attach; every launch goes through ?. so nothing starts
     * while it is null.
     */
    private var lifecycleScope: CoroutineScope? = null

    /**
     * One game entry: icon above name above player count, stacked and centred.
     */
    private class GameItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        init {
            View.inflate(context, R.layout.layout_mine_game_item_view, this)
            orientation = VERTICAL

            gravity = Gravity.CENTER
        }

        fun setData(gameInfo: GameInfo) {

            ImageLoader.loadImage(findViewById<ImageView>(R.id.game_item_iv), gameInfo.iconUrl, 0)
            findViewById<TextView>(R.id.game_item_name).text = gameInfo.name
            // The count string goes through numParse, so 12345 players shows as 1.2 followed by
            // the ten-thousand unit.
            findViewById<TextView>(R.id.game_item_try).text = "${numParse(gameInfo.trialPlayers)}人在玩"
        }
    }

    init {
        // SupervisorJob lets one failed request end without cancelling the scope or the other
        // requests, and the UI dispatcher keeps view updates on the main thread.
        lifecycleScope = CoroutineScope(UI + SupervisorJob())
        initGameListView(context)

    }

    private fun initGameListView(context: Context) {
        KLog.i(TAG) { "initView initGameListView" }
        View.inflate(context, R.layout.layout_mine_game_view, this)
        lifecycleScope?.launch {

            val list = CmGameManager.getGameList()
            // Skips building items if the scope was cancelled while the list was loading; a null
            // list leaves the table empty.
            if (isActive(this) && list != null) {
                for (gameInfo in list) {
                    val gameItemLayout = GameItemView(context).apply {
                        setData(gameInfo)
                    }
                    // A weight of 1 with wrap_content splits the row width evenly among however
                    // many games arrived.
                    findViewById<LinearLayout>(R.id.mine_game_table).addView(
                        gameItemLayout,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                    )
                    gameItemLayout.setOnClickListener(object : View.OnClickListener {
                        // Each item listener keeps its own timestamp, so a tap on one game does
                        // not block a tap on another.
                        private var mStart = 0L

                        override fun onClick(view: View) {
                            Satellite.trackView(view, null)
                            Log.d("ViewPlugin", "onclick sate!")
                            // Ignores repeated clicks within 250 ms
                            if (System.currentTimeMillis() - mStart < 250) {
                                Log.d("ViewPlugin", "click abort!")
                            } else if (LoginUtil.isLogined()) {
                                onClickGame(gameInfo)
                            } else {
                                gotoLoginWindow()
                            }
                            // The time is updated even when a tap is ignored, so with taps at 0,
                            // 200 and 400 ms only the first is handled.
                            mStart = System.currentTimeMillis()
                        }
                    })
                }
            }
            // The whole view only gets its "more games" listener once the list request has
            // returned in this coroutine.
            this@MineGameView.setOnClickListener(object : View.OnClickListener {
                private var mStart = 0L

                override fun onClick(view: View) {
                    Satellite.trackView(view, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // Ignores repeated clicks within 250 ms
                    if (System.currentTimeMillis() - mStart < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        KLog.i(TAG) { "click game more group" }
                        if (!LoginUtil.isLogined()) {
                            gotoLoginWindow()
                        } else {
                            AppStaticsUtil.onGameMoreClick()
                            lifecycleScope?.launch {
                                val gameReward: GameReward = CmGameManager.jumpInComeGameCenterWithReport()
                                // Checks the request's own scope, so a result that arrives after
                                // detach is dropped.
                                if (isActive(this)) {
                                    doOnPlayGame(gameReward, context)
                                }
                            }
                        }
                    }
                    mStart = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * The checks run in priority order: a finished task only logs, a success schedules the task
     * and shows the reward toast, and a failure shows its message as a toast unless that message
     * is empty.
     */
    private fun doOnPlayGame(gameReward: GameReward, context: Context) {
        if (CmGameManager.isTaskFinish()) {
            KLog.i("InCome_Game") { "return to report game or toast message" }
        } else if (gameReward.isSuccess) {
            CmGameManager.scheduleTask()
            showGameRewardDialog(gameReward.gold, gameReward.demoTime)
        } else if (gameReward.errorMessage.isNotEmpty()) {

            ToastUtils.showDefaultToast(context, gameReward.errorMessage)
        }
    }

    private fun onClickGame(gameInfo: GameInfo) {
        KLog.i(TAG) { "click game item view" }
        AppStaticsUtil.onGameListClick()
        lifecycleScope?.launch {
            val gameReward: GameReward = CmGameManager.startH5InComeGameWithReport(gameInfo.id)
            if (isActive(this)) {
                doOnPlayGame(gameReward, context)
            }
        }
    }

    /**
     * Takes the scope as a parameter, so callers inside coroutines can test their own scope rather
     * than the field.
     */
    private fun isActive(lifecycleScope: CoroutineScope?) = lifecycleScope != null && lifecycleScope.isActive
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach the scope from init is still active and is kept; a fresh one is made
        // only after a detach has cancelled it.
        if (!isActive(lifecycleScope)) {
            lifecycleScope = CoroutineScope(UI + SupervisorJob())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Empties the ad container if this layout contains one.
        findViewById<RoundRectView>(R.id.mine_ad_layout)?.run {
            removeAllViews()
        }

        lifecycleScope?.cancel()
        // Nulling the field makes later clicks launch nothing until the view is attached again.
        lifecycleScope = null
    }

    private fun gotoLoginWindow() {
        when {
            // While an automatic login is still running, the loading variant of the login window
            // is opened; if the user is already logged in, neither branch runs.
            LoginUtil.isNeedAutoLogin && LoginUtil.getLoginState() == LoginStateType.Logining -> {
                RouterServiceManager.navigationService?.gotoLoginWindowShowLoading()
            }
            !LoginUtil.isLogined() -> RouterServiceManager.navigationService?.gotoLoginWindow(-1L)
        }
    }
}

fun numParse(trialPlayers: String): String {
    val trialPlayersInt = StringUtils.safeParseLong(trialPlayers)
    // At 10000 or more, the count is shown in units of ten thousand rounded half up to one
    // decimal, for example 25000 becomes 2.5. Smaller values return the original string unchanged.
    return if (trialPlayersInt >= 10000) {
        "${BigDecimal(trialPlayersInt / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}万"
    } else {
        trialPlayers
    }

}

/**
 * 试玩成功后，以 Toast 展示获得的金币奖励
 */
internal fun showGameRewardDialog(reward: String, playTime: String) {
    // Uses the application context, so the toast does not depend on this view still being
    // attached.
    RuntimeContext.sApplicationContext.let { c ->
        ToastUtils.showToast(c, "message", Toast.LENGTH_SHORT) { toast -> toast.run {
            (c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { layoutInflater ->
                try {
                    val customView = layoutInflater.inflate(R.layout.layout_reward_coin_toast, null)
                    // The custom view replaces the placeholder text, and it must be set before its
                    // children are looked up through view.
                    view = customView
                    view.findViewById<TextView>(R.id.reward_tv).text = "+$reward"
                    val msg = "试玩成功，奖励金币"
                    view.findViewById<TextView>(R.id.message_tv).text = msg
                    setGravity(Gravity.CENTER, 0, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.e("InCome_Game", e)
                }
            }
        } }
    }
}
