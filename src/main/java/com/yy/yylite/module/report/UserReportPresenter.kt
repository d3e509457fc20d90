/*
 * Runs the user report flow: it shows the report categories, collects a category and a typed
 * reason, and submits the report through the router's report service. onCreate reads the source
 * page, statistics object and report extension from the bundle. showReport records both user ids
 * and takes a screenshot. onSubmitClick then takes one of two paths. Reports from pages 1 and 2 go
 * straight to sendReport using the extension's report id and image. Any other source uploads the
 * screenshot first and continues in onUploadResult. Results come back as notifications, which are
 * registered in onViewCreated and removed in onDestroyView.
 */
package com.yy.yylite.module.report

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import com.yy.appbase.hiido.ReportInfoExt
import com.yy.appbase.notify.NotificationIdDef
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.report.ReportRspInfo
import com.yy.lite.bizapiwrapper.appbase.report.ReportUploadResult
import com.yy.lite.bizapiwrapper.appbase.util.ReportScreenShot
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.asyncvideo.VideoPageStatistics
import com.yy.yylite.module.homepage.utils.onReportSuccess
import com.yy.yylite.module.report.ui.IReportWindowPresenter
import com.yy.yylite.module.report.ui.IReportWindowView
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 用户举报.
 *
 */
class UserReportPresenter(env: BaseEnv) : LiteMvpPresenter<IReportWindowView>(env), UerReportUiCallback, IReportWindowPresenter {
    companion object {
        /**
         * Also passed as the upload context in uploadImage and compared against the upload
         * result's context in onUploadResult, so both sides must use this same string.
         */
        private const val TAG = "UserReportController"
        /**
         * Selects which toast reportFailed shows; a code that matches none of these three shows
         * nothing.
         */
        private const val ERROR_CODE_FAILED = -1
        private const val ERROR_CODE_REPEATED = 1
        private const val ERROR_CODE_EXCEPTION = -2
        private const val CONTEXT = "ReportContext"
    }

    /**
     * Set by showReport; both senders refuse to submit unless this is positive.
     */
    private var mFromUid: Long = 0
    /**
     * Only sendCommonReport checks this id, which must be positive there.
     */
    private var mReportedUid: Long = 0
    /**
     * Label of the chosen category; sendAsyncVideoReport puts it in front of the reason.
     */
    private var mReportTypeValue: String = ""
    private var mReportType: Int = 0
    private var mReason: String? = null
    /**
     * Empty when the context was not an Activity, which makes uploadImage show the missing-path
     * toast.
     */
    private var mShotImagePath: String? = null
    private var mFrom = 0        // 1:首页  2:详情页
    /**
     * Holds a ShortVideoInfo when mFrom is 1, or whatever serializable "info" held when mFrom is
     * 2; onReport checks its type before using it.
     */
    private var mStaticsData: Any? = null
    /**
     * Supplies reportId and reportImg for the direct path, and pos and isFullVisible for home page
     * statistics.
     */
    private var mReportExt: ReportInfoExt? = null
    private var mIsFullScreen = false
    private var mStaticsShareCount = 0

    override fun showReport(fromUid: Long, reportedUid: Long) {
        mFromUid = fromUid
        mReportedUid = reportedUid
        // The screenshot is taken here, before the report window covers the screen, so the capture
        // shows the reported content.
        mShotImagePath = shotScreen()
        mView.setReportList(getReportList())
    }

    override fun onViewCreated() {
        super.onViewCreated()
        registerNotification()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterNotification()
    }

    override fun back() {
        mView.finishWindow()
    }

    override fun onTypeClick(type: Int, typeValue: String) {
        mReportType = type
        mReportTypeValue = typeValue
        mView.showEditPager()
    }

    override fun onSubmitClick(reason: String) {
        mReason = reason
        // Only sources 1 and 2 skip the screenshot upload; the default 0, used when the bundle is
        // null or has no "from", takes the upload path.
        if (mFrom == 2
                || mFrom == 1) {
            sendAsyncVideoReport()
        } else {
            uploadImage()
        }
    }

    override fun onFeedbackClose() {
        mView.back()
    }

