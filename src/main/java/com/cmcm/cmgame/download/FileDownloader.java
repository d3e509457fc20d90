/*
 * Downloads a URL into a file with OkHttp, streams the body to disk and reports to a
 * DownloadListener2. download returns at once; the request runs asynchronously, and the listener
 * is called from OkHttp's callback thread, not from the caller's thread. A network failure or a
 * non-200 status ends in onError. Reading to the end of the stream ends in onComplete. Progress is
 * reported as a whole-number percent, and only when that percent changes. The save directory is
 * created on demand before the file is opened.
 */
package com.cmcm.cmgame.download;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * One client serves every download, with a 10 second connect timeout and a 20 second read
     * timeout.
     */
    private final OkHttpClient client;

    public FileDownloader() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS) //设置读取超时时间
                .build();
        client.retryOnConnectionFailure();
    }


    public void download(String url, String savePath, String fileName, DownloadListener2 listener) {

        // Asking for an uncompressed body keeps OkHttp from transparently unzipping it, so
        // contentLength refers to the same bytes that get written.
        Request request = new Request.Builder()
                .addHeader("Connection", "Keep-Alive")
                .addHeader("Accept-Encoding", "identity")
                .url(url)
                .build();
        //异步请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (null != listener) {
                    // Network-level failure: nothing was written, and it is reported with total
                    // -1.
                    listener.onError(e, -1, "onFailure => ERROR:"+e.getMessage());
                }
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any status other than 200, including other 2xx codes, is reported as an error
                // with total 0, and the body is closed without being read.
                if (response.code() != 200) {
                    Log.e("gamesdk_DownloadUtil", "onResponse: code= " + response.code());
                    if (null != listener) {
                        listener.onError(new Exception(response.message()), 0, "onResponse => CODE:"+response.code());
                    }
                    response.close();
                    return;
                }
                long total = 0;
                // Both streams are closed by try-with-resources; an exception from creating the
                // directory, opening the file, reading or writing lands in the catch below with
                // the byte count reached so far.
                try (InputStream is = response.body().byteStream()) {
                    String downloadDir = ensureDirectory(savePath);
                    File outputFile = new File(downloadDir, fileName);
                    // This can be -1 when the server sends no length, and then progress is never
                    // reported.
                    long length = response.body().contentLength();

                    try (final FileOutputStream fos = new FileOutputStream(outputFile)) {

                        final byte[] bytes = new byte[1024 * 4];
                        int len;

                        int progress = -1;
                        final DownloadStats stats = new DownloadStats();

                        while (true) {
                            // The timers bracket only the read and the write, so the times passed
                            // to onComplete cover the I/O and not the listener calls.
                            stats.startRead();
                            len = is.read(bytes);
                            stats.endRead();
                            // At end of stream the file is flushed, then the total byte count and
                            // the two times are reported as strings.
                            if (len == -1) {
                                fos.flush();
                                if (listener != null) {
                                    listener.onComplete(outputFile, total, String.valueOf(stats.getReadTime()),
                                            String.valueOf(stats.getWriteTime()));
                                }
                                break;
                            }
                            stats.startWrite();
                            fos.write(bytes, 0, len);
                            stats.endWrite();

                            total += len;
                            // With length 10000, reads of 4096 bytes give 40, then 81, then 100.
                            // When length is 0 or less the value has no meaning, and the check
                            // below skips it.
                            int p = (int) (total * 100.f / length);
                            // Comparing with the last value sent means that several small reads
                            // inside one percent produce a single call.
                            if (listener != null && length > 0 && progress != p) {
                                progress = p;
                                listener.onProgress(progress);
                            }
                        }
                    }

                } catch (Exception e) {
                    if (null != listener) {
                        // total here is the number of bytes already written, so a partial file may
                        // remain at outputFile.
                        listener.onError(e, total, "onResponse => ERROR:"+e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Returns the absolute path of downloadDir and creates any missing directories first; an
     * IOException from createNewFile propagates to the catch in onResponse.
     */
    private String ensureDirectory(String downloadDir) throws IOException {
        File file = new File(downloadDir);
        if (!file.exists()) {
            boolean fileDirExists = file.mkdirs();
            if (!fileDirExists) {
                file.createNewFile();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * onProgress receives a percent of contentLength. The last two strings of onComplete are the
     * accumulated read time and write time. The total in onError is -1 for a network failure, 0
     * for a bad status, or the bytes written before an exception.
     */
    public interface DownloadListener2 {
        void onProgress(int progress);
        void onComplete(File file, long total, String a, String b);
        void onError(Exception e, long total, String msg);
    }
}
