/*
 * Base screen for typing a teenager-mode password on the shared setting layout. A full password
 * from the PasswordLayout clears the field and goes to the subclass's onFinishInput. The
 * forget-password link calls onForgetPwd and then logs its click event. The back key is routed to
 * back(), which finishes by default. Subclasses supply only the two abstract hooks and may
 * override back().
 */
package com.yy.yylite.module.teenagermode.ui

import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.widget.password.PasswordLayout
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.asyncvideo.AsyncVideoView
import com.yy.yylite.asyncvideo.EmptyMvpPresenter
import com.yy.yylite.module.teenagermode.TeenagerModeStatis
import kotlinx.android.synthetic.main.layout_teenager_mode_setting.*
import satellite.yy.com.Satellite

/**
 * The attached presenter is the empty one, so all behaviour lives in this fragment and its
 * subclasses.
 */
@PresenterAttach(presenterClass = EmptyMvpPresenter::class)
abstract class AbsTeenagerModeSettingFragment : ExtraFragment<EmptyMvpPresenter, AsyncVideoView>(), AsyncVideoView {

    private lateinit var rootView: View

    companion object {
        const val TAG = "AbsTeenagerModeSettingFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        rootView = inflater.inflate(R.layout.layout_teenager_mode_setting, container, false)
        return rootView

    }

    override fun initView() {
        // Safe calls leave a view alone when it is not found in the inflated layout.
        teenager_setting_title_bar?.also {
            it.setTitlte(it.resources.getString(R.string.teenager_mode_text))
        }

        teenager_setting_psw?.apply {
            setPwdChangeListener(object : PasswordLayout.OnPwdChangeListener {
                override fun onNull() {

                }

                override fun onChange(pwd: String?) {

                }

                // A null password is ignored. The field is cleared before onFinishInput, so it is
                // already empty when the subclass moves on to another entry step, such as
                // confirming the password.
                override fun onFinished(pwd: String?) {
                    pwd ?: return
                    teenager_setting_psw?.removeAllPwd()
                    onFinishInput(pwd)
                }
            })
        }

        // Taps less than 250 ms apart are dropped. lastClickTime is updated even on a dropped tap,
        // so taps at 0, 200 and 400 ms run only the first one.
        teenager_setting_forget_psw_tv.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    //连续点击拦截
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    onForgetPwd()
                    TeenagerModeStatis.onEvent(TeenagerModeStatis.SETTING_PAGE_FORGET_PWD_CLICK)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.apply {
            // Back-key releases are always consumed, so only the key-down event can reach back()
            // and one press closes the screen only once.
            if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP)
                return true
            // Back is handled only while NavManager reports this fragment as current; otherwise
            // the event goes to the default handling.
            if (NavManager.getCurrentFragment() == this@AbsTeenagerModeSettingFragment) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        back()
                        return true
                    }
                }
            }

        }
        return super.dispatchKeyEvent(event)
    }

    open fun back() {
        finish()
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }


    /**
     * Receives the complete password after the field has already been cleared.
     */
    abstract fun onFinishInput(pwd: String)

    abstract fun onForgetPwd()

}
