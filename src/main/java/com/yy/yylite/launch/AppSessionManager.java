/*
 * Sends one launch-duration event to Hiido statistics per arming of the reportPending flag. The
 * launch type comes from RuntimeContext's cold-launch and launched-by-activity flags. The cost is
 * the current uptime minus the matching start time that RuntimeContext recorded. reset re-arms the
 * flag so a later launch can be reported again.
 */
package com.yy.yylite.launch;

import android.os.SystemClock;

import com.yy.base.env.RuntimeContext;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/************************* Launch Time Report ****************************/
public class AppSessionManager {

    // 首次安装冷启动
    private static final String LAUNCH_FIRST_INSTALL = "0";
    // 非首次安装冷启动
    private static final String LAUNCH_NOT_FIRST_INSTALL = "1";
    // 温启动
    private static final String LAUNCH_WARM_DEFAULT = "2";
    // 非正常冷启动(未能由activity触发)
    private static final String LAUNCH_NOT_BY_ACTIVITY = "3";

    private static final String TYPE_KEY = "type";
    private static final String COST_KEY = "cost";

    // 启动时长上报开关
    private static boolean reportPending = true;

    /**
     * Clearing reportPending before anything is computed makes every call after the first a no-op
     * until reset runs.
     */
    public static void reportLaunchTime() {
        if(reportPending){
            long endTime = SystemClock.uptimeMillis();
            long cost;

            String launchType;
            reportPending = false;

            if(RuntimeContext.sIsColdLaunch){//冷启动
                if(!RuntimeContext.sIsLaunchByActivity){
                    launchType = LAUNCH_NOT_BY_ACTIVITY;
                    //流氓冷启动
                    if(RuntimeContext.sMainActivityStartTime != -1){
                        //若正常拿到activity启动时间，使用正常的启动界面起始点
                        cost = endTime - RuntimeContext.sMainActivityStartTime;
                    }else{
                        // A start time of -1 means none was recorded, so -1 is sent in place of a
                        // duration.
                        cost = -1;//拿不到数据，上传-1
                    }
                }else{
                    // Example: the application's onCreate ran at uptime 1000 ms and this runs at
                    // 3500 ms. The cost is 2500, with type "0" on the first launch after install
                    // and "1" otherwise.
                    launchType = RuntimeContext.isStartAtFirstInstalled() ? LAUNCH_FIRST_INSTALL : LAUNCH_NOT_FIRST_INSTALL;
                    if (RuntimeContext.sAppOncreateTime == -1) {
                        cost = -1;
                    } else {
                        cost = endTime - RuntimeContext.sAppOncreateTime;
                    }
                }
            }else{//温启动
                launchType = LAUNCH_WARM_DEFAULT;
                // A warm launch is measured from the main activity's start, not from the
                // application's creation.
                if (RuntimeContext.sMainActivityStartTime == -1) {
                    cost = -1;
                } else {
                    cost = endTime - RuntimeContext.sMainActivityStartTime;
                }

            }

            // The event has three fields: act "yylitelaunch", the type code string, and the cost
            // in milliseconds or -1.
            StatisContent content = new StatisContent();
            content.put("act", "yylitelaunch");
            content.put(TYPE_KEY, launchType);
            content.put(COST_KEY, cost);
            HiidoStatis.reportContent(content);
        }
    }


    public static boolean isReportPending() {
        return reportPending;
    }

    /**
     * 重置内存标记
     */
    public static void reset() {
        reportPending = true;
    }
}