    private fun getReportList(): SparseArray<String> {
        val data = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        // Falls back to the five built-in categories unless the basic config holds a non-empty
        // reportTypes list.
        var configReportList = defaultReport()

        if (data is BasicConfigData) {
            val reportList = data.reportTypes
            if (FP.size(reportList) > 0) {
                configReportList = data.reportTypes
            }
        }
        return configReportList
    }

    private fun registerNotification() {

        val notificationCenter = NotificationCenter.instance()
        val notificationId = NotificationIdDef.REPORT_RSP


        // Both ids must be removed in unregisterNotification, otherwise the presenter keeps
        // getting results after its view is destroyed.
        notificationCenter.addObserver(notificationId, this as NotificationListener)
        NotificationCenter.instance().addObserver(NotificationIdDef.REPORT_UPDATE_FILE_RESULT, this)
    }

    private fun unregisterNotification() {
        val notificationCenter = NotificationCenter.instance()
        val notificationId = NotificationIdDef.REPORT_RSP


        notificationCenter.removeObserver(notificationId, this as NotificationListener)
        NotificationCenter.instance().removeObserver(NotificationIdDef.REPORT_UPDATE_FILE_RESULT, this)
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        val notificationId = notification.id
        if (notificationId == NotificationIdDef.REPORT_RSP) {
            // Casts without a check, so a REPORT_RSP payload that is not a ReportRspInfo throws
            // here.
            val reportRspInfo = notification.obj as ReportRspInfo
            val code = reportRspInfo.code
            val data = reportRspInfo.mData
            onReport(code, data)
        } else if (notificationId == NotificationIdDef.REPORT_UPDATE_FILE_RESULT) {
            val uploadResult = notification.obj as ReportUploadResult
            onUploadResult(uploadResult)
        }
    }

    private fun onUploadResult(result: ReportUploadResult?) {
        MLog.info(TAG, "onUploadResult result: %s", result)
        if (result != null) {
            // Only a successful upload started by this presenter's context goes on to submit. A
            // failed upload, or one carrying another context, shows the failure toast.
            if (result.result == 0 && TAG == result.context) {
                val url = result.url
                sendCommonReport(url)
            } else {
                reportFailed(ERROR_CODE_FAILED)
            }
        } else {
            reportFailed(ERROR_CODE_FAILED)
        }
    }

