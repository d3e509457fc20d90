/*
 * Holds the host-side state for a plugin launch: the HostApi that HostMessageHandler calls, the
 * application Context, the plugin directory and an extras map. start checks its arguments and
 * stores the context and host. launchPlugin then records the directory and extras, prunes the
 * directory by modification time and hands the chosen file to PluginLoadActivity.
 */
package com.duowan.gamecenter.pluginlib.transport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.gamecenter.pluginlib.PluginLoadActivity;
import com.duowan.gamecenter.pluginlib.pasevent.StatReporter;
import com.duowan.gamecenter.pluginlib.transport.host.HostApi;
import com.duowan.gamecenter.pluginlib.utils.FileUtils2;
import com.duowan.gamecenter.pluginlib.utils.GameStatReporter;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * 管理hostAPI 、 appContext
 */
public class PluginManager2 {
    /**
     * Taken from the first start call only; later calls keep it.
     */
    Context appContext = null;
    /**
     * Replaced on each start; isHostReady reports whether it has been set.
     */
    HostApi host = null;

    private String pluginDir;

    private HashMap<String, String> extras = null;

    private static class ManagerHolder {
        private static PluginManager2 instance = new PluginManager2();

    }

    private PluginManager2() {
    }

    public static PluginManager2 getInstance() {
        return ManagerHolder.instance;
    }

    public boolean isHostReady() {
        return host !=null;
    }

    public HostApi getHost() {
        return host;
    }

    public String getPluginDir() {
        return pluginDir;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }
    private void init(Context context, HostApi host) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        this.host = host;
    }


    /**
     * 启动plugin
     */
    private void launchPlugin(Activity callerActivity, String pluginInstallDir, HashMap<String, String> extraInfo) {
        GameStatReporter.init(callerActivity);
        this.pluginDir = pluginInstallDir;
        // A caller's map is modified in place by adding STARTTIME, while a null map is replaced by
        // a fresh one.
        if(extraInfo == null) {
            extraInfo = new HashMap<>(1);
        }
        extraInfo.put("STARTTIME", ""+System.currentTimeMillis());
        this.extras = extraInfo;

        FileUtils2.ensureDir(new File(pluginInstallDir));
        // apkFile is null when the directory holds no regular file. It is passed on unchanged, and
        // any exception from the launch is reported below.
        File apkFile = findLatestApk(pluginInstallDir);
        // The pull-up is reported before the launch attempt, whether or not a file was found.
        StatReporter.reportPluginPullUp();
        if(apkFile != null) {
            Logger.debug("path="+apkFile.getAbsolutePath());
        }

        try {
            PluginLoadActivity.launchPluginLoadFromFile(this.appContext, apkFile);
        }
        catch(Exception e) {
            e.printStackTrace();
            GameStatReporter.reportException(callerActivity, "login/pullup/apk/failexception", "登陆/插件调起/apk启动/失败异常信息", e);
            StatReporter.reportPluginApkFail();
        }
    }

    /**
     * If either check fails, a toast is shown and the method returns before any state changes.
     */
    public void start (Activity callerActivity, HostApi hostApi, String plugInstallDir, HashMap<String, String> extraInfo) {
        if (hostApi == null)    {
            Toast.makeText(callerActivity, "HostApi不能为NULL", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(plugInstallDir)){
            Toast.makeText(callerActivity, "插件目录不能为NULL", Toast.LENGTH_SHORT).show();
            return;
        }

        // 初始化 Context
        init(callerActivity, hostApi);

        launchPlugin(callerActivity, plugInstallDir, extraInfo);
    }

    /**
     * 保留最新修改的文件，删除其余文件
     */
    private File findLatestApk(String pluginDir) {
        // Walks the listing once. A file strictly newer than the best so far becomes the result,
        // and the file just before it in the listing is deleted; a file not newer than the best is
        // deleted at once. Example: A at 10 then B at 20 returns B and deletes A. Directories are
        // skipped, and a path that is a file, or an empty or unreadable directory, gives null.
        long modTime = 0L;
        File oldFile = null;
        File apkFile = null;

        File dir = new File(pluginDir);
        if(dir.isFile()) {
            return null;
        }
        File[] children = dir.listFiles();
        if(children == null || children.length == 0) {
            return null;
        }
        for(File child : children) {
            if(child.isDirectory()) {
                continue;
            }
            if(child.lastModified() > modTime) {
                modTime = child.lastModified();
                if(oldFile != null) {
                    oldFile.delete();
                }
                apkFile = child;
            } else {
                child.delete();
            }
            oldFile = child;
        }

        return apkFile;
    }
}
