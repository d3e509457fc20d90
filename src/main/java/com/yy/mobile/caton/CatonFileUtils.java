/*
 * Manages the caton output files under /sdcard/caton/: it appends text lines, checks, deletes and
 * measures files, and packs them with gzip or zip. The paths are fixed as static strings when the
 * class loads, and the trace and syslog names come from the trace config's file name.
 * writeTxtToFile first makes sure the directory and file exist, then appends to the file.
 * getSizeKb walks directories recursively through dirSize and fileSize. zipFile hands the source
 * to addToZip, which recurses through directories and names each entry relative to the source's
 * parent.
 */
package com.yy.mobile.caton;

import com.yy.mobile.caton.log.LogUtils;
import com.yy.mobile.caton.trace.TraceConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CatonFileUtils {
    /**
     * Chunk size in bytes for the read loop in gzipStream.
     */
    public static final int bufferSize = 1024;
    public static final String catonDir = "/sdcard/caton/";
    private static final String logTag = "CatonFileUtils";
    private static final String stackFileName = "catonstack.txt";
    public static final String catonStackFile = "/sdcard/caton/" + stackFileName;
    /**
     * Built once from TraceConfig.config.fileName when the class initializes, so later changes to
     * that name do not reach these paths.
     */
    private static final String traceFileName = TraceConfig.config.fileName + ".trace";
    private static final String syslogFileName = TraceConfig.config.fileName + ".syslog";
    public static final String traceFilePath = "/sdcard/caton/" + traceFileName;
    public static final String syslogFilePath = "/sdcard/caton/" + syslogFileName;
    /**
     * Sits in /sdcard/ rather than in catonDir, so zipping catonDir does not pick up the archive
     * itself; unlike the other paths it is not final.
     */
    public static String zipFilePath = "/sdcard/" + TraceConfig.config.fileName + ".zip";
    /**
     * Write text to file
     */
    public static void writeTxtToFile(String strcontent, String fileName) {
        try {
            LogUtils.log(logTag, "#writeTxtToFile filePath = " + fileName);
            // This call makes catonDir and creates the file; the exists check below then handles a
            // fileName outside catonDir by making all of its missing parent folders.
            CatonFileUtils.createFileIfAbsent(catonDir, fileName);
            String lineFeed = "\r\n";
            String strContent = strcontent + lineFeed;
            File file = new File(fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode rwd pushes the file content to storage on each write, and seeking to the
            // current length turns the write into an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                // getBytes encodes with the platform default charset.
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers get no signal that the line was lost.
            LogUtils.log(logTag, "#writeTxtToFile e = " + e);
        }
    }

    /**
     * Returns the File object even if creation failed, since errors here are ignored.
     */
    private static File createFileIfAbsent(String destFileDir,
                                           String destFileName) {
        CatonFileUtils.createDir(destFileDir);
        File file = null;
        try {
            file = new File(destFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
        }
        return file;
    }

    private static void createDir(String dir) {
        try {
            File file = new File(dir);
            if (!file.exists()) {
                // mkdir makes only the last path level, so it succeeds only when the parent
                // already exists.
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    public static boolean fileExists(String fileName) {
        return new File(fileName).exists();
    }

    public static void deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    private static double bytesToKb(long bytes) {
        return bytes / 1024.0;
    }

    /**
     * Returns the size in kilobytes, or 0 for a missing path or when measuring throws; for
     * example, 3072 bytes gives 3.0.
     */
    public static double getSizeKb(String dir) {
        long size;
        File f = new File(dir);
        if (!f.exists()) {
            return 0;
        }
        try {
            if (f.isDirectory()) {
                size = CatonFileUtils.dirSize(f);
            } else {
                size = CatonFileUtils.fileSize(f);
            }
        } catch (Exception e) {
            size = 0;
        }
        return CatonFileUtils.bytesToKb(size);
    }

    private static long fileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * Adds up the sizes of every file below f, descending into each subdirectory.
     */
    private static long dirSize(File f) throws Exception {
        long size = 0;
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += CatonFileUtils.dirSize(files[i]);
            } else {
                size += CatonFileUtils.fileSize(files[i]);
            }
        }
        return size;
    }

    /**
     * Copies sIn into a gzip wrapper 1024 bytes at a time, then closes both streams; finish writes
     * the gzip trailer, and closing the wrapper also closes fOut, so neither stream can be used
     * afterwards.
     */
    public static void gzipStream(InputStream sIn, OutputStream fOut) throws Exception {
        GZIPOutputStream gZOIn = new GZIPOutputStream(fOut);
        byte[] buffer = new byte[bufferSize];
        int length;
        while ((length = sIn.read(buffer, 0, bufferSize)) != -1) {
            gZOIn.write(buffer, 0, length);
        }
        sIn.close();
        gZOIn.finish();
        gZOIn.flush();
        gZOIn.close();
    }

    /**
     * Entry names are relative to srcPath's parent: zipping /sdcard/caton gives entries such as
     * caton/catonstack.txt, while a single file gives just its own name.
     */
    public static void zipFile(String srcPath, String zipPath) throws Exception {
        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            File srcFile = new File(srcPath);
            CatonFileUtils.addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zipOut);
            zipOut.finish();
        } finally {
            // Closing in finally releases the output file even when adding entries throws, though
            // a partial archive is then left at zipPath.
            zipOut.close();
        }
    }

    private static void addToZip(String relativePath, String srcPath, ZipOutputStream zipOut) throws Exception {
        if (zipOut == null) {
            return;
        }
        // relativePath stays the same through the recursion while srcPath grows by one name per
        // level, so the file on disk and the entry name stay in step.
        File curFile = new File(relativePath + srcPath);
        boolean isfile = curFile.isFile();
        if (isfile) {
            ZipEntry curEntry = new ZipEntry(srcPath);
            FileInputStream fileIn = new FileInputStream(curFile);
            try {
                zipOut.putNextEntry(curEntry);
                // Copies the file into the open entry in chunks of 4096 bytes.
                byte[] buf = new byte[4096];
                int len;
                while ((len = fileIn.read(buf)) != -1) {
                    zipOut.write(buf, 0, len);
                }
            } finally {
                fileIn.close();
            }
            zipOut.closeEntry();
            return;
        }
        String fileList[] = curFile.list();
        if (fileList.length <= 0) {
            // empty directories still get an entry of their own
            ZipEntry curEntry = new ZipEntry(srcPath + File.separator);
            zipOut.putNextEntry(curEntry);
            zipOut.closeEntry();
        } else {
            for (int i = 0; i < fileList.length; i++) {
                // Child names are joined with '/', which is the separator zip entry names use.
                CatonFileUtils.addToZip(relativePath, srcPath + "/" + fileList[i], zipOut);
            }
        }
    }
}
