/*
 * Optionally appends each reported content string to log/event.txt under the app's files
 * directory. logDir is resolved once when the class loads, so GameStatReporter.getContext() must
 * already return a context by then. logEvent does nothing unless enabled is true; otherwise it
 * queues a task on TaskScheduler, so the file write happens on the worker thread in submission
 * order.
 */
package com.yy.sdk.report.util;

import android.util.Log;

import com.duowan.gamecenter.pluginlib.utils.GameStatReporter;
import com.yy.sdk.log.Logger;
import com.yy.sdk.report.task.Task;
import com.yy.sdk.report.task.TaskScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 该类对提交的日志进行持久化操作
 */
public class ReportLogger {

    //----------event log持久化到文件----------
    private static final File logDir = new File(GameStatReporter.getContext().getFilesDir().getAbsolutePath() + "/log");

    //是否开启事件日志持久化
    public static boolean enabled = false;

    /**
     * 事件持久化到应用files目录下的event.txt
     */
    public static void logEvent(final String content) {
        if (!enabled) {
            return;
        }
        TaskScheduler.getInstance().submit(new Task("report end and save log to event.txt:") {
            @Override
            public void execute() {
                writeEvent(content);
                Logger.debug("report-content:%s",content);
            }
        });
    }

    private static void writeEvent(String format) {
        // Checked again because enabled may be switched off between submitting the task and
        // running it.
        if (!enabled) {
            return;
        }

        if (!logDir.exists()) {
            // mkdir creates only the last directory level; getFilesDir has already created the
            // files directory.
            logDir.mkdir();
        }

        OutputStreamWriter eventOut = null;
        try {
            // The file is opened in append mode, so entries build up across calls; each entry is
            // wrapped in start and end markers and followed by a blank line.
            eventOut = new OutputStreamWriter(new FileOutputStream(logDir.getAbsolutePath() + File.separator + "event.txt", true), "UTF-8");
            eventOut.write("开始上报:\n" + format + "\n结束上报\n\n");
            eventOut.flush();
        } catch (Exception e) {
            Log.d("TAG", "persistEvent: -------------------------------------");

            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when the write throws.
            if (eventOut != null) {
                try {
                    eventOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
