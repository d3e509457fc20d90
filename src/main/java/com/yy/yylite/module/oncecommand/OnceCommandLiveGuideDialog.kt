/*
 * Shows a live guide gift prompt with tip text, a button label and an avatar taken from a
 * GiftDialogData passed in arguments. Its action button sends a reward report request instead of
 * navigating at once. newInstance packs the arguments, onCreate unpacks them, onCreateDialog
 * applies the cancel flags, and onViewCreated reports an exposure and wires the views. Navigation
 * comes later in onGetRewardSucceed, which reads the same config fields to enter the live channel
 * with the gift type attached, or shows a toast when no sid is configured.
 */
package com.yy.yylite.module.oncecommand

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.task.api.domain.pb.nano.LiveGuideGift
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.module.oncecommand.configs.GiftDialogData

import kotlinx.android.synthetic.main.dialog_once_command_liveguide.*

import satellite.yy.com.Satellite

class OnceCommandLiveGuideDialog : AbsCommandDialogFragment(){

    companion object {
        const val TAG = "OnceCommandLiveGuideDialog"

        const val SHOW_PAGE_ID = "SHOW_PAGE_ID"
        const val DIALOG_CONFIG_KEY = "DIALOG_CONFIG_KEY"
        const val KEY_BACK_CANCELABLE = "KEY_BACK_CANCELABLE"
        const val KEY_TOUCH_CANCELABLE = "KEY_TOUCH_CANCELABLE"
        /**
         * Key under which the reward's gift type goes into the channel's extendInfo map; unlike
         * the other keys, it is never put into the Bundle.
         */
        const val KEY_LIVE_GUIDE_GIFT_ID = "KEY_LIVE_GUIDE_GIFT_ID"

        /**
         * Passed as the type on every statistics report from this dialog, where the gold-coin
         * dialog passes "2".
         */
        const val REPORT_TYPE = "1"

        /**
         * The Bundle lets the system restore these values when it recreates the fragment;
         * configData must be Parcelable for putParcelable.
         */
        fun newInstance(pageId:String, configData: GiftDialogData, backCancelable: Boolean, touchCancelable: Boolean): OnceCommandLiveGuideDialog{
            val bundle = Bundle()
            bundle.putString(SHOW_PAGE_ID, pageId)
            bundle.putParcelable(DIALOG_CONFIG_KEY, configData)
            bundle.putBoolean(KEY_BACK_CANCELABLE, backCancelable)
            bundle.putBoolean(KEY_TOUCH_CANCELABLE, touchCancelable)
            val fragment = OnceCommandLiveGuideDialog()
            fragment.arguments = bundle
            return fragment
        }


    }



    /**
     * Filled from arguments in onCreate; these defaults stay in effect when arguments are absent
     * or lack a key.
     */
    private var mPageId: String = ""
    private var mConfigData: GiftDialogData? = null

    private var mBackCancelable = true
    private var mTouchCancelable = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing config key leaves mConfigData null, and every later read of it goes through a
        // safe call.
        arguments?.apply {
            mPageId = getString(SHOW_PAGE_ID, "")
            mConfigData = getParcelable(DIALOG_CONFIG_KEY)
            mBackCancelable = getBoolean(KEY_BACK_CANCELABLE, true)
            mTouchCancelable = getBoolean(KEY_TOUCH_CANCELABLE, true)
        }
    }

    /**
     * Runs after onCreate, so the flags read from arguments are already set: one governs back-key
     * cancel, the other taps outside the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(mBackCancelable)
        dialog.setCanceledOnTouchOutside(mTouchCancelable)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_once_command_liveguide, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OnceCommandStatistic.reportLiveGuideExposure(mPageId, REPORT_TYPE)
        initView()
    }

    fun initView(){
        KLog.d(TAG){"initView: $mConfigData"}
        // tips is set as is, with no fallback string, so a null tip or missing config leaves the
        // text empty.
        tv_content?.apply {
            text = mConfigData?.tips
        }

        tv_action?.apply {
            text = mConfigData?.buttonText?:"立即送礼"
        }

        img_head_icon?.apply {
            // The default portrait drawable is given to ImageLoader together with the config's
            // avatar value.
            ImageLoader.loadImage(this, mConfigData?.aAvatar, R.drawable.default_portrait)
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
                    // Rejected clicks also update the time: taps at 500, 700 and 900 ms give one
                    // accepted click, because each 200 ms gap is under 250.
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
                        doAction("LiveGuide")
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })
        }
    }

    /**
     * The action click does not dismiss the dialog. When the base doAction accepts, it sends a
     * ReportReq with no fields set through the protocol core and returns. The send is skipped if
     * either service is null. The dialog stays open until onGetRewardSucceed or the close button
     * dismisses it, and true is returned either way.
     */
    override fun doAction(style: String): Boolean {
        if(super.doAction(style)){
            KLog.d(TAG){"doAction: send req, style -> $style"}
            val req = LiveGuideGift.ReportReq()
            RouterServiceManager.yyProtocolService?.yyProtocolCore?.send(req)
        }
        return true
    }

    /**
     * A sid of 0, from a missing config or field, closes the dialog and shows a success toast
     * without entering any channel.
     */
    override fun onGetRewardSucceed(data: LiveGuideGift.Data?) {
        val joinChannelData = JoinChannelData()
        joinChannelData.sid = mConfigData?.sid?:0
        joinChannelData.ssid = mConfigData?.ssid?: 0
        if(joinChannelData.sid == 0L){
            dismissAllowingStateLoss()
            ToastUtils.showDefaultToast(context, "领取成功")
            return
        }

        val extendInfo = HashMap<String, String>()
        // The gift type travels as a string; if data is null, Kotlin's null-safe toString stores
        // the text "null" under the key.
        extendInfo[KEY_LIVE_GUIDE_GIFT_ID] = data?.giftType.toString()
        joinChannelData.extendInfo = extendInfo
        KLog.d(TAG){"onGetRewardSucceed: gotoLiveChannel, sid ${joinChannelData.sid}"}
        // The dialog is dismissed before the navigation call, and navigation is skipped with no
        // message when the service is null.
        dismissAllowingStateLoss()
        RouterServiceManager.navigationService?.gotoLiveChannel(joinChannelData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
