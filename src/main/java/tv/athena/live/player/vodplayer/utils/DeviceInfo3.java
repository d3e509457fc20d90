/*
 * Collects device and process metrics for the player from Android APIs, the Linux /proc files and
 * the top command: OS version text, CPU core count, CPU usage and memory usage. CPU usage takes
 * one of two paths chosen by SDK level. Before Android O it compares /proc counters with totals
 * kept in static fields between calls, so the first call only sets the baseline. From O on it
 * parses a single run of top. An ActivityManager is cached statically on first use with a non-null
 * Context and shared by the memory methods; the constructor only primes the CPU baseline.
 */
package tv.athena.live.player.vodplayer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/***
 * CPU 使用率计算公式 (所有系统参数基本一直的手机才适用)
 * used = cutime + cstime + utime + stime
 * total = user + nice + system + idle + iowait + irq + softirq
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class DeviceInfo3 {
    private static final String TAG = "cfs";

    /**
     * Jiffy totals from the previous readCpuDataFromProc call; both stay null until the first
     * successful read and are then updated together.
     */
    private static Long lastCpuTime, lastAppCpuTime;
    /**
     * Opened on the first readCpuDataFromProc call and kept open afterwards; later calls rewind
     * them with seek(0) instead of reopening.
     */
    private static RandomAccessFile statFile, appStatFile;
    /**
     * Cached by getActivityManager from the first non-null Context it is given.
     */
    private static ActivityManager activityManager;

    /**
     * Calling getCpuData here records the /proc baseline before Android O, so the next getCpuData
     * call can return a percentage instead of zeros.
     */
    public DeviceInfo3() {
        getCpuData();

    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Builds "ANDROID <release>.<text after the first dot>": release "12.1" gives "ANDROID
     * 12.1.1", a release ending in a dot gets "0" appended, and with no dot the whole release is
     * repeated, so "11" gives "ANDROID 11.11". Returns "-1" if anything throws.
     */
    public static String getOsInfo() {
        try {
            StringBuilder sb = new StringBuilder();
            String mVersion = getOsVersion();
            int start = mVersion.indexOf(".") + 1;
            String MinorVersion = start < mVersion.length() ? mVersion.substring(start) : "0";
            String os = "ANDROID" + " " + mVersion + "." + MinorVersion;
            return sb.append(os).toString();
        } catch (Exception ex) {
            PlayerLog.errorWithThrowable(TAG, "getOs", ex);
        }
        return "-1";
    }

    /**
     * Counts entries under /sys/devices/system/cpu accepted by cpuDirFilter. API 10 and below
     * report 1, and any exception, such as listFiles returning null, yields -1.
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores = -1;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
        } catch (Exception ex) {
            PlayerLog.errorWithThrowable(TAG, "getNumberOfCPUCores", ex);
        }
        return cores;
    }

    /**
     * @return 第一个值 cpu占用率
     */
    public static int[] getCpuData() {
        // API 26 and above read CPU use from top and older releases from /proc. result[1] means
        // different things on the two paths: a jiffy delta times 100 from /proc, and a summed
        // per-process percentage from top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return readCpuDataFromTop();
        } else {
            return readCpuDataFromProc();
        }
    }


    /**
     * 读取proc目录计算cpu占用
     * 26 之前
     */
    private static int[] readCpuDataFromProc() {
        int value = 0;
        int[] result = {0, 0};
        try {
            long totalCpuTime;
            long appCpuTime;

            // Reused handles must be rewound, because each call reads only the first line.
            if (statFile != null && appStatFile != null) {
                statFile.seek(0L);
                appStatFile.seek(0L);
            } else {
                statFile = new RandomAccessFile("/proc/stat", "r");
                appStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }
            String procStatString = statFile.readLine();
            String appStatString = appStatFile.readLine();
            // /proc/stat begins with "cpu" and two spaces, so splitting on a single space leaves
            // an empty token at index 1 and the counters start at index 2. Indices 2 to 8 are
            // user, nice, system, idle, iowait, irq and softirq.
            String[] procStats = procStatString.split(" ");
            String[] appStats = appStatString.split(" ");

            totalCpuTime = Long.parseLong(procStats[2]) + Long.parseLong(procStats[3])
                    + Long.parseLong(procStats[4]) + Long.parseLong(procStats[5])
                    + Long.parseLong(procStats[6]) + Long.parseLong(procStats[7])
                    + Long.parseLong(procStats[8]);
            // Indices 13 and 14 of /proc/<pid>/stat are the process's utime and stime in jiffies.
            appCpuTime = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);

            // Only a call that has a previous sample computes a delta; the first call falls
            // through, stores the baseline and returns {0, 0}.
            if (lastCpuTime != null || lastAppCpuTime != null) {
                int totalTemp = (int) ((totalCpuTime - lastCpuTime) * 100L);
                // Example: a total delta of 400 jiffies and an app delta of 20 give value 20 / 400
                // * 100 = 5 and result[1] = 400 * 100 = 40000.
                value = (int) ((float) (appCpuTime - lastAppCpuTime) / (totalCpuTime - lastCpuTime) * 100);
                // The new totals become the baseline, so each result covers only the interval
                // since the previous call.
                lastCpuTime = totalCpuTime;
                lastAppCpuTime = appCpuTime;
                result[0] = value;
                result[1] = totalTemp;
                PlayerLog.info("getCPUData", "mLastCpuTime =" + lastCpuTime + ",mLastAppCpuTime =" + lastAppCpuTime + ",value =" + value);
                return result;
            }
            lastCpuTime = totalCpuTime;
            lastAppCpuTime = appCpuTime;
            return result;
        } catch (Exception ex) {
            PlayerLog.errorWithThrowable(TAG, "getCurrentCPUData", ex);
        }
        result[0] = value;
        return result;
    }

    /**
     * Android o 之后使用top读取CPu占用
     */
    private static int[] readCpuDataFromTop() {
        int value;
        int[] result = {0, 0};
        Process pro = null;
        BufferedReader br = null;
        // Stays -1 until a header line naming a CPU column has been seen; data rows before that
        // are skipped.
        int cpuIndex = -1;
        try {
            // Runs a single top iteration and parses its standard output line by line; the child
            // process is destroyed in finally.
            pro = Runtime.getRuntime().exec("top -n 1");
            br = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            value = 0;
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // Any line containing "CPU" is treated as a header: it resets the column index and
                // is not itself counted.
                int tempIndex = findCpuColumnIndex(line);
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }

                // Rows whose first field equals this process's pid set result[0]; every row that
                // parses, this process's or another's, is also added into result[1].
                if (line.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid()))) {
                    if (cpuIndex == -1) {
                        continue;
                    }
                    String[] param = line.split("\\s+");
                    // Rows too short to reach the CPU column are skipped instead of throwing.
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    // The row's figure is divided by availableProcessors and truncated: "45.0%" on
                    // 8 processors gives (int) 5.625 = 5.
                    value = (int) (Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors());
                    PlayerLog.info(TAG, "getCurrentCpuDataForO line.startsWith(String.valueOf(Process.myPid())) value =" + value);
                    result[0] = value;
                } else {
                    if (cpuIndex == -1) {
                        continue;
                    }
                    String[] param = line.split("\\s+");
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    value = (int) (Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors());
                    PlayerLog.info(TAG, "getCurrentCpuDataForO value =" + value);
                }
                // Reached only by rows whose CPU field parsed, so result[1] sums the scaled usage
                // of every listed process, including this one.
                result[1] += value;


            }

        } catch (Exception ex) {
            // A parse failure on any row stops the scan, and the sums gathered so far are still
            // returned.
            PlayerLog.errorWithThrowable(TAG, "getCurrentCpuDataForO", ex);
        } finally {
            if (pro != null) {
                pro.destroy();
            }
        }
        PlayerLog.info(TAG, "result result[0] =" + result[0] + ",result[1] =" + result[1]);
        return result;

    }

    /**
     * Returns the index of the first whitespace-separated token that contains "CPU", e.g. 2 for
     * "PID USER %CPU ARGS", or -1 when there is none. The match is case-sensitive, so "cpu" does
     * not count.
     */
    private static int findCpuColumnIndex(String topResult) {
        if (topResult.contains("CPU")) {
            String[] param = topResult.split("\\s+");
            for (int i = 0; i < param.length; i++) {
                if (param[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12", and also the bare name
     * "cpu". Names such as "cpufreq" or "cpuidle" are rejected at their first non-digit.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {

        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };


    /**
     * Measures the given pid's share of total CPU time over a sleep of about 360 ms, blocking the
     * caller for that long. It sums every /proc/stat counter from index 2, and the process's
     * utime, stime, cutime and cstime (indices 13 to 16). The result is the process delta over the
     * total delta times 100: 40 of 800 jiffies gives 5. Returns -1 on any failure.
     */
    public static int getProcessCpuUsage(String myPid) {
        int value = -1;
        RandomAccessFile reader = null;
        RandomAccessFile proreader = null;
        try {
            reader = new RandomAccessFile("/proc/stat", "r");
            String[] cpuInfos = reader.readLine().split(" ");
            double beforeTotal = 0;
            for (int i = 2; i < cpuInfos.length; i++) {
                beforeTotal += Double.parseDouble(cpuInfos[i]);
            }
            proreader = new RandomAccessFile("/proc/" + myPid + "/stat", "r");
            String[] proInfos = proreader.readLine().split(" ");
            double beforeUtime = Double.parseDouble(proInfos[13]) + Double.parseDouble(proInfos[14]) + Double.parseDouble(proInfos[15]) + Double.parseDouble(proInfos[16]);

            try {
                // An interrupted sleep is only printed, and measuring continues over the shorter
                // interval.
                Thread.sleep(360);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Seeking back to 0 rereads the first line, which now holds the updated counters.
            reader.seek(0);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
            double afterTotal = 0;
            for (int i = 2; i < cpuInfos.length; i++) {
                afterTotal += Double.parseDouble(cpuInfos[i]);
            }
            proreader.seek(0);
            proInfos = proreader.readLine().split(" ");
            double afterUtime = Double.parseDouble(proInfos[13]) + Double.parseDouble(proInfos[14]) + Double.parseDouble(proInfos[15]) + Double.parseDouble(proInfos[16]);
            double cpuPercent = (afterUtime - beforeUtime) * 100 / (afterTotal - beforeTotal);
            value = (int) cpuPercent;
        } catch (Exception ex) {
            PlayerLog.errorWithThrowable(TAG, "getProcessCpuUsage", ex);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (proreader != null) {
                    proreader.close();
                }
            } catch (Exception ignored) {
            }
        }
        return value;
    }


    /**
     * get total memory size
     *
     * @return return total memory
     */
    public static long getTotalMemorySize() {
        long totalMemory = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            // Only the first line of /proc/meminfo is read. If it lacks "MemTotal:", indexOf gives
            // -1, substring throws and the method returns -1.
            String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            // Stripping every non-digit turns "MemTotal:  3809036 kB" into 3809036, a size in kB.
            totalMemory = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
        } catch (Exception ex) {
            PlayerLog.errorWithThrowable(TAG, "getTotalMemorySize", ex);
            return -1;
        }
        return totalMemory;
    }

    /**
     * get memory used rate
     * return return rate*100
     */
    public static int getUsedMemoryPercent(Context context) {
        long total = 0;
        long free = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 2048);
            String memoryLine = br.readLine();
            String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            br.close();
            total = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
            // availMem is in bytes, so dividing by 1024 puts it in kB like total. Without an
            // ActivityManager, free is 0 and the result is 100.
            free = getAvailableMemory(context) / 1024;
        } catch (Exception ex) {
            PlayerLog.errorWithThrowable(TAG, "getUsedPercentValue", ex);
            return -1;
        }
        // Example: a total of 4000000 kB with 1000000 kB available gives (3000000 / 4000000) * 100
        // = 75.
        return (int) (((total - free) / (1.0f * total)) * 100);
    }


    /**
     * Returns available system memory in bytes, or 0 when no ActivityManager can be obtained.
     */
    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = getActivityManager(context);
        if (activityManager == null) return 0;
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Synchronized lazy cache. The first non-null Context sets the instance, later Context
     * arguments are ignored, and a null Context before that returns null.
     */
    public synchronized static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            if (context == null) return null;
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    /**
     * Reports the used share of the heap the runtime currently holds, not of the maximum heap: 48
     * MB used of a 64 MB total gives 75. Returns 0 when no ActivityManager is available.
     */
    public static int getJvmMemoryUsagePercent(Context context) {
        ActivityManager activityManager = getActivityManager(context);
        if (activityManager == null) return 0;
        int memory = activityManager.getMemoryClass();
        System.out.println("memory: " + memory);
        float totalMemorySize = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
        float freeMemorySize = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

        float useMemorySize = totalMemorySize - freeMemorySize;
        int per = (int) (useMemorySize / (totalMemorySize * 1.0f) * 100f);
        return per;
    }
}
