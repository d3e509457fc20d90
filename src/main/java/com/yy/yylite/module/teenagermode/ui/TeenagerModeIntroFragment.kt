/*
 * Introduction screen that turns teenager mode on or off and, while it is on, offers a password
 * change. It reads the on/off state from teenagerModeService's LiveData, sets the button text and
 * the password link's visibility, and logs a show event for that state. It then observes the
 * LiveData to apply later changes. The tip texts come from TeenagerModeViewModel's text config.
 * Both actions navigate through navigationService. The mode button opens the same set-mode screen
 * whether it turns the mode on or off; only the logged label differs.
 */
package com.yy.yylite.module.teenagermode.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.asyncvideo.AsyncVideoView
import com.yy.yylite.asyncvideo.EmptyMvpPresenter
import com.yy.yylite.module.teenagermode.TeenagerModeStatis
import com.yy.yylite.module.teenagermode.viewmodel.TeenagerModeViewModel
import kotlinx.android.synthetic.main.layout_teenager_mode_introduce.*
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = EmptyMvpPresenter::class)
class TeenagerModeIntroFragment : ExtraFragment<EmptyMvpPresenter, AsyncVideoView>(), AsyncVideoView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.layout_teenager_mode_introduce, container, false)
    }

    override fun initView() {
        // The back button finishes the screen, with the same 250 ms tap filter as the other
        // buttons here.
        teenager_intro_title_bar.apply {
            setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {

                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        //连续点击拦截
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        finish()
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
            setTitlte(resources.getString(R.string.teenager_mode_text))
        }
        // This link is shown only while the mode is on (see updateOpenState).
        teenager_intro_change_psw.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    //连续点击拦截
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    gotoChangePsw()
                    TeenagerModeStatis.onEvent(TeenagerModeStatis.INTRODUCE_PAGE_CLOSE_CHANGE_PWD_CLICK)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        teenager_intro_set_tv.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    //连续点击拦截
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    onSetModeClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // The view model is obtained the same way as in TeenagerModeRemindDialog, so the tip texts
        // come from the same kind of config object.
        val model = YYViewModelProviders.of().get(TeenagerModeViewModel::class.java)
        teenager_intro_tips1_tv.text = model.textConfig.openPageInfo1
        teenager_intro_tips2_tv.text = model.textConfig.openPageInfo2
        teenager_intro_tips3_tv.text = model.textConfig.openPageInfo3

        // If the LiveData has no value yet, nothing is updated and no show event is logged. The
        // observer below fills in the state later but never logs.
        val state = RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value
        state?.also {
            updateOpenState(state)
            TeenagerModeStatis.onEvent(if (it) TeenagerModeStatis.INTRODUCE_PAGE_CLOSE_SHOW else TeenagerModeStatis.INTRODUCE_PAGE_OPEN_SHOW)
        }

        // Registered after the first read. A LiveData observer also gets the current value once it
        // becomes active, so updateOpenState can run twice with the same value.
        observeData()
    }

    private fun onSetModeClick() {
        // The label follows the current state: true logs the close click (0013), false logs the
        // open click (0007), and null logs nothing. Navigation happens in every case.
        RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value?.also {
            TeenagerModeStatis.onEvent(if (it) TeenagerModeStatis.INTRODUCE_PAGE_CLOSE_CLICK else TeenagerModeStatis.INTRODUCE_PAGE_OPEN_MODE_CLICK)
        }
        RouterServiceManager.navigationService?.gotoTeenagerModeSetMode()
    }

    private fun observeData() {
        RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.observe(this, Observer { isOpen ->
            updateOpenState(isOpen)

        })
    }

    /**
     * When isOpen is true, the button reads as "close" and the change-password link is shown. When
     * it is false, the button reads as "open" and the link is removed from the layout.
     */
    private fun updateOpenState(isOpen: Boolean) {
        if (isOpen) {
            teenager_intro_set_tv.text =
                    resources.getText(R.string.teenager_mode_set_close)

        } else {
            teenager_intro_set_tv.text =
                    resources.getText(R.string.teenager_mode_set_open)
        }

        teenager_intro_change_psw.also {
            if (isOpen) {
                // Visibility is only written when the link is not already visible.
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing when navigationService is null.
     */
    private fun gotoChangePsw() {
        RouterServiceManager.navigationService?.gotoTeenagerModeChangePsw()
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }


}
