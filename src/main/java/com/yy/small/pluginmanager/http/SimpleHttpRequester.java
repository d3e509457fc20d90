/*
 * Runs HTTP POSTs and file downloads over HttpURLConnection on a single background worker thread,
 * so requests execute one at a time in submission order and callbacks fire on that thread. post
 * and download only queue the work. doPost writes form parameters and reads the body, while
 * doDownload streams the body into a temporary file that is renamed onto the target path once
 * complete. Failures are logged and reported through the callback when one is given.
 */
package com.yy.small.pluginmanager.http;

import android.os.Build;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.yy.small.pluginmanager.http.PluginHttp.Downloader;
import com.yy.small.pluginmanager.http.PluginHttp.Poster;
import com.yy.small.pluginmanager.http.PluginHttp.ResponseCallback;
import com.yy.small.pluginmanager.log.Logger;

public class SimpleHttpRequester implements Downloader, Poster {

    private static final String TAG = "SimpleHttpRequester";
    private static final int TIMEOUT_MS = 60000;
    private ExecutorService executor;

    public SimpleHttpRequester() {

        // Core and max size are both 1 and the queue is unbounded, so extra requests wait instead
        // of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Lets the idle worker end after the 60-second keep-alive; this is only available from
            // API 9, so on older devices the thread stays alive.
            executor.allowCoreThreadTimeOut(true);
        }

