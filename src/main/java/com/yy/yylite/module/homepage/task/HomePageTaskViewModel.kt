/*
 * Decides whether to show a home-page dialog: on notification idNinth it fetches a dialog URL from
 * the server and publishes it through LiveData for the view to display. The request is gated by a
 * show count kept in preferences against a configured maximum, and by a flag that allows only one
 * request per instance. If a splash ad is in EXPOSURE when the response arrives, the URL is held
 * by a forever-observer on SplashEventBus until DISMISS. The view must call onDialogShow after
 * showing the dialog, and onCleared removes the notification registration and any pending splash
 * observer.
 */
package com.yy.yylite.module.homepage.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.EventIds2
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.yylite.unifyconfig.UnifyConfigRepository
import com.yy.yylite.tobemergedwithad.splash.MiddleWareSplashEvent
import com.yy.yylite.tobemergedwithad.splash.SplashEventBus
import okhttp3.Call
import org.json.JSONObject

/**
 *@description：首页弹窗
 */
class HomePageTaskViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    companion object {
        const val TAG = "HomePageTaskViewModel"

        const val NEW_USER_DIALOG_SHOW_TIMES = "new_user_dialog_show_times"
    }

    init {
        // Registered in init and unregistered in onCleared; notify only acts on this id.
        NotificationCenter.getInstance().registerNotification(EventIds2.idNinth, this);
    }

    /**
     * Returns 0 when nothing is stored, so a fresh install starts below any positive maximum.
     */
    private fun getShowTimes(): Int {
        return SharedPreferencesUtils.getDefaultPrf()
            .getInt(NEW_USER_DIALOG_SHOW_TIMES, 0)
    }

    private fun setShowTimes(value: Int) {
        SharedPreferencesUtils.getDefaultPrf().edit()
            .putInt(NEW_USER_DIALOG_SHOW_TIMES, value).apply()
    }

    private val mDialogUrlMutableLiveData = MutableLiveData<String>()
    /**
     * Exposes the same MutableLiveData instance, so it carries the URL while a dialog is due and
     * null after onDialogShow.
     */
    val mHomePageDialogUrl = mDialogUrlMutableLiveData

    /**
     * Set before the HTTP call and never reset, so an error or empty response is not retried by
     * this instance.
     */
    private var mHadRequest = false

    /**
     * Non-null only while a URL waits for the splash ad to close, so onCleared can detach it.
     */
    private var mSplashObserver: Observer<MiddleWareSplashEvent?>? = null

    private fun request() {
        // Example: maximum 3 and stored count 3 gives 3 <= 3, so no request is made; a maximum of
        // 0 or below blocks every request.
        if (UnifyConfigRepository.getNewUserDialogMaxShowTimes() <= getShowTimes()) {
            KLog.i(TAG) { "showTimes:" + getShowTimes() + " is over max times" }
            return
        }

        if (mHadRequest) {
            KLog.i(TAG) { "[request] had request so return" }
            return
        }
        KLog.i(TAG) { "request" }
        mHadRequest = true
        OkHttpUtils.getDefault().get().url(UriProvider.TASK_NEWER_DIALOG)
            .params(CommonParamUtil.fillCommonParam())
            .build().execute(object : StringCallback() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    KLog.e(TAG) { "onError e = $e" }
                }

                override fun onResponse(response: String?, id: Int) {
                    KLog.i(TAG) { "onResponse response = $response" }
                    if (response != null) {
                        try {
                            val obj =
                                JSONObject(response)
                            // getInt, getJSONObject, getString and getBoolean throw on missing or
                            // mistyped keys, and the catch below only logs, so nothing is
                            // published.
                            val code: Int = obj.getInt("code")
                            if (code == 0) {
                                val jsonObject = obj.getJSONObject("data")
                                if (jsonObject != null) {
                                    val url = jsonObject.getString("url")
                                    val isShowBox = jsonObject.getBoolean("isShowBox")
                                    // A false isShowBox or an empty url publishes nothing and
                                    // leaves the show count unchanged.
                                    if (isShowBox && url.isNotEmpty()) {
                                        // Only EXPOSURE defers the dialog; any other state,
                                        // including null, publishes at once.
                                        if (SplashEventBus.events.value == MiddleWareSplashEvent.EXPOSURE) {
                                            KLog.i(TAG) { "splashAd is showing, so return and wait" }
                                            val observer = object : Observer<MiddleWareSplashEvent?> {
                                                override fun onChanged(event: MiddleWareSplashEvent?) {
                                                    if (event == MiddleWareSplashEvent.DISMISS) {
                                                        //等开屏广告消失，显示dialog
                                                        KLog.i(TAG) { "splashAd is dismiss, so show dialog now" }
                                                        // The observer removes itself so a later DISMISS
                                                        // cannot publish the URL again.
                                                        SplashEventBus.events.removeObserver(this)
                                                        mSplashObserver = null
                                                        mDialogUrlMutableLiveData.value = url
                                                    }
                                                }
                                            }
                                            mSplashObserver = observer
                                            // observeForever is not tied to a lifecycle, so
                                            // removal happens by hand on DISMISS or in onCleared.
                                            SplashEventBus.events.observeForever(observer)
                                            return
                                        }

                                        mDialogUrlMutableLiveData.value = url
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            KLog.e(TAG) { "onResponse e = $e" }
                        }
                    }
                }

            });
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        // Any other id only reaches super.
        if (notification.id == EventIds2.idNinth) {
            request()
        }
    }

    override fun onCleared() {
        super.onCleared()

        NotificationCenter.getInstance().unregisterNotification(EventIds2.idNinth, this);
        mSplashObserver?.let { SplashEventBus.events.removeObserver(it) }
        mSplashObserver = null
    }

    fun onDialogShow() {
        // Example: stored count 1 becomes 2, counting toward the maximum checked in request.
        setShowTimes(getShowTimes() + 1)
        // Clearing the value stops an observer that attaches later from receiving the same URL and
        // showing the dialog again.
        mDialogUrlMutableLiveData.value = null
    }

}
