/*
 * Builds the report records for ANRs and related states. Each factory gives a new ANRInfo an id,
 * the activity history and the report data from CrashUtil.buildReportData. The ANR factories then
 * fill fileList with paths to attach: user logs, a recent main-thread stack dump, the error-state
 * text, the newest system ANR file, the logcat result and the native traces path. The memory
 * variant attaches only the caller's paths. clearFiles deletes the listed files but keeps any
 * named traces.txt.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashLogger;
import com.yy.sdk.crashreport.CrashUtil;
import com.yy.sdk.crashreport.LogBuffer;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.UserLogs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

/**
 * anr信息收集
 */
public class ANRInfo extends ReportInfo {

    public static String ANRBlock = "ANRBlock";
    private static final String TAG = "ANRInfo";
    /**
     * Switch for attaching the extra UserLogs files; the single file from getUserLogFile is
     * attached whatever this is set to.
     */
    private static boolean sUploadWithUserLogs = true;

    public static void setANRUploadWithUserLog(boolean withUserLog) {
        sUploadWithUserLogs = withUserLog;
    }

    /**
     * ANR_CRASH record whose id comes from CrashUtil.generateCrashId. The list order is: the user
     * log file if its path is non-empty, the extra user logs, main_stack.txt, crash_<id>.log, the
     * newest /data/anr file, the logcat result and the traces path. The traces path is null until
     * the native callback has run, so the list can hold a null, which clearFiles skips.
     */
    public static ANRInfo generateANRInfo(final ActivityManager.ProcessErrorStateInfo errorInfo) {
        ANRInfo anrInfo = new ANRInfo();
        anrInfo.crashId = CrashUtil.generateCrashId();

        anrInfo.history = ActivityHistory.INSTANCE.getHistory();
        anrInfo.nyyData = CrashUtil.buildReportData(anrInfo.crashId, "ANR_CRASH", System.currentTimeMillis(),
                errorInfo.shortMsg, 0);

        String logFile = UserLogs.getUserLogFile();
        if (logFile.length() > 0) {
            anrInfo.fileList.add(logFile);
        }
        if (sUploadWithUserLogs && UserLogs.hasUserLogs()) {
            anrInfo.fileList.addAll(UserLogs.getUserLogs());
        }

        String anr_trace_file = generateANRFile();
        anrInfo.fileList.add(anr_trace_file);

        String error_file = generateErrorStateLogFile(anrInfo.crashId, errorInfo);
        anrInfo.fileList.add(error_file);

        String anr_file = getLastAnrFile();
        anrInfo.fileList.add(anr_file);

        anrInfo.fileList.add(generateCrashLog());

        anrInfo.fileList.add(AnrTracesInfo.getTracesPath());

        return anrInfo;
    }

    /**
     * Same files and order as generateANRInfo, but the id is a random UUID and the type is
     * ANR_STATE.
     */
    public static ANRInfo generateANRStateInfo(final ActivityManager.ProcessErrorStateInfo errorInfo) {
        ANRInfo anrInfo = new ANRInfo();
        anrInfo.crashId = UUID.randomUUID().toString();

        anrInfo.history = ActivityHistory.INSTANCE.getHistory();
        anrInfo.nyyData = CrashUtil.buildReportData(anrInfo.crashId, "ANR_STATE", System.currentTimeMillis(),
                errorInfo.shortMsg, 0);

        String logFile = UserLogs.getUserLogFile();
        if (logFile.length() > 0) {
            anrInfo.fileList.add(logFile);
        }
        if (sUploadWithUserLogs && UserLogs.hasUserLogs()) {
            anrInfo.fileList.addAll(UserLogs.getUserLogs());
        }

        String anr_trace_file = generateANRFile();
        anrInfo.fileList.add(anr_trace_file);

        String error_file = generateErrorStateLogFile(anrInfo.crashId, errorInfo);
        anrInfo.fileList.add(error_file);

        String anr_file = getLastAnrFile();
        anrInfo.fileList.add(anr_file);

        anrInfo.fileList.add(generateCrashLog());

        anrInfo.fileList.add(AnrTracesInfo.getTracesPath());

        return anrInfo;
    }

