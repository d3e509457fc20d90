/*
 * Exposes the first-hint signal from MainFirstHintRepository and shows the hint view for callers
 * of IMainFirstHintViewModel. updateFirstHint fires the repository's one-shot signal, and
 * showFirstHint passes a container to ExtFirstHintViewController, which attaches the hint only if
 * that container is shown.
 */
package com.yy.live.module.channel.movie.mvvm

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.viewmodel.IMainFirstHintViewModel
import com.yy.live.module.channel.movie.ExtFirstHintViewController

class MainFirstHintViewModel(baseEnv: BaseEnv): YYViewModel(baseEnv), IMainFirstHintViewModel {

    companion object {
        private const val TAG = "MainFirstHintViewModel"
    }

    private val mMainFirstHintRepository = MainFirstHintRepository()

    private val mExtFirstHintViewController = ExtFirstHintViewController()

    override fun getShowFirstHintLiveData(): MutableLiveData<Boolean> {
        return mMainFirstHintRepository.showFirstHintLiveData
    }

    override fun updateFirstHint() {
        mMainFirstHintRepository.update()
    }

    override fun showFirstHint(container: ViewGroup?) {
        KLog.i(TAG) { "showFirstHint" }
        // A null container is only logged; nothing is shown.
        if (container != null) {
            mExtFirstHintViewController.show(container)
        }
    }
}
