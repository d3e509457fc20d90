/*
 * Shows a cancelable gold-coin prompt built from a GoldCoinDialogData passed in through fragment
 * arguments. Its action button sends the user to a live channel and starts a delayed coin reward.
 * newInstance packs the page id, config and two cancel flags into a Bundle; onCreate unpacks them
 * into fields, onCreateDialog applies the flags, and onViewCreated reports an exposure and fills
 * the views. Each button reports a statistic with the page id and REPORT_TYPE before closing the
 * dialog or calling doAction.
 */
package com.yy.yylite.module.oncecommand

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.oncecommand.configs.GoldCoinDialogData

import kotlinx.android.synthetic.main.dialog_once_command_goldcoin.*

import satellite.yy.com.Satellite

class OnceCommandGoldCoinDialog : AbsCommandDialogFragment(){

    companion object {
        const val TAG = "OnceCommandGoldCoinDialog"

        const val SHOW_PAGE_ID = "SHOW_PAGE_ID"
        const val DIALOG_CONFIG_KEY = "DIALOG_CONFIG_KEY"
        const val KEY_BACK_CANCELABLE = "KEY_BACK_CANCELABLE"
        const val KEY_TOUCH_CANCELABLE = "KEY_TOUCH_CANCELABLE"

        /**
         * Passed as the type on every statistics report from this dialog; the live guide dialog
         * passes "1" in the same place.
         */
        const val REPORT_TYPE = "2"

        /**
         * Arguments travel in a Bundle rather than constructor parameters, so they come back when
         * the system recreates the fragment; configData must be Parcelable for putParcelable.
         */
        fun newInstance(pageId:String, configData: GoldCoinDialogData, backCancelable: Boolean, touchCancelable: Boolean): OnceCommandGoldCoinDialog{
            var bundle = Bundle()
            bundle.putString(SHOW_PAGE_ID, pageId)
            bundle.putParcelable(DIALOG_CONFIG_KEY, configData)
            bundle.putBoolean(KEY_BACK_CANCELABLE, backCancelable)
            bundle.putBoolean(KEY_TOUCH_CANCELABLE, touchCancelable)
            var fragment = OnceCommandGoldCoinDialog()
            fragment.arguments = bundle
            return fragment
        }


    }



    /**
     * Filled from arguments in onCreate; these defaults stay in effect when arguments are absent
     * or lack a key.
     */
    private var mPageId: String = ""
    private var mConfigData: GoldCoinDialogData? = null

    private var mBackCancelable = true
    private var mTouchCancelable = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments set, all four fields keep their defaults; a missing config key leaves
        // mConfigData null, which initView and doAction cover with fallbacks.
        arguments?.apply {
            mPageId = getString(SHOW_PAGE_ID, "")
            mConfigData = getParcelable(DIALOG_CONFIG_KEY)
            mBackCancelable = getBoolean(KEY_BACK_CANCELABLE, true)
            mTouchCancelable = getBoolean(KEY_TOUCH_CANCELABLE, true)
        }
    }

    /**
     * Runs after onCreate, so the flags read from arguments are already set: mBackCancelable
     * governs back-key cancel and mTouchCancelable governs taps outside the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(mBackCancelable)
        dialog.setCanceledOnTouchOutside(mTouchCancelable)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_once_command_goldcoin, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OnceCommandStatistic.reportLiveGuideExposure(mPageId, REPORT_TYPE)
        initView()
    }

    fun initView(){
        KLog.d(TAG){"initView: $mConfigData"}
        // A missing config or tip gives parseHighLightContent an empty string rather than null.
        tv_content?.apply {
            text = parseHighLightContent(mConfigData?.tips?: "")
        }

        tv_action?.apply {
            text = mConfigData?.buttonText?:"立即领取"
        }

        btn_close?.apply {
            setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own timestamp, so the close and action buttons debounce
                // independently.
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // ignore repeated clicks within 250 ms
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        OnceCommandStatistic.reportLiveGuideClose(mPageId, REPORT_TYPE)
                        dismissAllowingStateLoss()
                    }
                    // The time is stored even for rejected clicks, so a steady burst stays
                    // blocked: clicks at 1000, 1200 and 1400 ms give one accepted click, because
                    // each 200 ms gap is measured from the previous rejected click.
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }

        tv_action?.apply {
            setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // ignore repeated clicks within 250 ms
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        OnceCommandStatistic.reportLiveGuideClick(mPageId, REPORT_TYPE)
                        doAction("GoldCoin")
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * When the base doAction returns false, this only returns true. Otherwise it builds channel
     * data from the config, with 0 standing in for a missing sid or ssid. A sid of 0 closes the
     * dialog with no navigation or reward. A nonzero sid closes the dialog, asks the navigation
     * service to enter the channel, and then starts the delayed coin reward. The reward starts
     * even when the navigation service is null. The result is always true.
     */
    override fun doAction(style: String): Boolean {
        if(super.doAction(style)){
            var joinChannelData = JoinChannelData()
            joinChannelData.sid = mConfigData?.sid?:0
            joinChannelData.ssid = mConfigData?.ssid?: 0
            if(joinChannelData.sid == 0L){
                dismissAllowingStateLoss()
                return true
            }

            KLog.d(TAG){"doAction: gotoLiveChannel, sid ${joinChannelData.sid}"}
            dismissAllowingStateLoss()
            RouterServiceManager.navigationService?.gotoLiveChannel(joinChannelData)
            DelayRewardCoinHandler.delayRewardLiveGuideCoin()  //跳转房间后延迟领取金币
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
