/*
 * Shows a centered panel announcing an upcoming PK round, with up to six anchor avatars, a title
 * and a seconds countdown. The final round variant shows an extra logo and tips and uses its own
 * background. After the view is created, initView sets the round-specific look and then initData
 * loads avatars and starts the timers. The panel closes on a tap, a touch outside, or when the
 * countdown ends; both a coroutine delay and a CountDownTimer call dismiss. onDismiss cancels the
 * timers and then runs mOnDismissListener.
 */
package com.yy.live.module.teampk.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.base.image.CircleImageView
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.ui.dialog.panel.AbstractPanel
import com.yy.lite.api.ApiHolder
import com.yy.lite.plugin.live.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TeamPkNoticeDialog(var noticeInfo: TeamPkNoticeInfo) :
    AbstractPanel() {

    /**
     * Runs in onDismiss after the timers are cancelled; the manager uses it to release its showing
     * flag.
     */
    var mOnDismissListener: (() -> Unit)? = null

    private val TAG = "TeamPkNoticeDialog"

    private val DEFAULT_GAME_TITLE = "团战即将开始"

    private val FINAL_GAME_TITLE = "终极一战即将开始"
    private val FINAL_GAME_TIPS = "本场获胜队伍可获得团战荣誉皮肤"

    /**
     * Seconds, copied from noticeInfo once at construction.
     */
    private var mCurrentCountDown: Int = noticeInfo.countDown

    private var mHideJob: Job? = null
    private var mCountDownJob: Job? = null

    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.live_teampk_notice_dialog, null, false)
        // A tap anywhere on the panel content closes it.
        view.setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(
            context!!, R.style.DialogPanelStyle
        )
        // A touch outside the dialog window also closes it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    private fun initView() {

        // The final logo and tips are shown only for the final round and set to GONE otherwise.
        requireView().findViewById<ImageView>(R.id.final_logo)?.apply {
            if (noticeInfo.isFinalGame) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            } else {
                visibility = View.GONE
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.final_game_tips)?.apply{
            if (noticeInfo.isFinalGame) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            } else {
                visibility = View.GONE
            }
        }


        val backgroundRes: Int = if (noticeInfo.isFinalGame) {
            R.drawable.live_teampk_dialog_start_finally_game_bg
        } else {
            R.drawable.live_teampk_dialog_start_game_bg
        }

        requireView().findViewById<RelativeLayout>(R.id.teampk_dialog_container).apply {
            setBackgroundResource(backgroundRes)
        }
    }

    private fun initData() {
        // Indices past 5 get no view and are skipped.
        noticeInfo.anchorAvatarUrl.forEachIndexed { index, url ->
            getAnchorViewByIndex(index)?.apply {
                loadAvatar(this, url)
            }
        }
        requireView().findViewById<TextView>(R.id.start_finally_game_title1)?.apply {
            text = if (noticeInfo.isFinalGame) FINAL_GAME_TITLE else DEFAULT_GAME_TITLE
        }

        // Auto-dismiss once the countdown has elapsed
        mHideJob = GlobalScope.launch(CoroutinesTask.UI) {
            // For example, a countdown of 5 gives 5000 ms, the same length as the CountDownTimer
            // below.
            delay(mCurrentCountDown * 1000L)
            dismiss()
        }
        startCountDownJob()
    }


    private fun getAnchorViewByIndex(index: Int): ImageView? {
        when (index) {
            0 -> {
                return requireView().findViewById<CircleImageView>(R.id.iv_header_01)
            }
            1 -> {
                return requireView().findViewById<CircleImageView>(R.id.iv_header_02)
            }
            2 -> {
                return requireView().findViewById<CircleImageView>(R.id.iv_header_03)
            }
            3 -> {
                return requireView().findViewById<CircleImageView>(R.id.iv_header_04)
            }
            4 -> {
                return requireView().findViewById<CircleImageView>(R.id.iv_header_05)
            }
            5 -> {
                return requireView().findViewById<CircleImageView>(R.id.iv_header_06)
            }
        }
        return null
    }

    private fun loadAvatar(imageView: ImageView, url: String?) {
        ApiHolder.getInstance()
            .loadImage(imageView, url, R.drawable.default_portrait_140_140)
    }

    private fun startCountDownJob() {
        requireView().findViewById<TextView>(R.id.game_count_down)?.run {
            // Sets the starting text, for example "5s", before the first tick.
            text = "${mCurrentCountDown}s"
        }

        mCountDownTimer = object : CountDownTimer(mCurrentCountDown * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                view?.findViewById<TextView>(R.id.game_count_down)?.run {
                    // Adding 1 rounds the remaining time up, so 4999 ms shows "5s" and 999 ms
                    // shows "1s". This uses view?. because a tick may arrive after the view is
                    // gone.
                    text = "${millisUntilFinished / 1000 + 1}s"
                }
            }

            override fun onFinish() {
                // Ends the panel when the timer runs out.
                dismiss()
            }

        }
        mCountDownTimer?.start()
    }

    override fun getDefaultAnimationStyle(): Int {
        return 0
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.CENTER
    }

    override fun getDefaultWidth(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getDefaultHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }


    /**
     * Timers are cancelled before the listener runs, so no tick or delayed dismiss fires after the
     * panel has closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mHideJob?.cancel()
        mCountDownJob?.cancel()
        mCountDownTimer?.cancel()
        mOnDismissListener?.invoke()
    }
}
