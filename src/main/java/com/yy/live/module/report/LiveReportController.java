/*
 * Runs the in-channel report flow. showReport records the target uid. If that uid is the current
 * top mic, it requests a video frame; the reply arrives in handleMessage, and saveImage stores a
 * half-size JPEG and opens the report dialog. For any other uid, the dialog opens directly.
 * Picking an item opens a reason dialog. Picking a reason either uploads the screenshot and, on
 * success, sends an anchor report carrying the uploaded URL, or sends a plain report with no
 * picture. Observers for the report response and the upload result are added just before each
 * request and removed 500 ms after their first delivery. The fields carry state between these
 * asynchronous steps.
 */
package com.yy.live.module.report;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.user.UserInfo;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.YYFileUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.report.ReportRspInfo;
import com.yy.lite.bizapiwrapper.appbase.report.ReportUploadResult;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.msg.LiveMsgDef;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;

public class LiveReportController extends BaseLiveWindowController {
    private static final String TAG = "LiveReportController";

    /**
     * Set by the reason dialog and reset to empty by each showReport. Only the anchor path sends
     * it.
     */
    private String reportReason;
    private long reportUid;
    /**
     * Top channel id, refreshed in showReport and sendAnchorReport and read by buildReportContent
     * and buildExtProductParam.
     */
    private long sid;

    private LiveReportReasonDialog mLiveReportReasonDialog;

    /**
     * Nickname of the logged-in user from the user cache. Once non-null it is kept for later
     * reports.
     */
    private String title;
    /**
     * Path of the saved screenshot. It is set only after saveImage writes it and reset to null by
     * each showReport, so a null or empty value makes uploadShot fall back to a plain report.
     */
    private String filePath;