    /**
     * Attaches exactly the given paths in their given order; with no paths, no files are added.
     */
    public static ANRInfo generateMemoryStateInfo(final ActivityManager.ProcessErrorStateInfo errorInfo, String... paths) {
        ANRInfo anrInfo = new ANRInfo();
        anrInfo.crashId = UUID.randomUUID().toString();

        anrInfo.history = ActivityHistory.INSTANCE.getHistory();
        anrInfo.nyyData = CrashUtil.buildReportData(anrInfo.crashId, "MEMORY_STATE", System.currentTimeMillis(),
                errorInfo.shortMsg, 0);

        for (String path : paths) {
            anrInfo.fileList.add(path);
        }

        return anrInfo;

    }


    /**
     * Runs prepareLogcat, writes a header, then copies each line of logcat -v threadtime -t 5000
     * -d *:D into LogBuffer. That command dumps the last 5000 lines at debug level and above.
     * LogBuffer.getContent is returned even when the command failed, so the file list always gets
     * this entry.
     */
    protected static String generateCrashLog() {
        try {
            CrashUtil.prepareLogcat();
            LogBuffer.append(TAG, "\nCURRENT_LOGCAT:\n", false);

            Process process = Runtime
                    .getRuntime()
                    .exec("logcat -v threadtime -t 5000 -d *:D");
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            BufferedReader br = new BufferedReader(isr, 1024);

            try {
                String line = br.readLine();
                while (line != null) {
                    LogBuffer.append(TAG, line, false);
                    line = br.readLine();
                }
            } finally {
                // Runs even when a read throws, so the reader is closed and the logcat process
                // destroyed either way.
                br.close();
                process.destroy();
            }
            LogBuffer.flush();
        } catch (Exception e) {
            CrashLogger.error(TAG, "generateCrashLog", e);
        }
        return LogBuffer.getContent();
    }


    /**
     * Overwrites main_stack.txt with the stacks StackTraceCollector sampled over the last ten
     * seconds; at now = 100000 ms the window is 90000 to 100000. The path is returned even if
     * writing failed.
     */
    private static String generateANRFile() {
        String path = CrashUtil.getLogDir() + File.separator + "main_stack.txt";
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream foutput = new FileOutputStream(file);
            try {
                StringBuffer sBuffer = StackTraceCollector.getInstance().getStackTraces(System.currentTimeMillis() - 10 * 1000,
                        System.currentTimeMillis());
                foutput.write(sBuffer.toString().getBytes());
            } finally {
                foutput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Callers pass the crash id here, so the file is crash_<id>.log. A null longMsg makes the
     * write throw; the exception is printed, the created file stays empty, and its path is still
     * returned.
     */
    private static String generateErrorStateLogFile(final String timeStamp,
            final ProcessErrorStateInfo errorInfo) {
        String path = CrashUtil.getLogDir() + File.separator + "crash_" + timeStamp + ".log";
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream foutput = new FileOutputStream(file);
            try {
                foutput.write(errorInfo.longMsg.getBytes());
            } finally {
                foutput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Picks the /data/anr entry with the latest modification time. Starting from -1 lets even a
     * file that reports 0 win. An unlistable or empty directory, or any exception, yields
     * /data/anr/traces.txt.
     */
    private static String getLastAnrFile() {
        try {
            File file = new File("/data/anr");
            File[] anrFiles = file.listFiles();
            if (anrFiles == null) {
                return "/data/anr/traces.txt";
            }

            long recentModified = -1;
            String recentModifiedFile = "/data/anr/traces.txt";
            for (File anrFile : anrFiles) {
                if (anrFile.lastModified() > recentModified) {
                    recentModified = anrFile.lastModified();
                    recentModifiedFile = anrFile.getAbsolutePath();
                }
            }
            return recentModifiedFile;
        } catch (Exception e) {
            return "/data/anr/traces.txt";
        }
    }

    /**
     * Deletes every listed file that exists unless it is named traces.txt. Null entries are
     * skipped and delete results are ignored.
     */
    @Override
    public void clearFiles(List<String> fileList) {
        for (String filePath : fileList) {
            if (filePath == null) {
                continue;
            }
            File file = new File(filePath);
            if (file.exists() && !file.getName().equals("traces.txt") ) {  //ANR文件不要删除
                file.delete();
            }
        }
    }

}
