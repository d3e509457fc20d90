/*
 * Sends crash reports over HTTP in two forms. report URL-encodes the nyyData map into a form body.
 * upload first calls pack, which writes a zip holding report.txt (the fields, extra and, for a
 * CrashInfo, its stack), history.txt and the report's files; it then reads that zip fully into
 * memory and posts it. Both end in post, a blocking POST that passes the url, success, status code
 * and response text to the callback. Failures before post reach the callback with code -1.
 */
package com.yy.sdk.crashreport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends reports to the crash server: report() sends the fields only, upload() packs the fields,
 * the history and the report's files into one zip (kept at getFilePath until sent) and posts it.
 */
public class AnrUploader {
    private static final String TAG = "AnrUploader";
    static final String REPORT_URL = "https://crash.example/crash/report";
    static final String UPLOAD_URL = "https://crash.example/crash/upload";

    public interface UploadCallback {
        void onResult(String url, boolean success, int statusCode, String ret);
    }

    /** Where the packed report of a crash id is kept until it is sent. */
    public static String getFilePath(String crashId) {
        // For example, crashId abc gives the log dir followed by upload/abc.zip; packing the same
        // id again overwrites that file.
        return CrashUtil.getLogDir() + File.separator + "upload" + File.separator + crashId + ".zip";
    }

    public static void report(ReportInfo info, UploadCallback callback) {
        StringBuilder query = new StringBuilder();
        try {
            if (info.nyyData != null) {
                for (Map.Entry<String, String> e : info.nyyData.entrySet()) {
                    // The separator goes before every pair except the first. For entries a=1 and
                    // b=x y, the body is a=1&b=x+y, in the map's iteration order.
                    if (query.length() > 0) query.append('&');
                    query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            post(REPORT_URL, "application/x-www-form-urlencoded", query.toString().getBytes("UTF-8"), callback);
        } catch (Exception e) {
            CrashLogger.error(TAG, "report " + info.crashId, e);
            // Encoding failures reach the callback with code -1 instead of being thrown.
            if (callback != null) callback.onResult(REPORT_URL, false, -1, String.valueOf(e));
        }
    }

    public static void upload(ReportInfo info, UploadCallback callback) {
        upload(info, null, callback);
    }

    /** Packs and posts the report; extra (e.g. where a caught exception came from) goes in as a field. */
    public static void upload(ReportInfo info, String extra, UploadCallback callback) {
        try {
            File zip = pack(info, extra);
            // The whole zip is held in memory as the request body, so large attached files cost
            // their full size in heap.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = new FileInputStream(zip)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            }
            post(UPLOAD_URL, "application/zip", body.toByteArray(), callback);
        } catch (Exception e) {
            CrashLogger.error(TAG, "upload " + info.crashId, e);
            if (callback != null) callback.onResult(UPLOAD_URL, false, -1, String.valueOf(e));
        }
    }

    static File pack(ReportInfo info, String extra) throws Exception {
        File zip = new File(getFilePath(info.crashId));
        File parent = zip.getParentFile();
        // Creates the upload directory on first use; if mkdirs fails, FileOutputStream throws
        // below and upload reports it through the callback.
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            StringBuilder fields = new StringBuilder();
            if (info.nyyData != null) {
                for (Map.Entry<String, String> e : info.nyyData.entrySet()) {
                    fields.append(e.getKey()).append('=').append(e.getValue()).append('\n');
                }
            }
            if (extra != null) fields.append("extra=").append(extra).append('\n');
            // Only a CrashInfo with a non-null stack adds the stack line; other ReportInfo kinds
            // carry the fields and extra only.
            if (info instanceof CrashInfo && ((CrashInfo) info).stack != null) {
                fields.append("stack=").append(((CrashInfo) info).stack).append('\n');
            }
            addEntry(out, "report.txt", fields.toString().getBytes("UTF-8"));
            addEntry(out, "history.txt", (info.history == null ? "" : info.history).getBytes("UTF-8"));
            // Paths that are null or not regular files, such as a deleted log or a directory, are
            // skipped rather than failing the pack.
            for (String path : info.fileList) {
                if (path == null) continue;
                File f = new File(path);
                if (!f.isFile()) continue;
                // Entries are named by file name alone, so two files with the same name in
                // different folders give a duplicate entry, which ZipOutputStream rejects with an
                // exception.
                out.putNextEntry(new ZipEntry("files/" + f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    private static void addEntry(ZipOutputStream out, String name, byte[] data) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    private static void post(String url, String contentType, byte[] body, UploadCallback callback) {
        int code = -1;
        String ret = "";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body);
            }
            // getResponseCode sends the request and waits for the reply. For codes of 400 and up,
            // the body is read from the error stream, which may be null.
            code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
                in.close();
                ret = b.toString("UTF-8");
            }
        } catch (Exception e) {
            ret = String.valueOf(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
        // Success means a 2xx code. When the connection fails before any response, the code stays
        // -1 and ret holds the exception text.
        if (callback != null) callback.onResult(url, code >= 200 && code < 300, code, ret);
    }
}