        this.executor = executor;
    }


    @Override
    public void post(final String url, final Map<String, String> params, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doPost(url, params, callback);
            }
        });
    }

    private void doPost(String urlString, Map<String, String> params, ResponseCallback callback) {

        HttpURLConnection httpConn = null;

        try {
            URL url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setConnectTimeout(TIMEOUT_MS);
            // A read timeout of zero means reads wait indefinitely; only the connect phase is
            // bounded at 60 seconds.
            httpConn.setReadTimeout(0);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                // Asks the server to close the connection after the response instead of keeping it
                // for reuse.
                httpConn.setRequestProperty("Connection", "close");
            }

            DataOutputStream outStream = new DataOutputStream(httpConn.getOutputStream());
            // The body is the raw key=value query and nothing here URL-encodes it, so callers must
            // pass values that are already encoded.
            outStream.writeBytes(buildQuery(params));
            outStream.flush();
            outStream.close();

            if (callback != null) {
                int responseCode = httpConn.getResponseCode();
                // Any status outside 200..299, such as 304 or 404, is reported with that code and
                // an empty message, and the body is not read.
                if (responseCode < 200 || responseCode >= 300) {
                    callback.onFailure(responseCode, "");
                } else {
                    String result = readResponse(httpConn);
                    callback.onSuccess(result);
                }
            }
        } catch (Exception e) {
            Logger.error3(TAG, "Connected Error! Exception:", e);
            if (callback != null) {
                try {
                    // If the connection was never opened, the code is 0 and readResponse returns
                    // an empty string, because its null dereference is caught.
                    int errorcode = httpConn != null ? httpConn.getResponseCode() : 0;
                    callback.onFailure(errorcode, readResponse(httpConn));
                } catch (Exception e1) {
                    callback.onFailure(0, readResponse(httpConn));
                }
            }
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order; a null or
     * empty map gives an empty body. For example, {appId=7, data=AB} iterated in that order yields
     * appId=7&data=AB.
     */
    private String buildQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        boolean hasParam = false;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (hasParam) {
                query.append("&");
            } else {
                hasParam = true;
            }

            query.append(param.getKey()).append("=").append(param.getValue());
        }
        return query.toString();
    }

    /**
     * Decodes with the platform default charset and appends each line without its terminator, so
     * line breaks are lost. Any error yields an empty string, which callers cannot tell apart from
     * an empty body.
     */
    private String readResponse(HttpURLConnection httpConn) {
        InputStream response = null;
        final StringBuilder readStream = new StringBuilder();
        try {
            response = httpConn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(response));
            String line;
            while ((line = reader.readLine()) != null) {
                readStream.append(line);
            }
        } catch (Exception e) {
            Logger.error3(TAG, "get http response error", e);
            return "";
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    Logger.error3(TAG, "close stream error", e);
                }
            }
        }

        return readStream.toString();
    }

    @Override
    public void download(final String url, final String saveFilePath, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(url, saveFilePath, callback);
            }
        });
    }

    @Override
    public void download(String url, String saveFilePath, Object tag, ResponseCallback callback) {
        // The tag is ignored; this behaves exactly like the three-argument download.
        download(url, saveFilePath, callback);
    }

    private void doDownload(String urlString, String updateFilePath, ResponseCallback callback) {

        HttpURLConnection httpConn = null;

        boolean isSuccessful = false;

        try {
            URL url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setConnectTimeout(TIMEOUT_MS);
            httpConn.setReadTimeout(0);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                httpConn.setRequestProperty("Connection", "close");
            }

            // Sends the request and waits for the status, which is not checked. A status of 400 or
            // above makes getInputStream throw inside downloadToFile, and that becomes a failure.
            httpConn.getResponseCode();

            isSuccessful = downloadToFile(httpConn, updateFilePath);
        } catch (Exception e) {
            Logger.error3(TAG, "Connected Error! Exception:", e);
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        // The callback runs after disconnect. Success passes the target path as the response, and
        // every failure reports code 0 with an empty message.
        if (callback != null) {
            if (isSuccessful) {
                callback.onSuccess(updateFilePath);
            } else {
                callback.onFailure(0, "");
            }
        }
    }

    private boolean downloadToFile(HttpURLConnection httpConn, String updateFilePath) {

        boolean downloadSuccessful = true;

        String tempPath = "";
        // Returns -1 when the server sends no length.
        int fileLen = httpConn.getContentLength();

        OutputStream saveFileStream = null;
        try {
            createFolder(updateFilePath);
            // Data goes to a sibling file with a .temp suffix, so the target path is replaced by
            // rename only after the whole body has been written.
            File file = new File(updateFilePath + ".temp");

            if (!file.exists()) {
                file.createNewFile();
            }
            tempPath = file.getPath();
            saveFileStream = new FileOutputStream(file, false);
            // Opening the stream with append set to false has already truncated the temp file, so
            // this is 0 and totalLen equals the content length: 1000 for a 1000-byte body. With an
            // unknown length the sum is -1 and no progress is logged.
            long numread = file.length();
            int totalLen = (int) (fileLen + numread);

            byte[] b = new byte[4096];
            int readLeng = 0;
            InputStream is = httpConn.getInputStream();
            while ((readLeng = is.read(b)) != -1) {
                numread += readLeng;
                saveFileStream.write(b, 0, readLeng);
                if (totalLen > 0) {
                    reportProgress(totalLen, numread);
                }
            }
        } catch (Exception e) {
            downloadSuccessful = false;
            Logger.error3(TAG, "download error, updateFilePath=%s, exception", e, updateFilePath);
        } finally {
            if (saveFileStream != null) {
                try {
                    saveFileStream.close();
                } catch (IOException e) {
                    Logger.error3(TAG, "close file error", e);
                }
            }
        }
        // The rename happens only after the file stream is closed, so every written byte is in the
        // temp file first.
        if (downloadSuccessful) {
            downloadSuccessful = renameFile(tempPath, updateFilePath);
        }
        return downloadSuccessful;
    }

    /**
     * Deletes an existing target first, because File.renameTo may fail when the destination
     * exists. On failure the temp file stays in place and false is returned.
     */
    private boolean renameFile(String oldName, String newName) {
        File oldFile = new File(oldName);
        File file = new File(newName);
        if (file.exists()) {
            file.delete();
        }
        boolean rename = oldFile.renameTo(file);
        if (rename) {
            return true;
        } else {
            Logger.error2(TAG, "rename file error, oldName=%s, newName=%s", oldName, newName);
            return false;
        }
    }

    private void reportProgress(int totalLen, long numread) {
        // Only logs at verbose level; no listener receives progress.
        Logger.verbose2(TAG, "on download progress: %d, %d", totalLen, numread);
    }

    /**
     * 创建文件夹
     */
    private void createFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // A failed mkdirs is only logged, and the download still proceeds.
            if (!file.mkdirs()) {
                Logger.error2(TAG, "create folder failed, file path: %s", path);
            }
        }
    }
}
