/*
 * Acts as a thin Android lifecycle shell around one shared live-channel window. Each lifecycle
 * callback is forwarded to BaseLiveChannelWindow.mInstance, and static flags on
 * BaseLiveChannelWindow decide whether that window is set up fresh or reused. onCreate also wires
 * team-PK data: a controller's join-status LiveData drives TeamPkViewModel, and the view model's
 * notifications add or remove the PK container and feed the notice dialog manager. A callback
 * object is registered in onViewCreated and cleared in onDestroyView, so the window can reach back
 * into this fragment for orientation, finishing and its key. onBundle writes new join data into
 * the arguments, where onStart and the fragment key later read it.
 */
package com.yy.live.module.channel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.fragment.ExtraFragment
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.module.channel.IPluginLiveChannelFragment
import com.yy.live.LiveController
import com.yy.live.PluginServiceManager
import com.yy.live.base.utils.UIUtils
import com.yy.live.flowmodel.LiveRoomFlowModelManager
import com.yy.live.module.channel.base.BaseLiveChannelWindow
import com.yy.live.module.teampk.controller.TeamPkController
import com.yy.live.module.teampk.dialog.PkNoticeDialogManager
import com.yy.live.module.teampk.viewmodel.TeamPkViewModel
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

@PresenterAttach(presenterClass = LiveChannelFragmentPresenter::class)
@LaunchMode(mode = 1)
class LiveChannelFragment : ExtraFragment<LiveChannelFragmentPresenter, ILiveChannelFragment>(), IPluginLiveChannelFragment {

    /**
     * Created lazily on the first team-PK notification, then kept for the fragment's life so every
     * later notification reaches the same manager.
     */
    private val pkNoticeDialogManager by lazy { PkNoticeDialogManager() }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        //Fragment自己维护生命周期
        if (!BaseLiveChannelWindow.hadAttachContext) {
            // The window is shared, so its context is attached only once. Later fragments skip
            // this step but still bind themselves as lifecycle owner below.
            BaseLiveChannelWindow.mInstance.onAttachContext(context)
        }

        // Runs on every attach so the shared window follows the lifecycle of the fragment
        // currently showing it.
        BaseLiveChannelWindow.mInstance.onAttachLifecycleOwner(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first fragment runs the window's full onCreate plus the enter step with false. A
        // reused window runs only the enter step, with true.
        if (!BaseLiveChannelWindow.hadCreate) {
            //初次调用onCreate
            BaseLiveChannelWindow.mInstance.onCreate(arguments)
            BaseLiveChannelWindow.mInstance.onCreateEnterWindow(arguments, false)
        } else {
            BaseLiveChannelWindow.mInstance.onCreateEnterWindow(arguments, true)
        }
        // Runs on every create, reused window or not, so each fragment gets its own view-model
        // observers.
        initTeamPkData()
    }

