/*
 * Plain holder for one upload's settings in public mutable fields with non-null defaults: empty
 * strings, LOG type, persisted true and audio/mp3 content type.
 */
package com.yy.feedback.uploadUtil;

public class UploadParams implements IUploadInfo {

    public UploadType mUploadType = UploadType.LOG;
    public boolean mIsPersisted = true;
    public String mUploadBucketName = "";
    public String mUploadName = "";
    public String mUploadPath = "";
    public String mSha1 = "";
    public String mContentType = "audio/mp3";//默认类型
    public String mUploadId = "";
    public String mUploadChunkIp = "";
    public String mUploadZone = "";
    public String mUploadHost = "";
}