    /**
     * Handles the submit response for both paths. Code 0 shows the feedback page and records
     * statistics, code 1 shows the repeated-report toast, and any other code is only logged.
     */
    private fun onReport(code: Int, data: Map<String, String>) {
        MLog.info(TAG, "onReport code: %s, data: %s", code, data)
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onReport: code=" + code)
        }
        if (code == 0) {
            mView.showFeedbackPager()
            // Home page statistics send key9 "1" together with the extension's position and
            // visibility. Missing values become empty strings, so the keys are always present.
            if (mFrom == 1) {
                if (mStaticsData is ShortVideoInfo) {
                    val info: ShortVideoInfo? = mStaticsData as ShortVideoInfo?
                    info?.let {
                        KLog.i(TAG) { "onReport:$mReportExt from homepage" }

                        val value = HashMap<String, String>()
                        value["key9"] = "1"
                        val pos = mReportExt?.pos ?: ""
                        value["key10"] = pos
                        val isFullVisible = mReportExt?.isFullVisible ?: ""
                        value["key11"] = isFullVisible

                        it.onReportSuccess(value)
                    }
                }
            } else if (mFrom == 2) {
                KLog.i(TAG) { "onReport:$mReportExt from async" }
                if (mStaticsData is AsyncVideoInfo) {
                    (mStaticsData as? AsyncVideoInfo)?.let {
                        val value = HashMap<String, String>()
                        value["key9"] = "2"
                        VideoPageStatistics.reportAsyncVideoReportSuccess(
                                mIsFullScreen, it, mStaticsShareCount, value)
                    }
                }
            }

        } else if (code == 1) {
            reportFailed(ERROR_CODE_REPEATED)
        }
    }

    private fun reportFailed(errCode: Int) {
        when (errCode) {
            ERROR_CODE_EXCEPTION -> ToastUtils.showToast(RuntimeContext.sApplicationContext,
                    R.string.str_report_exception, Toast.LENGTH_SHORT).show()
            ERROR_CODE_FAILED -> ToastUtils.showToast(RuntimeContext.sApplicationContext,
                    R.string.str_report_fail, Toast.LENGTH_SHORT).show()
            ERROR_CODE_REPEATED -> ToastUtils.showToast(RuntimeContext.sApplicationContext,
                    R.string.str_report_repeat, Toast.LENGTH_SHORT).show()
        }
    }

    private fun uploadImage() {
        KLog.d(TAG) {
            "report: uploadImage: reportId=${mReportExt?.reportId}, " +
                    "reportValue=$mReportTypeValue, inputReason=$mReason"
        }

        // An empty path means there is nothing to upload. The toast shown here ends the submit,
        // since no upload result will ever arrive.
        if (!TextUtils.isEmpty(mShotImagePath)) {
            RouterServiceManager.reportService?.uploadScreenshot(
                    mShotImagePath, mReportType, mReason, TAG)
        } else {
            ToastUtils.showToast(mContext, R.string.str_report_submit_photo_path_null, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 上报异步视频举报
     */
    private fun sendAsyncVideoReport() {
        // A missing extension gives reportId 0 and a null cover URL, and either one fails the
        // check below.
        val reportId = mReportExt?.reportId ?: 0L
        val coverUrl = mReportExt?.reportImg
        KLog.d(TAG) {
            "sendAsyncVideoReport: mFromUid=$mFromUid, reportId=$reportId, coverUrl=$coverUrl"
        }

        if (mFromUid > 0 && reportId > 0 && !TextUtils.isEmpty(coverUrl)) {
            // For example, the category "Ads" with the reason "spam" becomes "Ads: spam". With an
            // empty category only the reason is sent, which may be null.
            var reportMsg = if (!TextUtils.isEmpty(mReportTypeValue)) {
                mReportTypeValue + ": " + mReason
            } else {
                mReason
            }
            KLog.d(TAG) { "report async video: $reportMsg" }
            RouterServiceManager.reportService?.sendReport(0, reportId, coverUrl, reportMsg,
                    null)
        } else {
            reportFailed(ERROR_CODE_EXCEPTION)
        }
    }

    private fun sendCommonReport(url: String) {
        // The url is the uploaded screenshot's address. An empty url or a non-positive uid shows
        // the exception toast instead of sending.
        if (mFromUid > 0 && mReportedUid > 0 && !TextUtils.isEmpty(url)) {
            KLog.d(TAG) { "report: uploadData, biz type from = $mFrom" }
            val content = buildReportContent(url)
            val anchorExcParam = buildAnchorExtParUrlEncoder()
            val productParam = buildExtProductParam(url)

            val value = HashMap<String, String>()
            value[CONTEXT] = TAG

            KLog.d(TAG) { "report others: $content" }
            // The category goes in as mReportType, and the three JSON strings built below carry
            // the content, anchor and product parameters.
            RouterServiceManager.reportService?.sendReport(
                    2, 41, mReportType, mReportedUid,
                    content, anchorExcParam, productParam, null)
        } else {
            reportFailed(ERROR_CODE_EXCEPTION)
        }
    }

    /**
     * Returns "" when the presenter's context is not an Activity, because a screenshot needs one.
     */
    private fun shotScreen(): String {
        var shotImagePath = ""
        val context = mContext
        if (context is Activity) {
            shotImagePath = ReportScreenShot.getScreenShot(context)
        }
        return shotImagePath
    }

    /**
     * Builds the report body. For example, fromUid 10 and reportedUid 20 give the id
     * "im_report_10_20", and contents holds a text entry (type 1) with the reason followed by an
     * image entry (type 2) with the url.
     */
    private fun buildReportContent(picUrl: String): String {

        val content = JSONObject()

        try {

            val date = Date()
            // The time is formatted to the minute, for example "2000-01-01 09:05", using the
            // device's default time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val dateFormat = simpleDateFormat.format(date)

            content.put("id", "im_report_" + mFromUid + "_" + mReportedUid)
            content.put("title", "")
            content.put("type", 8)
            content.put("createTime", dateFormat)

            val contentsArray = JSONArray()

            val contentsJsonObject = JSONObject()
            contentsJsonObject.put("type", 1)
            contentsJsonObject.put("value", "用户描述：$mReason")
            contentsArray.put(contentsJsonObject)

            val imageJsonObject = JSONObject()
            imageJsonObject.put("type", 2)
            imageJsonObject.put("value", picUrl)
            contentsArray.put(imageJsonObject)

            content.put("contents", contentsArray)

        } catch (e: JSONException) {
            MLog.error(TAG, e)
        }

        return content.toString()
    }

    /**
     * Fills uid and sid with empty strings and sets a fixed numeric appId.
     */
    private fun buildAnchorExtParUrlEncoder(): String {

        var anchorExcParamUrlEncoder = JSONObject()

        try {
            anchorExcParamUrlEncoder.put("uid", "")
            anchorExcParamUrlEncoder.put("sid", "")
            anchorExcParamUrlEncoder.put("appId", 15013)
        } catch (e: JSONException) {
            MLog.error(TAG, e)
        }

        return anchorExcParamUrlEncoder.toString()
    }

    /**
     * Every reported-user field is left empty, and the only real data is the screenshot url,
     * wrapped as a one-element array of {"url": ...}.
     */
    private fun buildExtProductParam(picUrl: String): String {

        var productParam = JSONObject()

        try {
            productParam.put("submitPhoneNum", "")
            productParam.put("reportedLocation", "")
            productParam.put("reportedPhoneNum", "")
            productParam.put("lianmaiUid", "")          // 连麦uid
            productParam.put("reportedSid", "")
            productParam.put("reportedSsid", "")
            productParam.put("reportedVideoId", "")
            productParam.put("reportedVideoAppid", "")
            productParam.put("reportedVideoTitle", "")
            productParam.put("reportedVideoOnlineNum", "")


            var jsonArray = JSONArray()
            var imageUrl = JSONObject()
            imageUrl.put("url", picUrl)
            jsonArray.put(imageUrl)

            productParam.put("reportedCaptureUrl", jsonArray)

        } catch (e: JSONException) {
            MLog.error(TAG, e)
        }
        return productParam.toString()
    }

    /**
     * 默认举报数据
     *
     * @return 默认举报数据
     */
    private fun defaultReport(): SparseArray<String> {
        // A new array is always empty, so all five default categories are always filled in, keyed
        // 1 to 5.
        val DefaultSparseArray = SparseArray<String>(5)
        if (DefaultSparseArray?.size() == 0) {
            DefaultSparseArray.put(1, "政治敏感")
            DefaultSparseArray.put(2, "色情低俗")
            DefaultSparseArray.put(3, "广告骚扰")
            DefaultSparseArray.put(4, "人身攻击")
            DefaultSparseArray.put(5, "其它")
        }
        return DefaultSparseArray
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null) {
            // The other fields keep their defaults when the bundle is null. In that case mFrom
            // stays 0 and the screenshot path is used.
            mFrom = bundle.getInt("from", 0)
            mStaticsShareCount = bundle.getInt("shareCount", 0)
            when (mFrom) {
                1 -> {
                    // Source 1 reads "info" as a Parcelable and source 2 reads it as a
                    // Serializable, so callers must put it in the matching form.
                    val parcelableRef = bundle.getParcelable<ShortVideoInfo>("info")
                    if (parcelableRef != null) {
                        mStaticsData = parcelableRef
                    }
                    bundle.getSerializable("report_ext")?.let {
                        if (it is ReportInfoExt) {
                            mReportExt = it
                        }
                    }
                    KLog.i("ReportExt") { "from home page, $mReportExt" }

                }
                2 -> {
                    val data = bundle.getSerializable("info")
                    if (data != null) {
                        mStaticsData = data
                    }
                    bundle.getSerializable("report_ext")?.let {
                        if (it is ReportInfoExt) {
                            mReportExt = it
                        }
                    }
                    KLog.i("ReportExt") { "from detail page, $mReportExt" }
                }
            }
            // Read whatever the source is; a missing key gives false.
            mIsFullScreen = bundle.getBoolean("isFullScreen")
        }
    }

}
