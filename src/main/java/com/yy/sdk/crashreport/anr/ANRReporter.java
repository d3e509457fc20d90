/*
 * Ties ANR detection to storage and upload. The constructor opens a per-process ReportStore and an
 * ANRDetector whose callback forwards to the optional external listener and then calls reportAnr.
 * Each report method builds an ANRInfo, saves it, sends a summary through AnrUploader.report, then
 * uploads the files on a new thread. Only a successful upload with status 200 or 201 deletes the
 * attachments and the stored record, so other records stay for uploadAllAnrs.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.crashreport.AnrUploader;
import com.yy.sdk.crashreport.CrashLogger;
import com.yy.sdk.crashreport.CrashUtil;
import com.yy.sdk.crashreport.ReportStore;

import java.io.File;

/**
 * anr信息采集和上报。
 */
public class ANRReporter {

    private static final String TAG = "ANRReport";

    private final ANRDetector detector;
    private final ReportStore<ANRInfo> anrStore;

    private ANRDetector.AnrListener listener;

    public ANRReporter(Context context, long timeout) {
        // The store name is keyed on the process name, so each process of the app keeps its own
        // database.
        String dbName = "ANRDB_" + CrashUtil.getProcessName();
        anrStore = new ReportStore<>(context, dbName);

        // ANRDetector uses this timeout as its stack sampling interval. Detection starts inside
        // this constructor, so an ANR caught before setAnrListener is reported without reaching
        // any external listener.
        detector = new ANRDetector(context, new ANRDetector.AnrListener() {
            @Override
            public void onAnr(ActivityManager.ProcessErrorStateInfo errorStateInfo) {
                if (listener != null){
                    CrashLogger.info("mANRListener", listener.toString());
                    listener.onAnr(errorStateInfo);
                }
                reportAnr(errorStateInfo);
            }
        }, timeout);
    }

    public void setAnrListener(ANRDetector.AnrListener anrListener) {
        listener = anrListener;
    }

    public void setUploadWithUserLog(boolean withUserLog) {
        ANRInfo.setANRUploadWithUserLog(withUserLog);
    }

    /**
     * Starts one upload thread per stored record, then deletes traces.txt in the log directory at
     * once, without waiting for those threads.
     */
    public void uploadAllAnrs() {
        CrashLogger.info(TAG, "upload all ANRs");
        for (final ANRInfo anr : anrStore.getAll()) {
            uploadAnr(anr);
        }
        String tracePath = CrashUtil.getLogDir() + File.separator + "traces.txt";
        File anrFile = new File(tracePath);
        if (anrFile.exists()) {
            anrFile.delete();
        }
    }

    /**
     * Each call runs on its own new thread. The temp file from AnrUploader.getFilePath is deleted
     * on every result, while a failed upload keeps the attachments and the stored record.
     */
    private void uploadAnr(final ANRInfo anr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AnrUploader.upload(anr, new AnrUploader.UploadCallback() {
                    @Override
                    public void onResult(String url, boolean success, int statusCode, String ret) {
                        String msg = String.format("upload anr[id = %s] %s [status code = %s, ret = %s]",
                                anr.crashId, (success ? "success" : "failed"),
                                statusCode, ret);
                        // 删除临时文件
                        String logFilePath = AnrUploader.getFilePath(anr.crashId);
                        if (!TextUtils.isEmpty(logFilePath)) {
                            File file = new File(logFilePath);
                            file.delete();
                        }
                        CrashLogger.info(TAG, msg);
                        if (success
                                && (statusCode == 201
                                    || statusCode == 200)) {
                            anr.clearFiles(anr.fileList);
                            anrStore.remove(anr.crashId);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Saving before sending lets the record outlive a failed or interrupted upload, so
     * uploadAllAnrs can send it again.
     */
    private void reportAnr(ProcessErrorStateInfo errorStateInfo) {
        final ANRInfo anr = ANRInfo.generateANRInfo(errorStateInfo);
        anrStore.save(anr);
        AnrUploader.report(anr, new AnrUploader.UploadCallback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                String msg = String.format("anr report[id = %s] report %s [status code = %s, ret = %s]",
                        anr.crashId, (success ? "success" : "failed"),
                        statusCode, ret);
                CrashLogger.info(TAG, msg);
            }
        });
        uploadAnr(anr);
    }

    /**
     * Same save, report and upload order as reportAnr, with an ANR_STATE record.
     */
    public void reportAnrState(ProcessErrorStateInfo errorStateInfo) {
        final ANRInfo anr = ANRInfo.generateANRStateInfo(errorStateInfo);
        anrStore.save(anr);
        AnrUploader.report(anr, new AnrUploader.UploadCallback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                String msg = String.format("anr report[id = %s] report %s [status code = %s, ret = %s]",
                        anr.crashId, (success ? "success" : "failed"),
                        statusCode, ret);
                CrashLogger.info(TAG, msg);
            }
        });
        uploadAnr(anr);
    }

    /**
     * Same order again, with a MEMORY_STATE record that attaches only the given paths.
     */
    public void reportMemoryState(ProcessErrorStateInfo errorStateInfo, String... paths) {
        final ANRInfo anr = ANRInfo.generateMemoryStateInfo(errorStateInfo, paths);
        anrStore.save(anr);
        AnrUploader.report(anr, new AnrUploader.UploadCallback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                String msg = String.format("anr report[id = %s] report %s [status code = %s, ret = %s]",
                        anr.crashId, (success ? "success" : "failed"),
                        statusCode, ret);
                CrashLogger.info(TAG, msg);
            }
        });
        uploadAnr(anr);
    }

}
