/*
 * Abstract Application base that sets up process-wide environment state on create. It records the
 * application, package name and process name into EnvConfig, and marks the main process when the
 * process name equals the package name. It then starts process tracking, forwarding state changes
 * to the subclass's onForegroundChanged, and initialises AppMonitor and Prefs. Prefs must be ready
 * before initPhoneType, which reads and writes it to classify the device into a memory tier.
 */
package com.yy.base.env;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.yy.base.logger.Logger;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.AppMonitor;
import com.yy.base.utils.Prefs;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.process.ProcessListener;
import com.yy.base.utils.process.ProcessUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 公共的application, 处理进程
 */
public abstract class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, because detectPhoneType reaches the system service through
        // EnvConfig.sApplication.
        EnvConfig.sApplication = this;
        EnvConfig.init(this);
        EnvConfig.sPackageName = this.getPackageName();
        EnvConfig.sProcessName = getCurProcessName();
        // This second call returns the value just cached in EnvConfig.sProcessName unless it was
        // empty.
        if (StringUtils.equals(EnvConfig.sPackageName, getCurProcessName())) {
            EnvConfig.sIsMainProcess = true;
        }

        ProcessUtils.init(this);
        ProcessUtils.setListener(new ProcessListener() {
            @Override
            public void onChanged(int state) {
                onForegroundChanged(state);
            }
        });
        AppMonitor.getInstance().init(this);
        Prefs.init(this);

        initPhoneType();

        Logger.info("MyApplication", "packgename:%s CurProcessName %s sIsDebuggable %d phoneType %d",
                EnvConfig.sPackageName, EnvConfig.sProcessName, EnvConfig.sIsDebuggable ? 1 : 0, EnvConfig.getPhoneType());
    }

    public abstract void onForegroundChanged(int state);

    /**
     * A non-empty cached name wins; otherwise the name is read from the system each time.
     */
    protected String getCurProcessName() {
        if (StringUtils.isNotEmpty(EnvConfig.sProcessName)) {
            return EnvConfig.sProcessName;
        }
        return readProcessName();
    }

    private String readProcessName() {
        String str = null;
        try {
            // The cmdline file holds the process name ending in NUL bytes; trim() strips them,
            // since it removes characters at or below space.
            File cmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            try (BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile))) {
                str = reader.readLine().trim();
            }
        } catch (Exception e) {
            // 读取失败时从运行中的进程列表查找
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
            return null;
        }
        return str;
    }

    private void initPhoneType() {
        // When both values were cached on an earlier launch, they are used at once and detection
        // runs again later via TaskExecutor with 300000 ms (five minutes). Otherwise detection
        // runs now, on this thread.
        if (Prefs.contains("phoneType") && Prefs.contains("phonesuperlow")) {
            EnvConfig.sPhoneType = Prefs.getInt("phoneType");
            EnvConfig.sIsSuperLowPhone = Prefs.getBoolean("phonesuperlow", false);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    detectPhoneType();
                }
            }, 5 * 60 * 1000L);
        } else {
            detectPhoneType();
        }
    }

    private void detectPhoneType() {
        ActivityManager manager = (ActivityManager) EnvConfig.sApplication.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        try {
            long TIMES = 3;
            int sdk = Build.VERSION.SDK_INT;
            // Tiers by total RAM on API 21+ above 1 GiB: tier 1 up to 1.5 GiB (1073741824*3/2),
            // tier 2 up to 3.3 GiB (1.5*2.2) or any API 21 device, tier 3 above. For example, 2
            // GiB on API 23 gives tier 2, and 4 GiB gives 3 on API 23 but 2 on API 21.
            if (sdk >= 21 && info.totalMem > 1024 * 1024 * 1024) {
                if (info.totalMem <= 1024 * 1024 * 1024 * TIMES / 2) {
                    EnvConfig.sPhoneType = 1;
                } else if (info.totalMem <= 1024 * 1024 * 1024 * TIMES / 2 * 2.2f || sdk == 21) {
                    EnvConfig.sPhoneType = 2;
                } else {
                    EnvConfig.sPhoneType = 3;
                }
            } else {
                // API below 21, or at most 1 GiB, marks the lowest tier and the super-low flag.
                EnvConfig.sPhoneType = 1;
                EnvConfig.sIsSuperLowPhone = true;
            }
            // Saving both keys sends the next launch down the cached path in initPhoneType.
            Prefs.putBoolean("phonesuperlow", EnvConfig.sIsSuperLowPhone);
            Prefs.putInt("phoneType", EnvConfig.sPhoneType);
        } catch (Exception e) {
            Logger.error("MyApplication", e);
        }
    }
}
