/*
 * Describes one upload request, combining a time range, a session id, file location and server
 * details inherited from UploadParams, optional feedback text, and timing metrics. Each of the
 * four constructors fills a different subset; the rest keep their declared defaults. The String
 * fields start as "", while uploadCurrentTime starts as null and the numeric metrics start at 0.
 * The class is Serializable, so it can be passed in serialized form.
 */
package com.yy.feedback.uploadUtil;

import com.yy.base.utils.BasicFileUtils;
import com.yy.base.utils.BlankUtil;

import java.io.Serializable;

public class UploadRequestInfo extends UploadParams implements Serializable {

    public String mUploadId = "";
    public String mStrUploadType = "";
    public String mUploadSessionid = "";
    public String mUploadStartTime = "";
    public String mUploadEndTime = "";
    /**
     * Unlike the other strings this has no "" default; it stays null unless the third or fourth
     * constructor sets it.
     */
    public String uploadCurrentTime;
    public String mUploadFileName = "";
    public boolean mIsFeedBack = false;
    public String mFeedbackMsg = "";
    public String mContactInfo = "";
    public String mImagePath = "";
    public String mAppId = "";

    public long uploadCost; // 本次上传耗时
    public long uploadTimes; //本次上传是第几次重试
    public long compressTime; //压缩日志所消耗的时间
    public long filesize; //压缩日志包的大小

    /**
     * Sets only the time range and session; the path and file name are left unset, so
     * mUploadFileName stays "".
     */
    public UploadRequestInfo(String startTime, String endTime, String sessionid) {
        mUploadStartTime = startTime;
        mUploadEndTime = endTime;
        mUploadSessionid = sessionid;
    }

    /**
     * The file name is taken from the path, and the inherited mUploadName is replaced only when
     * that name is not blank; otherwise it keeps whatever UploadParams gave it.
     */
    public UploadRequestInfo(String path, String sessionid, String startTime, String endTime) {
        mUploadPath = path;
        mUploadSessionid = sessionid;
        mUploadStartTime = startTime;
        mUploadEndTime = endTime;
        mUploadFileName = BasicFileUtils.getFileName(mUploadPath);
        if (!BlankUtil.isBlank(mUploadFileName)) {
            mUploadName = mUploadFileName;
        }
    }

    /**
     * Watch the argument order: host comes before zone, and sessionID comes after chunkUrl. msg,
     * contactInfo and appId are copied as given, so a null here overrides the "" default.
     */
    public UploadRequestInfo(String uploadPath, String uploadId, String host, String zone, String chunkUrl, String sessionID, String startTime, String endTime, boolean isFeedBack, String msg, String contactInfo, String appId, long uploadCost, long uploadTimes, long compressTime, long filesize, String currentTime) {
        mUploadPath = uploadPath;
        mUploadId = uploadId;
        mUploadSessionid = sessionID;
        mUploadStartTime = startTime;
        mUploadEndTime = endTime;
        mUploadZone = zone;
        mUploadHost = host;
        mUploadChunkIp = chunkUrl;
        mUploadFileName = BasicFileUtils.getFileName(mUploadPath);
        if (!BlankUtil.isBlank(mUploadFileName)) {
            mUploadName = mUploadFileName;
        }
        mIsFeedBack = isFeedBack;
        mFeedbackMsg = msg;
        mContactInfo = contactInfo;
        mAppId = appId;
        this.uploadCost = uploadCost;
        this.uploadTimes = uploadTimes;
        this.compressTime = compressTime;
        this.filesize = filesize;
        this.uploadCurrentTime = currentTime;
    }

    /**
     * Builds a feedback-only request with no upload path; this is the one constructor that sets
     * mImagePath.
     */
    public UploadRequestInfo(String startTime, String endTime, boolean isFeedback, String feedbackMsg, String appId, String uploadCurrentTime, String contactInfo, String imagePath) {
        mUploadStartTime = startTime;
        mUploadEndTime = endTime;
        mIsFeedBack = isFeedback;
        mFeedbackMsg = feedbackMsg;
        mContactInfo = contactInfo;
        mImagePath = imagePath;
        mAppId = appId;
        this.uploadCurrentTime = uploadCurrentTime;
    }

    /**
     * Prints only part of the state: the path, contact info, image path, compressTime, filesize,
     * uploadCurrentTime and the inherited server fields are left out.
     */
    @Override
    public String toString() {
        return "UploadRequestInfo{" +
                "mUploadId='" + mUploadId + '\'' +
                ", mStrUploadType='" + mStrUploadType + '\'' +
                ", mUploadSessionid='" + mUploadSessionid + '\'' +
                ", mUploadStartTime='" + mUploadStartTime + '\'' +
                ", mUploadEndTime='" + mUploadEndTime + '\'' +
                ", mUploadFileName='" + mUploadFileName + '\'' +
                ", mIsFeedBack=" + mIsFeedBack +
                ", mFeedbackMsg='" + mFeedbackMsg + '\'' +
                ", mAppId='" + mAppId + '\'' +
                ", uploadCost=" + uploadCost +
                ", uploadTimes=" + uploadTimes +
                "} ";
    }

}
