// A stand-in for the maker's FPS (frame stall) monitor SDK: start() watches the main thread's
// frames through Choreographer, appends each stall (a frame of minTime to maxTime ms) to the
// run's trace file, and once the trace reaches maxFile KB stops and asks the uploader to send it.
package com.yy.mobile.fps.trace;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import com.yy.mobile.fps.FpsConfig;
import com.yy.mobile.fps.upload.FpsUploader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class TraceConfig implements Choreographer.FrameCallback {
    private static final String TAG = "FpsTrace";
    private static TraceConfig sRunning;

    private final FpsConfig mConfig;
    private final File mTraceFile;
    private long mLastFrameNanos;
    private boolean mStopped;

    private TraceConfig(FpsConfig config) {
        mConfig = config;
        mTraceFile = new File(new File(config.context.getFilesDir(), "fps"), config.reportId + ".trace");
    }

    /** Starts a run with these settings; a run already going is stopped first. */
    public static synchronized void start(FpsConfig config) {
        if (sRunning != null) {
            sRunning.mStopped = true;
        }
        final TraceConfig trace = new TraceConfig(config);
        sRunning = trace;
        FpsUploader.getInstance().setTraceFile(config.reportId, trace.mTraceFile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(trace);
            }
        });
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (mStopped) {
            return;
        }
        if (mLastFrameNanos > 0) {
            long costMs = (frameTimeNanos - mLastFrameNanos) / 1_000_000L;
            if (costMs >= mConfig.minTime && costMs <= mConfig.maxTime) {
                append(System.currentTimeMillis() + " " + costMs + "\n");
            }
        }
        mLastFrameNanos = frameTimeNanos;
        if (mTraceFile.length() >= mConfig.maxFile * 1024L) {
            mStopped = true;
            FpsUploader.getInstance().notifyStartUpload();
            return;
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    private void append(String line) {
        File dir = mTraceFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileWriter writer = new FileWriter(mTraceFile, true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.e(TAG, "append trace failed", e);
        }
        if (mConfig.debug) {
            Log.d(TAG, "stall " + line.trim());
        }
    }
}