    public LiveReportController(BaseEnv env) {
        super(env);
        // Queues a delayed observer removal for both ids, then registers them as messages, so they
        // arrive through handleMessage rather than notify.
        unregisterNotification(LiveMsgDef.LIVE_VIDEO_SHOT_RSP);
        unregisterNotification(LiveMsgDef.LIVE_SHOW_REPORT_DIALOG);
        registerMessage(LiveMsgDef.LIVE_VIDEO_SHOT_RSP);
        registerMessage(LiveMsgDef.LIVE_SHOW_REPORT_DIALOG);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == LiveMsgDef.LIVE_VIDEO_SHOT_RSP) {
            // obj is the captured frame and may be null. saveImage then skips saving but still
            // opens the dialog.
            saveImage((Bitmap) msg.obj);
        } else if (msg.what == LiveMsgDef.LIVE_SHOW_REPORT_DIALOG) {
            // obj must be a boxed Long uid; unboxing fails on null or any other type.
            showReport((long) msg.obj);
        }
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        int notificationId = notification.id;
        if (notificationId == NotificationIdDef.REPORT_RSP) {
            ReportRspInfo reportRspInfo = (ReportRspInfo) notification.data;
            onReport(reportRspInfo.code, reportRspInfo.mData);
            // Removal is posted 500 ms later, so the observer stops listening shortly after its
            // first response.
            unregisterNotification(NotificationIdDef.REPORT_RSP);
        } else if (notificationId == NotificationIdDef.REPORT_UPDATE_FILE_RESULT) {
            onUploadResult((ReportUploadResult) notification.data);
            unregisterNotification(NotificationIdDef.REPORT_UPDATE_FILE_RESULT);
        }
    }

    private void unregisterNotification(final int notificationId) {
        // Posted to the main thread with a 500 ms delay, so the removal happens after the current
        // notification dispatch returns.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.getInstance().removeObserver(notificationId, LiveReportController.this);
            }
        }, 500);
    }

    private void onUploadResult(ReportUploadResult result) {
        MLog.info(TAG, "onUploadResult: result: %s", result);

        // A null result ends the flow after a toast and sends no report. Code 0 sends the anchor
        // report with the uploaded URL; any other code sends nothing.
        if (result == null) {
            MLog.error(TAG, "onUploadResult: result=null, 举报截图上传失败");
            ToastUtils.showToast(RuntimeContext.sApplicationContext, RuntimeContext.sApplicationContext.getText(R.string.str_report_success), Toast.LENGTH_SHORT).show();
            return;
        }
        int code = result.result;
        if (code == 0) {
            sendAnchorReport(reportUid, result.url, reportReason);
        }
    }

    private void onReport(int code, Map<String, String> data) {
        MLog.info(TAG, "onReport code: %s, data: %s", code, data);

        // Only code 1 gets user feedback (a repeat-report toast). Every other code is only logged.
        if (code == 1) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext.getApplicationContext(),
                    RuntimeContext.sApplicationContext.getApplicationContext().getText(R.string.str_report_repeat), Toast.LENGTH_SHORT).show();
        }
    }

    private LiveReportReasonDialog.OnReportClickListener mOnReportClickListener = new LiveReportReasonDialog.OnReportClickListener() {

        @Override
        public void onReportClick(String reason) {
            // Stored before branching so sendAnchorReport can read it after the asynchronous
            // upload returns.
            reportReason = reason;
            // The field is nulled by the dismiss listener, so this check skips a dialog that is
            // already gone.
            if (mLiveReportReasonDialog != null) {
                mLiveReportReasonDialog.dialogHideByToken();
                mLiveReportReasonDialog.dismiss();
            }
            // The anchor test is re-evaluated here, so if the top mic changed since showReport,
            // the report falls back to the plain path.
            if (reportUid != 0 && reportUid == MicModel.instance.getCurrentTopMicId()) {
                uploadShot();
            } else {
                sendReport(reportUid);
            }
        }
    };


    /**
     * Sends a report without a screenshot or reason. The success toast is shown before the request
     * is made. The first sendReport argument here differs from the anchor path's.
     */
    private void sendReport(long reportUid) {
        MLog.info(TAG, "sendReport: reportUid=%s", reportUid);
        if (!NetworkUtils.isNetworkStrictlyAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, RuntimeContext.sApplicationContext.getText(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
            return;
        }
        ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_report_success_new, Toast.LENGTH_SHORT).show();

        // Removing before adding keeps a single registration even if reports are sent back to
        // back.
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.REPORT_RSP, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.REPORT_RSP, this);

        if(PluginServiceManager.INSTANCE.getReportService() != null){
            PluginServiceManager.INSTANCE.getReportService().sendReport(1, 31, 0,
                    reportUid, buildReportContent(null), buildUserExtParUrlEncoder(reportUid), buildExtProductParam(null, null), null);
        }
    }

    private void sendAnchorReport(long reportUid, String shotUrl, String reportReason) {
        MLog.info(TAG, "sendAnchorReport: reportUid=%s, reason=%s", reportUid, reportReason);
        if (!NetworkUtils.isNetworkStrictlyAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, RuntimeContext.sApplicationContext.getText(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
            return;
        }
        // Assumes a current channel exists; the sid is re-read because the user may have switched
        // channels since showReport.
        sid = ChannelModel.instance.getCurrentChannelInfo().topSid;
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.REPORT_RSP, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.REPORT_RSP, this);

        if(PluginServiceManager.INSTANCE.getReportService() != null){
            PluginServiceManager.INSTANCE.getReportService().sendReport(2, 31, 0,
                    reportUid, buildReportContent(shotUrl), buildUserExtParUrlEncoder(reportUid), buildExtProductParam(shotUrl, reportReason), null);
        }
    }

    /**
     * Without a saved file it degrades to sendReport. Otherwise the upload result returns through
     * notify and then onUploadResult.
     */
    private void uploadShot() {
        if (TextUtils.isEmpty(filePath)) {
            sendReport(reportUid);
            return;
        }
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.REPORT_UPDATE_FILE_RESULT, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.REPORT_UPDATE_FILE_RESULT, this);

        if(PluginServiceManager.INSTANCE.getReportService() != null){
            PluginServiceManager.INSTANCE.getReportService().uploadScreenshot(filePath, 1, title, TAG);
        }
    }

    public void showReport(long reportUid) {
        KLog.d(TAG, "showReport: reportUid=%s", reportUid);

        this.reportUid = reportUid;

        sid = ChannelModel.instance.getCurrentChannelInfo().topSid;
        // Fetched only while title is still null, so a missing service or empty cache leaves it
        // null and the lookup is retried on the next report.
        if (title == null) {
            UserInfo userInfo = null;
            if (PluginServiceManager.INSTANCE.getUserService() != null){
                userInfo = PluginServiceManager.INSTANCE.getUserService().getCacheUserInfoByUid(LoginUtil.INSTANCE.getUid());
            }
            if (userInfo != null) {
                title = userInfo.getNickName();
            }
        }

        // Cleared per report so a reason or screenshot from an earlier report cannot leak into
        // this one.
        reportReason = "";
        filePath = null;
        //如果是主播
        if (reportUid != 0 && reportUid == MicModel.instance.getCurrentTopMicId()) {
            shotScreen();
        } else {
            showDialog();
        }
    }

    private void shotScreen() {
        // The frame request is sent from a background task. The captured bitmap comes back as
        // LIVE_VIDEO_SHOT_RSP.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Message m = Message.obtain();
                m.what = LiveMsgDef.LIVE_VIDEO_SHOT_REQ;
                m.arg1 = 0;
                sendMessage(m);
            }
        });
    }

    private void showDialog() {
        LiveReportDialog liveReportDialog = new LiveReportDialog(mContext, mReportItemClickListener);
        liveReportDialog.show();
    }

    private LiveReportDialog.OnReportItemClickListener mReportItemClickListener = new LiveReportDialog.OnReportItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // The clicked position is not used; every item opens the same reason dialog.
            mLiveReportReasonDialog = new LiveReportReasonDialog(mContext, mOnReportClickListener);
            mLiveReportReasonDialog.setOnDismissListener(mLiveReportReasonDialog.new OnReportDialogDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    // Nulling the field tells onReportClick not to hide this dialog again.
                    mLiveReportReasonDialog = null;
                }
            });
            mLiveReportReasonDialog.show();
        }
    };

    /**
     * Saves a half-size JPEG of the video frame for the report, then shows the report dialog.
     *
     * @param bitmap
     */
    private void saveImage(Bitmap bitmap) {
        MLog.info(TAG, "saveImage:");

        long bottomUid = MicModel.instance.getCurrentTopMicId();
        // The file is saved only with a frame and a positive top mic id. Otherwise filePath stays
        // null, the dialog still opens, and a later reason click sends a plain report.
        if (bitmap != null && bottomUid > 0) {
            File targetFile = new File(YYFileUtils.getRootDir() + "/reported");
            // A missing directory that cannot be created aborts the flow with a failure toast, and
            // no dialog is shown.
            if (!targetFile.exists() && !targetFile.mkdirs()) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.str_report_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            String fileName = "yy_report_" + buildScreenshotFileName();
            String path = targetFile.getAbsolutePath() + "/" + fileName;
            try {
                // The frame is scaled by 0.5 on each side and saved as JPEG at quality 80.
                Bitmap scaleBitmap = YYImageUtils.resize(bitmap, 0.5f);
                if (scaleBitmap != null) {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

                    YYFileUtils.saveBitmap(scaleBitmap, path, format, 80);
                    // Set only after saveBitmap returns, so a failed resize or any exception
                    // leaves filePath null.
                    filePath = path;
                } else {
                    MLog.info(TAG, "compress faild resizeBitmap = " + scaleBitmap);
                }
            } catch (Exception e) {
                MLog.info(TAG, "compress faild " + e.toString());
            }
        }

        showDialog();
    }

    private String buildScreenshotFileName() {
        MLog.debug(TAG, "buildScreenshotFileName:");
        String imei = CommonUtils.getImei(RuntimeContext.sApplicationContext);
        String timestamp = System.currentTimeMillis() + "";
        String uid = LoginUtil.INSTANCE.getUid() + "";
        // Joins the parts with underscores. Example: uid 42 and millis T give
        // "<imei>_T_42_android_yylite.jpg", and the caller prefixes "yy_report_".
        return imei + "_" + timestamp + "_" + uid + "_" + "android" + "_" + "yylite.jpg";
    }

    private String buildReportContent(String shotUrl) {
        MLog.debug(TAG, "buildReportContent:");

        // org.json's put with a null value removes the key, so a null title or null shotUrl is
        // left out of the JSON, not written as null.
        JSONObject jsonObj = new JSONObject();
        try {
            // createTime has minute precision and uses the pattern shown.
            String pattern = "yyyy-MM-dd HH:mm";
            Date date = new Date();
            SimpleDateFormat sdf = CommonUtils.getSimpleDateFormat(pattern);
            String createTime = sdf.format(date);
            // Example: top mic 1001 and sid 2002 give id "default_report_1001_2002".
            jsonObj.put("id", "default_report_" + MicModel.instance.getCurrentTopMicId() + "_" + sid);
            jsonObj.put("title", title);
            jsonObj.put("type", 4);
            jsonObj.put("createTime", createTime);

            JSONArray ja = new JSONArray();

            JSONObject jsTextType = new JSONObject();
            jsTextType.put("type", 1);
            jsTextType.put("value", title);
            ja.put(jsTextType);

            // The screenshot entry is always added. Without a URL it holds only its type.
            JSONObject jsShotType = new JSONObject();
            jsShotType.put("type", 2);
            jsShotType.put("value", shotUrl);
            ja.put(jsShotType);

            jsonObj.put("contents", ja);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
        return jsonObj.toString();
    }

    private String buildUserExtParUrlEncoder(long reportUid) {
        MLog.debug(TAG, "buildUserExtParUrlEncoder:");

        // Returns plain JSON text. uid is the current top mic, ruid the logged-in user, suid the
        // reported uid, and sid is read fresh from the channel model rather than from the sid
        // field.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("chid", 31);
            jsonObj.put("uid", MicModel.instance.getCurrentTopMicId());
            jsonObj.put("ruid", LoginUtil.INSTANCE.getUid());
            jsonObj.put("suid", reportUid);
            jsonObj.put("sid", ChannelModel.instance.getCurrentChannelInfo().topSid);
        } catch (JSONException e) {
            MLog.error(TAG, "Empty Catch on buildUserExtParUrlEncoder", e, new Object[0]);
        }
        return jsonObj.toString();
    }

    private String buildExtProductParam(String shotUrl, String reason) {
        MLog.debug(TAG, "buildExtProductParam:");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("submitPhoneNum", "");
            jsonObj.put("reportedLocation", "");
            jsonObj.put("reportedPhoneNum", "");
            // The reason is included only when non-empty, so sendReport, which passes null, never
            // carries one.
            if (!TextUtils.isEmpty(reason)) {
                jsonObj.put("extraData", reason);
            }
            JSONArray jsonArray = new JSONArray();
            jsonObj.put("lianmaiUid", jsonArray);
            long ssid = 0;
            // ssid falls back to 0 when there is no current channel, but reportedSid uses the
            // stored sid field.
            if (ChannelModel.instance.getCurrentChannelInfo() != null) {
                ssid = ChannelModel.instance.getCurrentChannelInfo().subSid;
            }
            jsonObj.put("reportedSid", sid);
            jsonObj.put("reportedSsid", ssid);
            jsonObj.put("reportedVideoId", 0L);
            jsonObj.put("reportedVideoAppid", 15013);
            jsonObj.put("reportedVideoTitle", title);
            jsonObj.put("reportedVideoOnlineNum", getOnlineCount());
            JSONArray reportedCaptureUrl = new JSONArray();
            JSONObject item = new JSONObject();
            // The array always holds one item. With a null URL that item is an empty object.
            item.put("url", shotUrl);
            reportedCaptureUrl.put(item);
            jsonObj.put("reportedCaptureUrl", reportedCaptureUrl);
        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
        return jsonObj.toString();
    }

    /**
     * Counts only the online users of the current channel's subSid, and returns 0 when there is no
     * current channel.
     */
    public long getOnlineCount() {
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        long count = 0;
        if (channelInfo != null) {
            long mainStreamDelay = ChannelModel.instance.getCurrentChannelInfo().subSid;
            count += ChannelModel.instance.getSubChannelOnlineCount(mainStreamDelay);
        }
        return count;
    }
}
