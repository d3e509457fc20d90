/*
 * Sends user reports to the server over the YY protocol and uploads screenshots over HTTP, posting
 * replies and upload outcomes through NotificationCenter. The constructor registers one callback
 * for two reply classes; each reply is wrapped in ReportRspInfo and posted as REPORT_RSP. Two
 * sendReport overloads build either a ReportProtocol.ReportReq or a ZkReport.ZkReportReq and send
 * it when the protocol service exists. uploadScreenshot checks the file, posts it as multipart
 * form data and reports code 0 or 1 through onUploadResult as REPORT_UPDATE_FILE_RESULT.
 */
package com.yy.appbase.report;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IReportService;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.Callback;
import com.yy.base.utils.FP;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.LinkUriProvider;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.report.ReportRspInfo;
import com.yy.lite.bizapiwrapper.appbase.report.ReportUploadResult;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.interaction.bean.proto.nano.ZkReport;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.router.RouterServiceManager;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import tv.athena.klog.api.KLog;

/**
 * Registered under this route path so the router can find this service by it.
 */
@Route(path = "/appbase/ReportController")
public class ReportController extends DefaultController implements IReportService {

    public static final String TAG = "ReportController";

    /**
     * Form field names for the screenshot upload request.
     */
    public static final String KEY_BUCKETNAME = "bucketName";
    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";

    /**
     * Field initializers run before this body, so mProtocolCallBack is already set when it is
     * registered for both reply classes.
     */
    public ReportController() {
        RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(ReportProtocol.ReportResp.class, mProtocolCallBack);
        RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(ZkReport.ZkReportResp.class, mProtocolCallBack);
    }

    /**
     * Shared by both registrations; it tells the two reply kinds apart by max and min type rather
     * than by class.
     */
    private IYYProtocolCallBack mProtocolCallBack = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol pack) {
            KLog.d(TAG, "onReceive: " + pack);
            Notification2 notification = null;
            // A pack with the activity max type but another min type is ignored, and nothing is
            // posted.
            if (pack.getMaxType().equals(ReportProtocol.MsgMaxType.ACTIVITY_MAX)) {
                if (pack.getMinType().equals(ReportProtocol.ReportResp.sMinType)) {
                    //收到回复
                    ReportProtocol.ReportResp response = (ReportProtocol.ReportResp) pack;
                    // Both reply kinds post under the same REPORT_RSP id, so a listener cannot
                    // tell from the id alone which request was answered.
                    notification = Notification2.obtain(NotificationIdDef.REPORT_RSP);
                    ReportRspInfo reportRspInfo = new ReportRspInfo(response.code, response.msg, response.mData);
                    notification.obj = reportRspInfo;
                    NotificationCenter.getInstance().sendNotification(notification);
                }
            } else if (pack.getMaxType().intValue() == 7210 && pack.getMinType().intValue() == 1052) {
                // ZkReport response
                ZkReport.ZkReportResp response = (ZkReport.ZkReportResp) pack;
                notification = Notification2.obtain(NotificationIdDef.REPORT_RSP);
                ReportRspInfo reportRspInfo = new ReportRspInfo(response.code, response.message, new HashMap());
                notification.obj = reportRspInfo;
                NotificationCenter.getInstance().sendNotification(notification);
            }
        }

        @Override
        public void onReceiveWithContext(IEntProtocol iEntProtocol, EntContextV2 entContextV2) {

        }

        @Override
        public void onError(IEntProtocol iEntProtocol, EntError entError) {
        }
    };


    /**
     * Builds the ReportReq: the numeric ids become Uint32 values, and a null string or map is
     * skipped so the request keeps its empty default.
     */
    @Override
    public void sendReport(int type, long chid, int style,
                           long suid, String content,
                           String extParUrlEncoder, String extProductorParm,
                           Map<String, String> extendInfo) {
        ReportProtocol.ReportReq req = new ReportProtocol.ReportReq();
        req.type = Uint32.toUInt(type);
        req.chid = Uint32.toUInt(chid);
        req.style = Uint32.toUInt(style);
        req.suid = Uint32.toUInt(suid);
        if (content != null) {
            req.content = content;
        }
        if (extParUrlEncoder != null) {
            req.extParUrlEncoder = extParUrlEncoder;
        }

        if (extProductorParm != null) {
            req.extProductorParm = extProductorParm;
        }

        if (extendInfo != null) {
            req.extendInfo = extendInfo;
        }

        // When the protocol service is absent the report is dropped and no notification is sent.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            KLog.d(TAG, "sendReport: send to server");
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
        }
    }

    @Override
    public void sendReport(int reportType, long reportId, String snapshot, String reason, Map<String, String> extendInfo) {
        KLog.i(TAG, "sendReport: reportType=%s, reportId=%s, snapshotUrl=%s, reason=%s", reportType, reportId, snapshot, reason);
        ZkReport.ZkReportReq req = new ZkReport.ZkReportReq();
        req.reportType = reportType;
        req.reportId = reportId;
        req.snapshot = snapshot;
        req.reason = reason;
        // extendInfo is put on the request only when FP.size returns more than zero. Otherwise the
        // field is left untouched.
        if (FP.size(extendInfo) > 0) {
            req.extendInfo = extendInfo;
        }

        // Same rule as the other overload: no protocol service means nothing is sent.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(req);
        }
    }

    @Override
    public void uploadScreenshot(final String filePath, final int style, final String title, final String context) {
        // A null or empty path fails at once with code 1 and no request is made.
        if (TextUtils.isEmpty(filePath)) {
            MLog.debug(TAG, "[wwd TextUtils.isEmpty(filepath)]");
            onUploadResult(1, filePath, style, title, context);
            return;
        }

        final File screenshot = new File(filePath);
        // A path naming no existing file also fails with code 1 before any request.
        if (!screenshot.exists()) {
            MLog.debug(TAG, "[wwd !mScreenShot.exists()]");
            onUploadResult(1, filePath, style, title, context);
            return;
        }

        final String url = LinkUriProvider.REPORT_PIC_UPLOAD;
        final String token = LoginProtocol.Provider.getInstance().getWebToken();
        // String concatenation turns the long uid into decimal text, e.g. 12345 becomes "12345".
        final String uid = "" + LoginUtil.INSTANCE.getUid();

        Map<String, String> stringParams = new HashMap<>();
        stringParams.put(KEY_BUCKETNAME, "fansorder");
        stringParams.put(KEY_UID, uid);
        stringParams.put(KEY_TOKEN, token);
        // Common params are added last, so any of them sharing a key with bucketName, uid or token
        // replaces that value.
        stringParams.putAll(CommonParamUtil.fillCommonParam());
        OkHttpUtils.getDefault().postFile()
                .params(stringParams)
                .file(screenshot)
                .url(url)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure reports code 1.
                        onUploadResult(1, url, style, title, context);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Any delivered response counts as success with code 0; the response body
                        // is not inspected here.
                        onUploadResult(0, url, style, title, context);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response;
                    }
                });
    }

    /**
     * Wraps the outcome in ReportUploadResult and posts it as REPORT_UPDATE_FILE_RESULT; code 0
     * means the upload got a response, 1 means it failed or never started.
     */
    private void onUploadResult(int resultCode, String url, int style, String title, String context) {
        ReportUploadResult reportUploadResult = new ReportUploadResult(resultCode, url, style, title, context);
        Notification2 notification = Notification2.obtain(NotificationIdDef.REPORT_UPDATE_FILE_RESULT);
        notification.obj = reportUploadResult;
        NotificationCenter.getInstance().sendNotification(notification);
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void init(Context context) {

    }
}
