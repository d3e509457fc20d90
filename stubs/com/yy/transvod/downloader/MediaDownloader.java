// Stand-in for the transvod SDK's media pre-downloader (com.yy.transvod.downloader.MediaDownloader): fetches an
// http(s) source into the cache directory on a background thread (file named by the url's MD5, as the player's
// cache does), reporting progress, speed, completion and errors on the main thread. Local sources are already
// there and complete at once.
package com.yy.transvod.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yy.transvod.player.DataSource;
import com.yy.transvod.utils.FileCheckUtil;
import com.yy.transvod.utils.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaDownloader {
    private static final String TAG = "MediaDownloader";
    public static final int ERROR_BAD_URL = 1;
    public static final int ERROR_NO_CACHE_DIR = 2;
    public static final int ERROR_HTTP = 3;
    public static final int ERROR_IO = 4;

    private final MediaDownloaderOptions options;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "transvod-downloader");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    private volatile OnDownloaderCompletionListener completionListener;
    private volatile OnDownloaderErrorListener errorListener;
    private volatile OnDownloaderProgressUpdateListener progressListener;
    private volatile OnDownloaderSpeedUpdateListener speedListener;

    public MediaDownloader(MediaDownloaderOptions options) {
        this.options = options != null ? options : new MediaDownloaderOptions();
    }

    public void setOnDownloaderCompletionListener(OnDownloaderCompletionListener l) { completionListener = l; }

    public void setOnDownloadErrorListener(OnDownloaderErrorListener l) { errorListener = l; }

    public void setOnDownloadProgressListener(OnDownloaderProgressUpdateListener l) { progressListener = l; }

    public void setOnDownloadSpeedListener(OnDownloaderSpeedUpdateListener l) { speedListener = l; }

    /** The cache file of a url, null without a cache directory. */
    public File cacheFileOf(String url) {
        String dir = options.mCacheDir;
        if (dir == null || dir.isEmpty() || url == null) return null;
        return new File(dir, FileCheckUtil.getMD5String(url));
    }

    public void startDownloadMedia(DataSource source) {
        final String url = source == null ? null : source.getUrl();
        if (url == null || url.isEmpty()) {
            error(url, ERROR_BAD_URL, 0);
            return;
        }
        if (source.isLocal()) {
            main.post(() -> {
                OnDownloaderCompletionListener l = completionListener;
                if (l != null) l.onDownloaderCompletion(this, url);
            });
            return;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            error(url, ERROR_BAD_URL, 0);
            return;
        }
        final File target = cacheFileOf(url);
        if (target == null) {
            error(url, ERROR_NO_CACHE_DIR, 0);
            return;
        }
        if (tasks.containsKey(url)) return;
        tasks.put(url, worker.submit(() -> download(url, target)));
    }

    public void stopDownloadMedia(DataSource source) {
        if (source == null || source.getUrl() == null) return;
        Future<?> task = tasks.remove(source.getUrl());
        if (task != null) task.cancel(true);
    }

    /** Deletes the cached file of the source. */
    public void removeCache(DataSource source) {
        if (source == null) return;
        File file = cacheFileOf(source.getUrl());
        if (file != null && file.exists() && !file.delete()) TLog.warn(TAG, "can't delete " + file);
    }

    public void release() {
        for (Future<?> task : tasks.values()) task.cancel(true);
        tasks.clear();
        worker.shutdownNow();
    }

    private void download(String url, File target) {
        HttpURLConnection conn = null;
        File part = new File(target.getPath() + ".part");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                error(url, ERROR_NO_CACHE_DIR, 0);
                return;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                error(url, ERROR_HTTP, code);
                return;
            }
            final int max = conn.getContentLength();
            long begin = SystemClock.uptimeMillis();
            long done = 0;
            byte[] buf = new byte[16 * 1024];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buf, 0, n);
                    done += n;
                    final int progress = (int) Math.min(Integer.MAX_VALUE, done);
                    long elapsed = Math.max(1, SystemClock.uptimeMillis() - begin);
                    final int speed = (int) Math.min(Integer.MAX_VALUE, done * 1000 / elapsed);
                    main.post(() -> {
                        OnDownloaderProgressUpdateListener p = progressListener;
                        if (p != null) p.onDownloaderProgressUpdate(this, url, progress, max);
                        OnDownloaderSpeedUpdateListener s = speedListener;
                        if (s != null) s.onDownloaderSpeedUpdate(this, url, speed, 0);
                    });
                }
            }
            if (!part.renameTo(target)) {
                error(url, ERROR_IO, 1);
                return;
            }
            main.post(() -> {
                OnDownloaderCompletionListener l = completionListener;
                if (l != null) l.onDownloaderCompletion(this, url);
            });
        } catch (Exception e) {
            TLog.error(TAG, "download " + url + ": " + e);
            if (!Thread.currentThread().isInterrupted()) error(url, ERROR_IO, 0);
        } finally {
            tasks.remove(url);
            if (conn != null) conn.disconnect();
            if (part.exists() && !part.delete()) TLog.warn(TAG, "can't delete " + part);
        }
    }

    private void error(String url, int what, int extra) {
        main.post(() -> {
            OnDownloaderErrorListener l = errorListener;
            if (l != null) l.onDownloaderError(this, url, what, extra);
        });
    }
}
