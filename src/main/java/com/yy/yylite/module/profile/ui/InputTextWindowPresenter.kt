/*
 * Connects InputTextWindow to an InputTextViewModel obtained for that window. setData fills the
 * window's Param and the view model from the same Bundle, and calculateLength and resultNewIntent
 * forward to the view model. The view model's LiveData states come back to the window through
 * observers, and a network listener lives between onCreate and onDestroy.
 */
package com.yy.yylite.module.profile.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.network.NetworkChangeListener
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.module.profile.mvvm.viewmodel.InputTextViewModel

/**
 * Presenter of the text input window. The checks and the requests are InputTextViewModel's (one a
 * window); this presenter hands the window's text to it and shows its loading, dialog, tip and
 * success states on the window.
 */
class InputTextWindowPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IInputTextWindow>(baseEnv), IInputTextWindowPresenter {

    private val mParam = IInputTextWindowPresenter.Param()
    private val mNetworkListener = NetworkListener()

    /**
     * Built on first use, which is setData from the window's onCreate. mView must be a Fragment,
     * and the observers follow its lifecycle.
     */
    private val mViewModel: InputTextViewModel by lazy {
        val window = mView as Fragment
        YYViewModelProviders.of(window).get(InputTextViewModel::class.java).also {
            // A false or null value hides the loading dialog.
            it.mShowLoading.observe(window, Observer { show -> if (show == true) mView.showLoading() else hideLoadingView() })
            it.mShowSaveDialog.observe(window, Observer { show -> if (show == true) mView.showSaveDialog() else mView.hideDialog() })
            it.mInputTip.observe(window, Observer { tip -> tip?.let { text -> mView.showTip(text) } })
            // A success value of true closes the window.
            it.mOperateSuccess.observe(window, Observer { success -> if (success == true) finish() })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkUtils.addNetworkChangeListener(mNetworkListener)
    }

    override fun onDestroy() {
        NetworkUtils.removeNetworkChangeListener(mNetworkListener)
        super.onDestroy()
    }

    override fun getParam(): IInputTextWindowPresenter.Param = mParam

    override fun setData(bundle: Bundle) {
        mParam.setData(bundle)
        mViewModel.setParam(bundle)
    }

    override fun calculateLength(text: String): Long = mViewModel.calculateLength(text)

    override fun resultNewIntent() {
        // The current text is handed over before resultNewIntent, so the request works on the
        // field's latest content.
        mViewModel.applyTextChanged(mView.text)
        mViewModel.resultNewIntent()
    }

    private fun hideLoadingView() {
        mView.hideLoading()
    }

    inner class NetworkListener : NetworkChangeListener {
        override fun onChange(net: Int) {
            // Only codes 5 and 0 hide the loading dialog. The work is posted to the main thread
            // because it touches views.
            if (net == 5 || net == 0) {
                YYTaskExecutor.postToMainThread {
                    hideLoadingView()
                }
            }
        }
    }

    /**
     * Builds its message only when invoked, so it can be passed wherever a lazy () -> String
     * message is accepted.
     */
    class ValidateUserNameLog(val txt:String):Function0<String>{
        override fun invoke() = "isArtistName validateUserName $txt"
    }
}
