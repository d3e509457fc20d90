/*
 * Downloads one URL into a local file on its own thread, resuming from the file's current length
 * with an HTTP Range request. run opens two GET connections to the same URL: one only to read the
 * Content-Length used as the total, the other to stream the body. transferData writes the body
 * from the resume offset, reports progress after each chunk and stops once the volatile cancelled
 * flag is seen. The listener gets onComplete when the file is already full or the body was
 * written, and onError for a missing length, a socket failure or another exception.
 */
package com.duowan.gamecenter.pluginlib;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

public class DownloadTask extends Thread {
    private final String tag = DownloadTask.class.getSimpleName();
    /**
     * Volatile so a cancel() from another thread reaches the read loop; run also sets it to true
     * after finishing or failing.
     */
    private volatile Boolean cancelled = false;   //当前线程是否已经停止

    /**
     * Set on any IOException in transferData and on a missing length in run; a false transfer
     * result with this unset means the task was cancelled.
     */
    Boolean hasError = false;    // 是否存在异常
    private PluginDownloader.DownloadListener listener;
    /**
     * The constructor value is replaced in run by the server's Content-Length before any progress
     * is reported.
     */
    private long totalLength;
    private String url;
    private String savePath;

    public DownloadTask(String url, String savePath, long totalLength,
                        PluginDownloader.DownloadListener listener) {
        super();
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        this.totalLength = totalLength;
    }

    public HttpURLConnection openConnection2(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(10000);
        con.setRequestMethod("GET");
        return con;
    }

    @Override
    public void start() {
        // Clears a cancel() made before start so the new run is not stopped at its first read.
        cancelled = false;
        super.start();
    }

    /**
     * 线程停止
     * 调用该方法后设置停止标志，数据传输循环在下一次读取后结束。
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * 返回当前线程是否已经停止
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 数据传输
     */
    private boolean transferData(RandomAccessFile outputStream, long downloadedLength, HttpURLConnection connection)
            throws IOException {
        InputStream is = connection.getInputStream();
        boolean success = true;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                // Checked only after a read returns, so a cancel takes effect when the next chunk
                // arrives, and that chunk is not written.
                if (cancelled) {
                    is.close();
                    return false;
                }
                outputStream.write(buffer, 0, len);
                // Progress counts from the resume offset: with a 1000-byte partial file, a first
                // 8192-byte read reports 9192.
                downloadedLength += len;
                if (null != listener) {
                    listener.onProgress(totalLength, downloadedLength, len);
                }
            }
            is.close();
        } catch (IOException e) {
            success = false;
            hasError = true;
            is.close();
            // A SocketException is reported through the false return; any other IOException
            // propagates to run's catch block, which passes it to onError.
            if (e instanceof SocketException)    //网络连接出现错误时不抛出，返回失败
            {
                success = false;
            } else {
                throw e;
            }
        }
        return success;
    }

    @Override
    public void run() {
        RandomAccessFile outputStream = null;
        HttpURLConnection connection = null;
        HttpURLConnection headerConnection = null;
        try {
            hasError = false;
            connection = openConnection2(url);
            outputStream = new RandomAccessFile(savePath, "rw");
            // The existing file size is the resume offset; a new or empty file gives 0 and the
            // download starts from the beginning.
            long downloadedLength = outputStream.length();
            headerConnection = openConnection2(url);
            // getContentLength returns -1 without the header, which ends the task with onError
            // below.
            totalLength = headerConnection.getContentLength();
            if (totalLength <= 0) {
                hasError = true;
                if (null != listener) {
                    listener.onError(new Exception("getContentLength faild."), null, null);
                }
                outputStream.close();
                return;
            }
            if (downloadedLength > 0l) {
                //判断文件是不是完整的文件
                if (downloadedLength >= totalLength && totalLength > 0L) {
                    if (null != listener) {
                        listener.onComplete(url, savePath);
                    }
                    return;
                }
                // Must be set before getResponseCode, which sends the request.
                connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                // A 200 instead of 206 means the full body is coming, so the partial file is
                // truncated rather than having a full copy written after the old bytes.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //服务器未按范围返回，从头重新下载
                    downloadedLength = 0L;
                    outputStream.setLength(0L);
                }
            }
            // Holds the body length of the streaming connection: -1 (unknown) still streams, while
            // 0 skips the transfer and goes straight to onComplete.
            int responseCode = connection.getContentLength();
            if (responseCode == -1 || responseCode > 0) {
                outputStream.seek(downloadedLength);
                boolean success = transferData(outputStream, downloadedLength, connection);
                if (!success) {
                    if (hasError && null != listener) {
                        listener.onError(new Exception("网络异常"), null, null);
                    }
                    return;
                }
            }
            if (null != listener) {
                listener.onComplete(url, savePath);
            }
            cancelled = true;
        } catch (Throwable e) {
            e.printStackTrace();
            cancelled = true;
            if (e instanceof Exception && listener != null) {
                listener.onError((Exception) e, null, null);
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit, including the early returns, closing the file and disconnecting
            // both connections.
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (null != connection) {
                connection.disconnect();
            }
            if (null != headerConnection) {
                headerConnection.disconnect();
            }
        }
    }
}
