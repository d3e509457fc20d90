package com.yy.appbase.service;

import java.util.Map;

/**
 * Report operations: uploading a screenshot and sending a report.
 */
public interface IReportService extends IService {
    /**
     * 充值直播间举报
     */
    int ZK_REPORT_TYPE_VIDEO = 0;

    /**
     * 上传举报图片截图
     *
     * @param tag       举报图片截图上传,头像、截图、弹幕等上传时，作为上传图片的目录区分
     * @param ztUid
     * @param imgPath   路径
     * @param mountPath 挂载路径
     */
    void uploadScreenshot(final String tag, final int ztUid, final String imgPath,
                          final String mountPath);

    /**
     * Fuller overload that carries subject, report type and channel fields as separate arguments.
     */
    void sendReport(int subjectType, long subjectId, int reportType, long channelId,
                    String channelPwd, String reportPhoto, String reportDesc,
                    Map<String, String> keyMap);

    /**
     * 发送Report
     *
     * @param type        举报类型
     * @param ztUid       个人uid
     * @param reportPhoto 截图
     * @param reportDesc  描述
     * @param keyMap      消息map
     */
    void sendReport(final int type, final long ztUid, final String reportPhoto, final String reportDesc, final Map<String, String> keyMap);
}
