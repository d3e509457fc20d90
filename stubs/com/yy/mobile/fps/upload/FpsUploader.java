// A stand-in for the maker's FPS (frame stall) monitor SDK: sends a run's trace file, with the
// report fields the app gives, through the crash reporter (AnrUploader) when the app's listener
// asks for it.
package com.yy.mobile.fps.upload;

import android.util.Log;

import com.yy.sdk.crashreport.AnrUploader;
import com.yy.sdk.crashreport.ReportInfo;

import java.io.File;
import java.util.Map;

public class FpsUploader {
    private static final String TAG = "FpsUploader";
    private static final FpsUploader sInstance = new FpsUploader();

    public interface UploadListener {
        /** The trace is full: the app builds the report fields and calls upload(). */
        void startUpload();
    }

    private UploadListener mListener;
    private String mReportId;
    private File mTraceFile;

    public static FpsUploader getInstance() {
        return sInstance;
    }

    public synchronized void setUploadListener(UploadListener listener) {
        mListener = listener;
    }

    /** The trace file of the run started with this report id. */
    public synchronized void setTraceFile(String reportId, File traceFile) {
        mReportId = reportId;
        mTraceFile = traceFile;
    }

    public void notifyStartUpload() {
        UploadListener listener;
        synchronized (this) {
            listener = mListener;
        }
        if (listener != null) {
            listener.startUpload();
        }
    }

    public void upload(Map<String, String> data) {
        ReportInfo info = new ReportInfo();
        synchronized (this) {
            info.crashId = mReportId;
            if (mTraceFile != null && mTraceFile.exists()) {
                info.fileList.add(mTraceFile.getAbsolutePath());
            }
        }
        info.nyyData = data;
        AnrUploader.upload(info, new AnrUploader.UploadCallback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String ret) {
                Log.i(TAG, "upload " + info.crashId + " success=" + success + " status=" + statusCode);
                if (success) {
                    info.clearFiles(info.fileList);
                }
            }
        });
    }
}
