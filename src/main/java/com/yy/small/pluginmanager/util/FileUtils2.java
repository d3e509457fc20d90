/*
 * File helpers for unpacking zip archives, copying files and directories, reading text assets and
 * deleting directory trees. Both unzip methods stream entries through one 8 KB buffer and resolve
 * each entry under a target directory. They skip entries whose canonical path lies outside that
 * directory. On the first exception they return false and leave files already written in place.
 * Failures to create directories or delete files are only logged and execution continues, so a
 * later step may fail instead. Streams are closed through closeQuietly, which logs close errors
 * and does not throw them.
 */
package com.yy.small.pluginmanager.util;

import android.content.Context;

import com.yy.small.pluginmanager.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    private static final String TAG = "FileUtils";
    private static final int BUFFER_SIZE = 8 * 1024;

    public static boolean unzip(String path, String unzipDir) {
        File zipFile = new File(path);
        return unzipFile(zipFile, unzipDir);
    }

    public static boolean unzipFile(File unzipFile, String unzipDir) {
        return unzipEntry(unzipFile, null, unzipDir, null);
    }

    /**
     * unzip
     *
     * @param zipFile   the unzip file
     * @param entryName the entry name in the zip file; note that if this parameter is empty, all entries will be unzipped
     * @param unzipDir    the save path after unzip
     * @param fileName 要保存的文件名
     * @return boolean 是否解压成功
     */
    public static boolean unzipEntry(File zipFile, String entryName, String unzipDir, String fileName) {
        // A null or empty entryName means every entry is extracted; fileName is then ignored and
        // each entry keeps its own relative name.
        boolean unzipAll = entryName == null || entryName.isEmpty();

        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = -1;
        ZipEntry ze = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        ZipInputStream zipInput = null;
        try {
            // The trailing slash is needed because entry names are appended by plain string
            // concatenation below: "out" plus "a/b.txt" would otherwise become "outa/b.txt".
            if (!unzipDir.endsWith("/")) {
                unzipDir = unzipDir + "/";
            }

            File unzipFilePath = new File(unzipDir);
            // A failed mkdirs is only logged; opening output files later would then throw, and the
            // method returns false.
            if (!unzipFilePath.isDirectory() && !unzipFilePath.mkdirs()) {
                Logger.error2(TAG, "make dir in unzip failed: %s", unzipFilePath);
            }
            // The separator is appended so that a sibling path such as /data/out2 does not pass
            // the startsWith check for /data/out.
            String canonicalDir = unzipFilePath.getCanonicalPath() + File.separator;

            zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
            while ((ze = zipInput.getNextEntry()) != null) {
                // With a specific entryName, only the entry whose name matches exactly is
                // extracted, but the loop still reads through the rest of the archive.
                if (unzipAll || entryName.equals(ze.getName())) {
                    // Renaming applies only to single-entry extraction: entry "lib/a.so" with
                    // fileName "b.so" is written to unzipDir + "b.so".
                    String originalName = !unzipAll && fileName != null ? fileName : ze.getName();
                    String filePath = unzipDir + originalName;
                    File file = new File(filePath);
                    // entries must not escape the target directory
                    if (!file.getCanonicalPath().startsWith(canonicalDir)) {
                        Logger.error2(TAG, "skip unzip entry outside target dir: %s", ze.getName());
                        continue;
                    }
                    if (ze.isDirectory()) {
                        if (!file.isDirectory() && !file.mkdirs()) {
                            Logger.error2(TAG, "make dir for unzip file failed: %s", file);
                        }
                    } else {
                        // Parent directories are created here because an archive need not contain
                        // separate directory entries before its files.
                        File parent = file.getParentFile();
                        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                            Logger.error2(TAG, "make dir for unzip parent dir failed: %s", parent);
                        }

                        // Any existing file is truncated rather than appended to.
                        fos = new FileOutputStream(file, false);
                        bos = new BufferedOutputStream(fos, BUFFER_SIZE);
                        try {
                            // read returns -1 at the end of the current entry, not the end of the
                            // archive, so this loop copies exactly one entry.
                            while ((bytesRead = zipInput.read(buffer, 0, BUFFER_SIZE)) != -1) {
                                bos.write(buffer, 0, bytesRead);
                            }
                            zipInput.closeEntry();
                        } finally {
                            // flush and close run even when a read or write fails, and the
                            // exception still reaches the outer catch.
                            try {
                                bos.flush();
                            } finally {
                                closeQuietly(bos);
                            }
                        }
                    }
                }
            }

            // Also true when no entry matched entryName and nothing was written.
            return true;
        } catch (Exception e) {
            Logger.error3(TAG, "Unzip exception", e);
            return false;
        } finally {
            closeQuietly(zipInput);
        }
    }

    /**
     * Extracts only entries whose first path segment equals topDir and keeps that segment. With
     * topDir "lib", "lib/x86/a.so" goes to unzipDir/lib/x86/a.so and "assets/b" is skipped. Null
     * arguments return false at once.
     */
    public static boolean unzipTopDir(File zipFile, String topDir, String unzipDir) {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = -1;
        ZipEntry ze = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        if (topDir == null || zipFile == null || unzipDir == null) {
            return false;
        }
        ZipInputStream zipInput = null;
        try {
            File unzipFilePath = new File(unzipDir);
            if (!unzipFilePath.isDirectory() && !unzipFilePath.mkdirs()) {
                Logger.error2(TAG, "make dir in unzip failed: %s", unzipFilePath);
            }
            String canonicalDir = unzipFilePath.getCanonicalPath() + File.separator;

            zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
            while ((ze = zipInput.getNextEntry()) != null) {
                // A name made only of slashes splits into an empty array, which the length check
                // rejects before index 0 is read.
                String[] pathElements = ze.getName().split("/");
                if (pathElements.length >= 1 && pathElements[0].equals(topDir)) {
                    // File.separator is inserted here, so unlike unzipEntry this method does not
                    // need a trailing slash on unzipDir.
                    String filePath = unzipDir + File.separator + ze.getName();
                    File file = new File(filePath);
                    // entries must not escape the target directory
                    if (!file.getCanonicalPath().startsWith(canonicalDir)) {
                        Logger.error2(TAG, "skip unzip entry outside target dir: %s", ze.getName());
                        continue;
                    }
                    if (ze.isDirectory()) {
                        if (!file.isDirectory() && !file.mkdirs()) {
                            Logger.error2(TAG, "make dir for unzip file failed: %s", file);
                        }
                    } else {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                            Logger.error2(TAG, "make dir for unzip parent dir failed: %s", parent);
                        }

                        fos = new FileOutputStream(file, false);
                        bos = new BufferedOutputStream(fos, BUFFER_SIZE);

                        try {
                            while ((bytesRead = zipInput.read(buffer, 0, buffer.length)) != -1) {
                                bos.write(buffer, 0, bytesRead);
                            }
                            zipInput.closeEntry();
                        } finally {
                            try {
                                bos.flush();
                            } finally {
                                closeQuietly(bos);
                            }
                        }
                    }
                }
            }
            // Also true when no entry starts with topDir.
            return true;
        } catch (Exception e) {
            Logger.error3(TAG, "Unzip exception", e);
            return false;
        } finally {
            closeQuietly(zipInput);
        }
    }

    /**
     * @param dst dst must be a dir
     */
    public static void copyDirectory(File src, File dst) {
        Logger.info2(TAG, "copy directory, src: %s, dst: %s", src, dst);
        try {
            if (!dst.exists()) {
                dst.mkdir();
            }
            // list returns null when src is not a readable directory, and then nothing is copied.
            String[] filePaths = src.list();
            if (filePaths != null) {
                for (int i = 0; i < src.listFiles().length; i++) {
                    if (new File(src, filePaths[i]).isDirectory()) {
                        copyDirectory(new File(src, filePaths[i]), new File(dst, filePaths[i]));
                    } else {
                        copyFile(new File(src, filePaths[i]), new File(dst, filePaths[i]));
                    }
                }
            }
        } catch (Exception e) {
            Logger.error3(TAG, "copy directory failed: ", e);
        }
    }

    public static boolean copy(String src, String dst) {
        return copyFile(new File(src), new File(dst));
    }

    /**
     * Replaces dst with the contents of src through a channel transfer. Any exception, such as a
     * missing src, is logged and gives false.
     */
    public static boolean copyFile(File src, File dst) {
        Logger.info2(TAG, "copy, src: %s, dst: %s", src, dst);
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            // dst is deleted and recreated so it starts empty. Failures here are only logged;
            // opening the output stream decides whether the copy proceeds.
            if (dst.exists() && !dst.delete()) {
                Logger.error2(TAG, "delete file in copying failed: %s", dst);
            }
            if (!dst.exists() && !dst.createNewFile()) {
                Logger.error2(TAG, "create new file in copying failed: %s", dst);
            }

            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            // These channels belong to the streams and are closed with them in the finally block.
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            return true;
        } catch (Exception e) {
            Logger.error3(TAG, "copy error", e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                Logger.error3(TAG, "close closeable error", e);
            }
        }
    }
    
    /**
     * Reads an asset as UTF-8 and joins its lines without line separators, so "a\nb" gives "ab".
     * On any error it logs and returns what was read so far, which may be an empty string.
     */
    public static String readAssetText(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            InputStream in = context.getAssets().open(path);
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            Logger.error3(TAG, "read built-in plugins error", e);
        } finally {
            closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * Deletes a file, or a whole directory tree depth-first, because a directory can be removed
     * only once it is empty. Individual delete results are ignored.
     */
    public static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error or a missing permission, and then the directory
        // itself is left in place.
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                deleteFile(files[i]);
            } else {
                files[i].delete();
            }
        }
        file.delete();
    }
}
