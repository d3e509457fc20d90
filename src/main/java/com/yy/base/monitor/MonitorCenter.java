/*
 * A singleton enum that logs formatted monitoring messages at error level and times operations by
 * label. If MLog is already initialized, report logs at once; otherwise it posts the same logging
 * to the main thread after 5000 ms. startRecord stores a System.nanoTime start value under a
 * label. stopRecord removes that value and returns the elapsed nanoseconds.
 */
package com.yy.base.monitor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.HashMap;
import java.util.Map;

public enum MonitorCenter {
    INSTANCE;
    private static final String TAG = "MonitorCenter";
    private static final String SNAPSHOT = "-SNAPSHOT";

    /**
     * Maps each label to its start time; calling startRecord again with the same label overwrites
     * the earlier start.
     */
    private HashMap<String, Long> timeMap = new HashMap<>();

    /**
     * 若 MLog 尚未初始化, 则延迟 5 秒后再上报
     */
    public void report(final String tag, final HashMap<String, String> messages, final String msg) {
        if (MLog.isIsInitialized()){
            doReport(tag, messages, msg);
        }else{
            // The delayed task calls doReport without checking MLog's initialization again.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    doReport(tag, messages, msg);
                }
            }, 5000);
        }
    }
    private void doReport(final String tag, final HashMap<String, String> messages, final String msg){
        // A null tag throws here, including inside the delayed task when the report was deferred.
        if (tag == null) throw new RuntimeException("label should not be null");
        isDeveloperPackage();
        MLog.error(TAG, formatMsg(tag, messages, msg));
    }

    public void startRecord(String label) {
        if (label == null) throw new RuntimeException("label should not be null");
        timeMap.put(label, System.nanoTime());
    }

    /**
     * @return 返回时间的单位是纳秒
     */
    public long stopRecord(String label) {
        if (label == null) throw new RuntimeException("label should not be null");
        Long startTime = timeMap.get(label);
        if (startTime == null){ //该label 已经被删除掉了, 或者还没开始
            return 0;
        }
        // Because the entry is removed, a second stopRecord for the same label returns 0 until
        // startRecord is called again.
        timeMap.remove(label);
        // For example, a start at 1,000,000 ns and a stop at 3,500,000 ns give 2,500,000 ns, which
        // is 2.5 ms.
        long totalTime = System.nanoTime() - startTime;
        return totalTime;
    }

    private boolean isDeveloperPackage() {
        try {
            PackageInfo packageInfo = RuntimeContext.sApplicationContext.getPackageManager().getPackageInfo(RuntimeContext.sApplicationContext.getPackageName(), 0);
            // True only when the installed version name contains -SNAPSHOT.
            if (packageInfo.versionName.contains(SNAPSHOT)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private String formatMsg(String tag, HashMap<String, String> messages, String msg){
        if (tag == null) tag = "";
        if (msg == null) msg = "";
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (messages != null){
            for (Map.Entry<String,String> entry : messages.entrySet()) {
                if (entry == null) continue;
                String key = entry.getKey();
                String value = entry.getValue();
                // Each entry becomes text such as [key:a,value:1]; HashMap iteration order is
                // unspecified, so the order of entries in the output can vary.
                String formatItemString = String.format("[key:%s,value:%s]", key, value);
                sb.append(formatItemString);
            }
        }
        sb.append("}");

        // With tag Gift, entries {a=1} and msg x, the result is TAG-Gift-{[key:a,value:1]}-x; a
        // null map produces {} and a null msg produces a trailing empty part.
        return String.format("TAG-%s-%s-%s", tag, sb, msg);
    }
}
