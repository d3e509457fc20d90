package com.yy.yylite.module.game

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.yylite.R
import java.math.BigDecimal

/**
 * Counts of 10000 or more are shown in units of 万, rounded half-up to one decimal, e.g. "12345"
 * gives 1.2345 and "1.2万"; smaller counts return the input string unchanged.
 */
fun numParse(trialPlayers: String): String {
    val trialPlayersInt = StringUtils.safeParseLong(trialPlayers)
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
    RuntimeContext.sApplicationContext.let { c ->
        ToastUtils.showToast(c, "message", Toast.LENGTH_SHORT) {
            (c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let { layoutInflater ->
                try {
                    // The inflated layout replaces the toast's default view, so both text fields
                    // must be looked up on it after assignment.
                    val customView = layoutInflater.inflate(R.layout.layout_reward_coin_toast, null)
                    view = customView
                    view.findViewById<TextView>(R.id.reward_tv).text = "+$reward"
                    val msg = "试玩成功，奖励金币"
                    view.findViewById<TextView>(R.id.message_tv).text = msg
                    setGravity(Gravity.CENTER, 0, 0)
                } catch (e: Exception) {
                    // Any failure while building the custom view is logged here and not rethrown.
                    e.printStackTrace()
                    KLog.e("InCome_Game", e)
                }
            }
        }
    }
}