    private fun initTeamPkData() {
        // The view model is scoped to this fragment, while the controller comes from the
        // flow-model manager's slot 4 and is cast to TeamPkController.
        val viewModel = YYViewModelProviders.of(this).get(TeamPkViewModel::class.java)
        val controller: TeamPkController = LiveRoomFlowModelManager.obtainController(4) as TeamPkController

        // Only a true status counts as joining. Both false and null call onLeaveChannel.
        controller.mChannelJoinStatusLiveData.observe(this, Observer { aBoolean ->
            if (aBoolean == true) {
                viewModel?.onJoinChannel()
            } else {
                viewModel?.onLeaveChannel()
            }
        })
        viewModel?.mTeamPKNotifyLiveData?.observe(this, Observer {
            it?.apply {
                // The container is added only when pluginState is 1 and state is 2, 3 or 4. Any
                // other pair removes it, for example pluginState 1 with state 1.
                if (this.pluginState == 1 && (this.state == 2 || this.state == 3 || this.state == 4)) {
                    BaseLiveChannelWindow.mInstance.addTeamPkContainer()
                } else {
                    BaseLiveChannelWindow.mInstance.removeTeamPkContainer()
                }

                //通知奖LPK信息
                pkNoticeDialogManager.onTeamPKNotifyChange(this)
            }

        })

        // Requested after both observers are attached, so the loaded result passes through the
        // handlers above.
        viewModel?.reqTeamPKLoad()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The view is built by the shared window, not inflated here.
        return BaseLiveChannelWindow.mInstance.onCreateView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is re-registered on every view creation, because onDestroyView clears it
        // each time.
        registerCallBack()
        // When the shared window has already created its view, both super.onViewCreated and the
        // window's onViewCreated are skipped.
        if (!BaseLiveChannelWindow.hadViewCreate) {
            super.onViewCreated(view, savedInstanceState)
            BaseLiveChannelWindow.mInstance.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()
        // When the flag is set, the window receives the current arguments before it starts. These
        // can include join data that onBundle wrote.
        if (BaseLiveChannelWindow.needCallOnNewBundle) {
            KLog.i("LiveChannelFragment") { "onStart arguments ----  ${arguments}" }
            BaseLiveChannelWindow.mInstance.onNewBundle(arguments)
        }
        BaseLiveChannelWindow.mInstance.onStart()
    }

    override fun onResume() {
        super.onResume()
        BaseLiveChannelWindow.mInstance.onResume()
        // The router lookup may return null, in which case the flag is left alone. It is true
        // while resumed and false again in onPause.
        val liveController = PluginServiceManager.routerService.getService("/live/LiveController") as LiveController?
        liveController?.isInLiveRoom()?.value = true
        // Hides the keyboard on every resume.
        UIUtils.hideKeyboard(view)
    }

    override fun onPause() {
        super.onPause()
        // The in-room flag is cleared before the window is told to pause.
        val liveController = PluginServiceManager.routerService.getService("/live/LiveController") as LiveController?
        liveController?.isInLiveRoom()?.value = false
        BaseLiveChannelWindow.mInstance.onPause()
    }

    override fun onStop() {
        super.onStop()
        BaseLiveChannelWindow.mInstance.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BaseLiveChannelWindow.mInstance.onDestroyView()
        // Cleared after the window's onDestroyView, so the window cannot call back into a fragment
        // whose view is gone.
        unRegisterCallBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseLiveChannelWindow.mInstance.onDestroy()
    }

    override fun handleStatusBar(statusBarBg: View?): Boolean {
        // The window decides light or dark and reports it through the lambda, which applies it
        // with showStatusBar.
        return BaseLiveChannelWindow.mInstance.handleStatusBar(statusBarBg) { isStatusBarLight -> showStatusBar(isStatusBarLight) }
    }

    override fun onBackPressed() {
        KLog.i("LiveChannelFragment") { "isEnterAnimating = ${isEnterAnimating}" }
        // While the enter animation runs, back always goes to the default handling. Otherwise the
        // window consumes back by returning true from onWindowBackKeyEvent.
        if (isEnterAnimating || !BaseLiveChannelWindow.mInstance.onWindowBackKeyEvent()) {
            super.onBackPressed()
        }
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        // Joining the channel waits until the enter animation has finished.
        BaseLiveChannelWindow.mInstance.onJoinChannelAndYLK()
    }

    private fun registerCallBack() {
        BaseLiveChannelWindow.mInstance.setCallBack(object : BaseLiveChannelWindow.ILiveChannelFragmentCallback {
            override fun updateCurrentScreenOrientation(orientation: Int) {
                this@LiveChannelFragment.updateCurrentScreenOrientation(orientation)
            }

            override fun finish() {
                this@LiveChannelFragment.finish()
            }

            override fun getFragmentKey(): String {
                // The key is defaultKey followed by the join data's hashCodeImportField, so the
                // same room with different join data gets a different key.
                val extraData = if (arguments != null) arguments!!.getJoinChannelData() else null
                val joinDataHashCode = extraData?.hashCodeImportField() ?: ""
                val defaultKey = defaultKey
                KLog.i("LiveChannelFragment") { "defaultKey=$defaultKey,joinDataHashCode=$joinDataHashCode" }
                return defaultKey + joinDataHashCode
            }
        })
    }

    private fun unRegisterCallBack() {
        BaseLiveChannelWindow.mInstance.setCallBack(null)
    }

    override fun onBundle(bundle: Bundle?) {
        KLog.i("LiveChannelFragment") { "onBundle ----  $bundle" }
        arguments?.apply {
            // Only JOIN_CHANNEL_DATA is copied into the existing arguments. If the fragment has no
            // arguments, nothing is stored here.
            this.putSerializable("JOIN_CHANNEL_DATA", bundle?.get("JOIN_CHANNEL_DATA") as JoinChannelData)
        }

        (BaseLiveChannelWindow.mInstance as? LiveChannelWindow)?.apply { onUpdateBundle(bundle) }
    }

    override fun initView() {}

    /**
     * Returning false means the fragment does not ask to keep its view.
     */
    override fun shouldKeepView(): Boolean = false
}
