/*
 * Fetches plugin metadata from a fixed URL and starts downloading the plugin APK that it names.
 * Setting a non-null listener starts a RefreshThread, which sends a GET to FAST_PLUGIN_URL, parses
 * the JSON data object for pkgUrl and pkgSize, and starts a DownloadTask. That task writes into
 * the download directory under a name derived from the URL. Each failure along the way reaches the
 * listener as an onFailure message. The listener field is state shared between the caller and the
 * worker threads, and clearListener drops it.
 */
package com.duowan.gamecenter.pluginlib;

import android.text.TextUtils;

import com.duowan.gamecenter.pluginlib.utils.FileUtils2;
import com.duowan.gamecenter.pluginlib.utils.Md5Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 插件apk下载
 */
public class PluginDownloader {

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed object.
     */
    private static volatile PluginDownloader instance;
    public static String FAST_PLUGIN_URL = "https://gamecenter.example/others/plugin.do?gameId=MYYJSCJ&channel=Inner";
    public static final String STANDARD_PLUGIN_URL = "https://gamecenter.example/others/plugin.do?gameId=MYYCJ&channel=Inner";

    /**
     * Resolved once, when the class is first used, so PluginManager2 must already hold a context
     * by then; the trailing separator lets file names be appended directly.
     */
    private static final String downloadDir = new File(PluginManager2.getInstance().getContext().getFilesDir().getAbsolutePath() + "/download") + File.separator;
    private DownloadListener listener;

    private PluginDownloader() {

    }

    public static PluginDownloader getInstance() {
        if (instance == null) {
            synchronized (PluginDownloader.class) {
                if (instance == null) {
                    instance = new PluginDownloader();
                }
            }
        }
        return instance;
    }

    public void clearListener() {
        this.listener = null;

    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
        // Each call with a non-null listener starts a separate fetch thread.
        if (listener != null) {
            new RefreshThread().start();
        }
    }

    private static class RefreshThread extends Thread {
        @Override
        public void run() {
            PluginDownloader.getInstance().fetchUrl(FAST_PLUGIN_URL);
        }
    }


    /**
     * Returns the HTTP status, or -1 if an exception occurred before it was read.
     */
    private int fetchUrl(String url) {
        int respCode = -1;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(10000);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            InputStream in = urlConnection.getInputStream();
            byte[] bytes = readAllBytes(in);
            respCode = urlConnection.getResponseCode();
            // Only status 200 has its body parsed; any other code is reported to the listener
            // together with the code.
            if (respCode == HttpURLConnection.HTTP_OK) {
                String res = new String(bytes, "UTF-8");
                parseResponse(res);
            } else {
                if (listener != null) {
                    listener.onFailure("网络不通" + respCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("网络异常：" + e.getMessage());
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return respCode;
    }

    private void parseResponse(String res) {
        try {
            JSONObject result = new JSONObject(res);
            JSONObject data = result.getJSONObject("data");
            if (data != null) {
                // A missing pkgUrl or pkgSize throws JSONException, which the catch below turns
                // into an onFailure message.
                String downLoadUrl = data.getString("pkgUrl");
                long packageSize = data.getLong("pkgSize");
                downloadPackage(downLoadUrl, packageSize);
            } else {
                if (listener != null) {
                    listener.onFailure("download url is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFailure("json 解析 error" + e.getMessage());
            }
        }
    }

    /**
     * Reads the stream to its end in 8 KB chunks, rethrows an IOException unchecked, and closes
     * the stream in every case.
     */
    private static byte[] readAllBytes(InputStream in) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8 * 1024];
            int readLen;
            while ((readLen = bufferedInputStream.read(buffer)) > 0) {
                baos.write(buffer, 0, readLen);
            }
            baos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成apk文件名
     */
    public static String getApkFileName(String url) {
        // The same URL always maps to the same file name, so a repeated download targets the same
        // path; an empty result from Md5Utils.md5 falls back to game.apk.
        String name = Md5Utils.md5(url);
        if (TextUtils.isEmpty(name)) {
            name = "game.apk";
        } else {
            name = name + ".apk";
        }
        return name;
    }

    /**
     * 下载安装包.
     *
     * @param url  下载地址
     * @param size 安装包大小
     */
    private void downloadPackage(final String url, long size) {
        // Creates the download directory if needed, then passes the URL, target path, expected
        // size and current listener to DownloadTask, started on its own thread.
        FileUtils2.ensureDir(new File(downloadDir));
        final String target = downloadDir + getApkFileName(url);
        new DownloadTask(url, target, size, listener).start();

    }

    public interface DownloadListener {
        void onFailure(String title);
        void onComplete(String url,String path);
        void onError(Exception e,String url,String path);
        void onProgress(long readTotal,long countLength,int progeress);
    }
}
