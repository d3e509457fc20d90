/*
 * Static helpers for Android file work: reading and writing text and byte files, copying single
 * files and whole trees, recursive deletion, breadth-first listing, storage-size queries through
 * StatFs, size strings for display, MD5 checks and file-name validation. Most public overloads are
 * thin wrappers around one worker each: text writes go into writeTextFile(File, String[], ...),
 * byte writes into writeBytes(File, header, data, ...), and copies into the private copy(File,
 * File, byte[]) or copyOneFile. All fields are static final, so calls share no mutable state. The
 * byte result codes and WRITE_POS_* values are the common vocabulary for makeDirs, deleteFile,
 * copyFile(File, String) and writeBytes(RandomAccessFile, ...). Some methods throw IOException,
 * while others log through MLog and return false, null or a code.
 */
package com.yy.base.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.yy.base.logger.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FileUtils {
    /**
     * Upper bound of 1024 × 1024 bytes for copyFile(File, File)'s buffer, which is otherwise sized
     * from the source stream's available() count.
     */
    private static final int MAX_BUFF_SIZE = 1048576;

    /**
     * Buffer size copyFile(File, File) falls back to when available() reports 0.
     */
    private static final int MIN_BUFF_SIZE = 4096;

    /**
     * Byte result codes returned by makeDirs, deleteFile and copyFile(File, String) in place of
     * exceptions.
     */
    public static final byte SUCCESS = 0;

    public static final byte NULL_FILE = 1;

    public static final byte ALREADY_FILE = 2;

    public static final byte MKDIR_ERROR = 3;

    public static final byte NO_SPACE = 4;

    public static final byte UNKONW_ERROR = 5;

    /**
     * Returned by deleteFile once any child deletion or the final delete does not report SUCCESS.
     */
    public static final byte NOT_ALL = 6;

    public static final byte FAILED = 7;

    /**
     * Where writeBytes(RandomAccessFile, ...) puts the file pointer before writing; a value
     * outside these four leaves the pointer where it is, like WRITE_POS_CURRENT_POS.
     */
    public static final byte WRITE_POS_CURRENT_POS = 0;
    public static final byte WRITE_POS_BEGIN = 1;
    public static final byte WRITE_POS_END = 2;
    public static final byte WRITE_POS_SPECIFIED = 3;

    public static final int TRAFFIC_FEED_RATE = 1024;

    public static final String DEFAULT_NAME = "index.html";

    /**
     * Suffix added by genBackupFilePath; writeBytes uses the resulting path to park the old target
     * while a temp file is renamed into place.
     */
    public static final String EXT_BAK = ".bak";

    // 不能作为文件名的字符
    private static final String[] ILLEGAL_FILE_NAME_CHARS = {"/", "\\", "?", "*", ":", "<", ">", "|", "\""};

    /**
     * Multiplier in getSDCardAvailableSize(String); with 1 the result stays in plain bytes.
     */
    public static final long PRICISION = 1;
    private static final String TAG = "FileUtils";

    /**
     * Read a text file and return the lines in an array.
     */
    public static String[] readTextFile(String file) throws FileNotFoundException, IOException {
        return readTextFile(new File(file));
    }

    /**
     * Read a text file and return the lines in an array.
     */
    public static String[] readTextFile(File file) throws FileNotFoundException, IOException {
        // Lines are returned without their terminators, and an empty file gives an empty array.
        ArrayList<String> lineList = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;
        while ((line = reader.readLine()) != null) {
            lineList.add(line);
        }
        reader.close();
        String[] lines = lineList.toArray(new String[lineList.size()]);
        return lines;
    }

    /**
     * Read a text file and return the lines in an array.
     */
    public static String[] readTextFile(File file, String charsetName) throws FileNotFoundException, IOException {
        return readTextFile(new FileInputStream(file), charsetName);
    }

    /**
     * Read a text file and return the lines in an array.
     */
    public static String[] readTextFile(InputStream in) throws IOException {
        return readTextFile(in, null);
    }

    /**
     * Read a text file and return the lines in an array.
     */
    public static String[] readTextFile(InputStream in, String charsetName) throws IOException {
        // A null charsetName selects the platform default charset. Both the reader and the
        // caller's stream are closed once reading finishes, so the stream cannot be reused
        // afterwards.
        ArrayList<String> lineList = new ArrayList<String>();
        BufferedReader reader;
        if (charsetName != null) {
            reader = new BufferedReader(new InputStreamReader(in, charsetName));
        } else {
            reader = new BufferedReader(new InputStreamReader(in));
        }
        String line;
        while ((line = reader.readLine()) != null) {
            lineList.add(line);
        }
        reader.close();
        in.close();
        String[] lines = lineList.toArray(new String[lineList.size()]);
        return lines;
    }

    /**
     * Write a text file.
     */
    public static void writeTextFile(File file, Collection<String> lines) throws IOException {
        // Passes autoLine as false, so the file is overwritten rather than appended to.
        writeTextFile(file, lines.toArray(new String[lines.size()]), false);
    }

    /**
     * Write a text file.
     */
    public static void writeTextFile(File file, Collection<String> lines, boolean autoLine) throws IOException {
        writeTextFile(file, lines.toArray(new String[lines.size()]), autoLine);
    }

    /**
     * Write a text file.
     */
    public static void writeTextFile(File file, String[] lines, boolean autoLine) throws IOException {
        // Missing parent directories are created first, because FileWriter cannot open a file in a
        // directory that does not exist.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // autoLine is passed as FileWriter's append flag: true appends to the current contents and
        // false truncates. Each element is then followed by the platform line separator through
        // println.
        PrintWriter out = new PrintWriter(new FileWriter(file, autoLine));
        for (int i = 0; i < lines.length; i++) {
            out.println(lines[i]);
        }
        out.close();
    }

    /**
     * Copy the specified files.
     */
    public static void copy(File[] files, File dir) throws FileNotFoundException, IOException {
        copy(files, dir, false);
    }

    /**
     * Copy the specified files.
     */
    public static void copy(File[] files, File dir, boolean force) throws FileNotFoundException, IOException {
        // One 64 KiB buffer is shared by every copy in the loop. Null entries are skipped, and
        // each file keeps its own name inside dir.
        String dirPath = dir.getAbsolutePath() + File.separatorChar;
        byte[] buffer = new byte[64 * 1024];
        File file;
        File destFile;
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            if (file == null) {
                continue;
            }
            destFile = new File(dirPath + file.getName());
            // Without force, a file is copied when the target is missing or is not newer than the
            // source. Because the test is <=, equal timestamps copy again. For example, with a
            // source time of 1000, a target time of 1000 is overwritten and a target time of 2000
            // is skipped.
            if (force || 
                !destFile.exists() || destFile.lastModified() <= file.lastModified()
                ) {
                copy(file, destFile, buffer);
            }
        }
    }

    public static void copy(File src, File dest) throws FileNotFoundException, IOException {
        copy(src, dest, new byte[64 * 1024]);
    }

    private static void copy(File src, File dest, byte[] buffer) throws FileNotFoundException, IOException {
        // The source is opened first, so a missing source throws FileNotFoundException before any
        // directory is created. dest needs a parent component, because getParentFile() is used
        // without a null check.
        InputStream is = new FileInputStream(src);
        File parentDir = dest.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // When dest is an existing directory, the file is written inside it under the source's
        // name.
        if (dest.isDirectory()) {
            dest = new File(dest, src.getName());
        }
        OutputStream os = new FileOutputStream(dest);
        int n;

        try {
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            is.close();
            os.close();
        }
    }

    public static void writePropertiesFile(File f, Map<String, String> p) throws IOException {
        writePropertiesFile(f, '=', p);
    }

    /**
     * 将map的内容转成properties文件内容的格式输出到file中
     * 
     * @param f
     * @param splitChar 分割键值对的字符 如key{@code <splitChar>}value
     * @param p
     * @throws IOException
     */
    public static void writePropertiesFile(File f, char splitChar, Map<String, String> p) throws IOException {
        // Keys are sorted by natural ordering, so the output order is stable. Keys must be
        // mutually comparable and values non-null, because toString() is called on both. For
        // example, {b=2, a=1} with ':' gives the lines "a:1" then "b:2", and the file is
        // overwritten.
        Object[] keys = p.keySet().toArray();
        Arrays.sort(keys);
        String[] lines = new String[keys.length];
        for (int i = 0; i < lines.length; i++) {
            Object key = keys[i];
            Object data = p.get(key);
            lines[i] = new StringBuilder().append(key.toString()).append(splitChar).append(data.toString()).toString();
        }
        writeTextFile(f, lines, false);
    }

    /**
     * @param from 源文件夹路径
     * @param toDir 目标文件夹路径
     * @param isJustNew 目标文件存在时,是否只有源文件更新时才去复制
     * @throws IOException
     */
    public static void copyDirectoryContents(File from, String toDir, boolean isJustNew) throws IOException {
        // A null or empty target path makes the call a silent no-op.
        if (toDir == null || toDir.length() == 0) {
            return;
        }
        copyDirectoryContents(from, new File(toDir), isJustNew);
    }

    /**
     * @param from 源文件夹路径
     * @param toDir 目标文件夹路径
     * @param isJustNew 目标文件存在时,是否只有源文件更新时才去复制
     * @throws IOException
     */
    public static void copyDirectoryContents(File from, File toDir, boolean isJustNew) throws IOException {
        // Subdirectories are handled by recursion with the child name appended to the target path,
        // so the source tree is mirrored under toDir. Files go through copy(File, File), which
        // creates missing parents, so an empty source directory produces no target directory. With
        // isJustNew, an existing target is replaced only when the source is strictly newer (>),
        // which is stricter than the <= test in copy(File[], File, boolean).
        if (!from.isDirectory()) {
            throw new IllegalArgumentException("Cannot copy contents of the file [" + from.getAbsolutePath() + "]: "
                + "specify a directory instead.");
        }
        final String[] childFileNames = from.list();
        String childFileName;
        File childFile;
        File targetFile;
        for (int i = 0; i < childFileNames.length; i++) {
            childFileName = childFileNames[i];
            childFile = new File(from.getAbsolutePath(), childFileName);
            if (childFile.isDirectory()) {
                copyDirectoryContents(childFile, toDir.getAbsolutePath() + File.separatorChar + childFileName,
                    isJustNew);
            } else {
                targetFile = new File(toDir, childFileName);
                if (isJustNew) {
                    if (!targetFile.exists() || childFile.lastModified() > targetFile.lastModified()) {
                        copy(childFile, targetFile);
                    }
                } else {
                    copy(childFile, targetFile);
                }
            }
        }
    }

    /** Delete a file, or a directory with all its contents. */
    public static boolean delete(File file) {
        // Children are removed depth-first before the directory itself, because File.delete fails
        // on a non-empty directory. The walk stops at the first child that cannot be removed and
        // returns false, leaving the remaining entries in place.
        if (file.isDirectory()) {
            final String children[] = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (!delete(new File(file, children[i])))
                        return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Write a text file.
     */
    public static void writeTextFile(File file, String[] lines, String charSetName) throws IOException {
        // The file is always truncated. A null charSetName falls back to FileWriter with the
        // platform default charset.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        PrintWriter out;
        if (charSetName != null) {
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), charSetName));
        } else {
            out = new PrintWriter(new FileWriter(file));
        }
        for (int i = 0; i < lines.length; i++) {
            out.println(lines[i]);
        }
        out.close();
    }

    /**
     * 分层列出目标文件夹内文件 同广度优先遍历树：即从根开始，逐级遍历
     * 
     * @param root
     * @param ff
     * @param recursive
     * @return 第一级总是: 根下直接内容
     */
    public static List<File> listFiles(File root, FileFilter ff, boolean recursive) {
        // Returns an empty list when root is missing or is a plain file.
        List<File> result = new ArrayList<File>();
        if (!root.exists() || root.isFile()) {
            return result;
        }

        File[] files = root.listFiles(ff);
        if (files == null) {
            return result;
        }

        // In the non-recursive case the result is the fixed-size Arrays.asList view, not the
        // growable ArrayList the recursive path returns.
        List<File> ffiles = Arrays.asList(files);
        if (!recursive) {// 仅内容
            return ffiles;
        }

        // Breadth-first walk: the queue starts with root's direct children, and each directory
        // taken from the front adds its filtered children at the back, so every level-1 entry
        // comes before any level-2 entry. The filter also applies to directories, so a rejected
        // directory is never descended into. For example, a root holding a/ and b.txt, with
        // a/c.txt inside a/, yields a and b.txt (in listFiles order) followed by a/c.txt.
        LinkedList<File> fileQueue = new LinkedList<File>(ffiles);
        while (!fileQueue.isEmpty()) { // 逐级保存
            File tmp = fileQueue.removeFirst();
            result.add(tmp);

            if (tmp.isDirectory()) {
                files = tmp.listFiles(ff);
                if (files == null) {
                    continue;
                }
                for (int i = 0; i < files.length; ++i) {
                    fileQueue.addLast(files[i]);
                }
            }
        }
        return result;
    }

    /**
     * Reads the whole file into memory in 4 KiB chunks. Errors propagate as IOException, unlike
     * readBytes, which returns null.
     */
    public static byte[] getBytesFromFile(File f) throws IOException {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            byte[] buf = new byte[4 * 1024];
            int len = 0;
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream();
            while ((len = fis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }

    public static String genBackupFilePath(String src) {
        return src + EXT_BAK;
    }

    /**
     * Null data gives false; otherwise the whole array is written with no header.
     */
    public static boolean writeBytes(String directory, String filePrefix, byte[] data) {
        if (data == null) {
            return false;
        }
        return writeBytes(directory, filePrefix, data, 0, data.length);
    }

    public static boolean writeBytes(String directory, String filePrefix, byte[] header, byte[] data) {
        if (data == null) {
            return false;
        }
        return writeBytes(directory, filePrefix, header, data, 0, data.length, false);
    }

    /**
     * Truncates or appends as requested, without forcing a sync.
     */
    public static void writeBytesToFile(File file, byte[] data, boolean append) throws IOException {
        writeBytesToFile(file, data, append, false);
    }

    /**
     * 将字节写入文件
     * 
     * @param file 文件
     * @param data 字节数据
     * @param append 是否接着文件末尾写入
     * @param isSync 是否同步写入，同步写入的话写完会调用sync方法
     * @return 文件或数据为空时返回false，否则返回true
     * @throws IOException
     */
    public static boolean writeBytesToFile(File file, byte[] data, boolean append, boolean isSync) throws IOException {
        // Returns false only for null arguments; write errors propagate as IOException.
        if (data == null || file == null) {
            return false;
        }

        if (!file.exists()) {
            // If creating the file fails, the error is only logged, and FileOutputStream then
            // makes its own attempt to create it.
            try {
                File parentDir = file.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                Log.e("FileUtil", "Empty Catch on createNewFile", e);
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(data, 0, data.length);
            fos.flush();
            // With isSync, fd.sync() makes the bytes reach the storage device before the method
            // returns.
            if (isSync) {
                FileDescriptor fd = fos.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
        } finally {
            IOUtils.safeClose(fos);
        }
        return true;
    }

    public static boolean writeBytes(String directory, String filePrefix, byte[] header, byte[] data, int offset,
            int length, boolean isSync) {
        // directory is joined to names by plain string concatenation, so it must end with a
        // separator.
        if (StringUtils.isEmpty(directory) || StringUtils.isEmpty(filePrefix) || data == null) {
            return false;
        }

        // Data is first written to a sibling temp file and only then renamed onto the target. For
        // example, directory "/d/", prefix "cfg" and time 123 give the temp file "/d/123cfg", the
        // target "/d/cfg" and the backup "/d/cfg.bak".
        String tmpFilePath = System.currentTimeMillis() + filePrefix;
        File tmpFile = FileUtils.createNewFile(directory + tmpFilePath);

        if (!writeBytes(tmpFile, header, data, offset, length, isSync)) {
            return false;
        }
        String srcFilePath = directory + filePrefix;
        // If the direct rename fails, any old backup is removed and the current target is moved to
        // the .bak path, then the rename is retried. The backup is deleted on success and left in
        // place, with false returned, if the second rename also fails.
        if (!FileUtils.rename(tmpFile, srcFilePath)) {
            String bakFilePath = FileUtils.genBackupFilePath(srcFilePath);
            FileUtils.delete(bakFilePath);
            FileUtils.rename(new File(srcFilePath), bakFilePath);
            if (FileUtils.rename(tmpFile, srcFilePath)) {
                FileUtils.delete(bakFilePath);
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean writeBytes(RandomAccessFile raf, byte posType, int offset, byte[] data) {
        // Empty data is rejected as well as null, so a zero-length write reports false.
        if (raf == null || data == null || data.length == 0) {
            return false;
        }
        // offset is used only for WRITE_POS_SPECIFIED. Any failure, including a failed seek, is
        // swallowed and gives false. raf is not closed here; the caller keeps ownership.
        try {
            switch (posType) {
                case WRITE_POS_BEGIN : {
                    raf.seek(0);
                    break;
                }
                case WRITE_POS_CURRENT_POS : {
                    break;
                }
                case WRITE_POS_SPECIFIED : {
                    raf.seek(offset);
                    break;
                }
                case WRITE_POS_END : {
                    raf.seek(raf.length());
                    break;
                }
                default :
                    break;
            }
            raf.write(data);
            return true;
        } catch (Throwable t) {
        }
        return false;
    }

    public static boolean writeBytes(String path, byte posType, int offset, byte[] data) {
        // openFile with isAppend false leaves the pointer at 0, so WRITE_POS_CURRENT_POS writes at
        // the start here. The file is closed after the write whatever the outcome.
        RandomAccessFile file = openFile(path, false);
        if (file == null) {
            return false;
        }
        boolean ret = writeBytes(file, posType, offset, data);
        IOUtils.safeClose(file);
        return ret;
    }

    public static boolean writeBytes(String directory, String filePrefix, byte[] data, int s, int len) {
        return writeBytes(directory, filePrefix, null, data, s, len, false);
    }

    /**
     * Always truncates the file, then writes the optional header followed by data[s, s + len).
     * Exceptions are logged and turned into false, and the stream is closed in finally either way.
     */
    public static boolean writeBytes(File file, byte[] header, byte[] data, int s, int len, boolean isSync) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (header != null) {
                fos.write(header);
            }
            fos.write(data, s, len);
            fos.flush();
            if (isSync) {
                FileDescriptor fd = fos.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
            return true;
        } catch (Exception e) {
            MLog.error(TAG, "Some errors", e, new Object[]{});
        } finally {
            IOUtils.safeClose(fos);
        }
        return false;

    }

    public static boolean writeBytes(File file, byte[] data, int s, int len) {
        return writeBytes(file, null, data, s, len, false);
    }

    /**
     * Non-forced, so an existing file at the path is deleted and recreated empty.
     */
    public static File createNewFile(String filePath) {
        return createNewFile(filePath, false);
    }

    /**
     * Mode "rw" creates the file when it is missing. With isAppend, the pointer moves to the end
     * of non-empty files. On failure the error is logged and null is returned, so callers must
     * check for null.
     */
    public static RandomAccessFile openFile(String path, boolean isAppend) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "rw");
            if (isAppend) {
                long len = raf.length();
                if (len > 0) {
                    raf.seek(len);
                }
            }
        } catch (Throwable throwable) {
            MLog.processSilentException(throwable);
        }
        return raf;
    }

    public static boolean rename(File file, String newFilePath) {
        // Returns File.renameTo's result; whether an existing target is replaced depends on the
        // platform.
        return file.renameTo(new File(newFilePath));
    }

    public static boolean delete(String path) {
        return delete(new File(path));
    }

    /**
     * With isForce false, an existing file is deleted and recreated empty; with true, an existing
     * file and its contents are kept. Creation errors are only logged, and the File object is
     * returned regardless, so the return value does not show whether the file exists.
     */
    public static File createNewFile(String filePath, boolean isForce) {
        File file = new File(filePath);
        if (!isForce && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                File parentDir = file.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                MLog.processSilentException(e);
            }
        }
        return file;
    }

    public static byte[] readBytes(String filePath) {
        // An empty path, as judged by StringUtils.isEmpty, yields null without touching the file
        // system.
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }

        return readBytes(new File(filePath));
    }

    /**
     * Gives null for a missing file or any read error; otherwise returns what
     * IOUtils.readFullBytes reads from the stream.
     */
    public static byte[] readBytes(File file) {
        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                return IOUtils.readFullBytes(fis);
            }

        } catch (Exception e) {
            MLog.error(TAG, "Some errors", e, new Object[]{});
        } finally {
            IOUtils.safeClose(fis);
        }
        return null;
    }

    /**
     * Capacity in bytes is block size × block count, multiplied as long values. For example,
     * 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes, which is past the int range.
     * Returns 0 when external storage is not mounted.
     */
    public static final long getSDCardTotalSize() {
        if (isSDCardExist()) {
            File pathFile = Environment.getExternalStorageDirectory();
            if (pathFile != null && pathFile.exists()) {
                StatFs statfs = new StatFs(pathFile.getPath());
                long blockSize = statfs.getBlockSize();
                long totalBlock = statfs.getBlockCount();
                return blockSize * totalBlock;
            }
        }
        return 0;
    }

    /**
     * A missing path and a StatFs failure both return 0; the failure is logged.
     */
    public static final long getSDCardTotalSize(String path) {
        if (isPathExist(path)) {
            try {
                StatFs statfs = new StatFs(path);
                long blockSize = statfs.getBlockSize();
                long totalBlock = statfs.getBlockCount();
                return blockSize * totalBlock;
            } catch (Exception e) {
                MLog.processSilentException(e);
            }
        }
        return 0;
    }

    /**
     * Uses getAvailableBlocks, the blocks usable by applications, so the result can be less than
     * the volume's total free space.
     */
    public static final long getSDCardAvailableSize() {
        if (isSDCardExist()) {
            File pathFile = Environment.getExternalStorageDirectory();
            if (pathFile != null && pathFile.exists()) {
                StatFs statfs = new StatFs(pathFile.getPath());
                long blockSize = statfs.getBlockSize();
                long availableBlocks = statfs.getAvailableBlocks();
                return blockSize * availableBlocks;
            }
        }
        return 0;
    }

    /**
     * Returns -1 rather than 0 for a missing path, which keeps it apart from a full volume. StatFs
     * errors are not caught here.
     */
    public static final long getSDCardAvailableSize(String path) {
        if (isPathExist(path)) {
            StatFs statfs = new StatFs(path);
            long blockSize = statfs.getBlockSize();
            long availableBlocks = statfs.getAvailableBlocks();
            return blockSize * PRICISION * availableBlocks;
        }

        return -1;
    }

    /**
     * Measures the system partition reported by Environment.getRootDirectory().
     */
    public static final long getSystemTotalSize() {

        File path = Environment.getRootDirectory();
        if (path != null && path.exists()) {
            StatFs statfs = new StatFs(path.getPath());
            long blockSize = statfs.getBlockSize();
            long totalBlock = statfs.getBlockCount();
            return blockSize * totalBlock;
        }
        return 0;
    }

    public static final long getSystemAvailable() {
        File path = Environment.getRootDirectory();
        if (path != null && path.exists()) {
            StatFs statfs = new StatFs(path.getPath());
            long blockSize = statfs.getBlockSize();
            long availableBlocks = statfs.getAvailableBlocks();
            return blockSize * availableBlocks;
        }
        return 0;
    }

    /**
     * Inputs up to 1 byte give "0KB". The value is divided by 1024 until it falls below 1024,
     * choosing KB, MB, GB or TB; 1024 TB and above also gives "0KB". For example, 1536 gives k =
     * 1.5, so "1.5KB" goes to converTextUnit.
     */
    public static final String formatSize(float size) {
        if ((size - 1f) <= 0f) {
            return "0KB";
        }
        double k = ((double) size) / 1024f;
        if (k < 1024) {
            return converTextUnit(String.valueOf(k) + "KB");
        }
        double mb = k / 1024f;
        if (mb < 1024) {
            return converSizeFormatText(String.valueOf(mb) + "MB");
        }

        double gb = mb / 1024f;
        if (gb < 1024) {
            return converSizeFormatText(String.valueOf(gb) + "GB");
        }

        double tb = gb / 1024f;
        if (tb < 1024) {
            return converSizeFormatText(String.valueOf(tb) + "TB");
        }
        return "0KB";
    }

    /**
     * Drops the fractional part: the text before '.' and the last two characters (the unit) are
     * passed to StringUtils.merge. For example, "1.5KB" gives the parts "1" and "KB".
     */
    private static final String converTextUnit(String s) {
        String returnValue = s;
        int index = s.indexOf(".");
        if (index != -1) {
            returnValue = StringUtils.merge(s.substring(0, index), s.substring(s.length() - 2));
        }
        return returnValue;
    }

    /**
     * Cuts the text to two decimals only when more than four positions separate '.' from 'B'. For
     * example, "1.2345MB" has '.' at 1 and 'B' at 7, a gap of 6, so "1.23" and "MB" are merged.
     * "1.23MB" has a gap of 4 and stays unchanged.
     */
    private static final String converSizeFormatText(String s) {
        String returnValue = s;
        int index = s.indexOf(".");
        int indexb = s.indexOf('B');
        if (index != -1) {

            if (indexb - index > 4) {
                returnValue = StringUtils.merge(s.substring(0, index + 3), s.substring(s.length() - 2));
            }
        }
        return returnValue;
    }

    /**
     * Any exception from Environment is reported as not mounted.
     */
    public static boolean isSDCardExist() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPathExist(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns the text after the last '/' or '\', whichever comes later. For example, "a/b\c.txt"
     * gives "c.txt". A path with no separator gives null rather than the path itself, and a
     * trailing separator gives "".
     */
    public static String getFileName(String path) {
        int lastSlashIndex = getLastSlashIndex(path);
        if ((lastSlashIndex >= 0) && (lastSlashIndex < path.length())) {
            return path.substring(lastSlashIndex + 1);
        }
        return null;
    }

    /**
     * Keeps the trailing separator: "a/b/c.txt" gives "a/b/".
     */
    public static String getDirectoryPath(String path) {
        int lastSlashIndex = getLastSlashIndex(path);
        if ((lastSlashIndex >= 0) && (lastSlashIndex < path.length())) {
            return path.substring(0, lastSlashIndex + 1);
        }
        return null;
    }

    public static int getLastSlashIndex(String path) {
        if (StringUtils.isEmpty(path)) {
            return -1;
        }
        // Both separator styles are considered, so mixed Windows and Unix paths split at the
        // rightmost one.
        return Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\"));
    }

    /**
     * 计算文件的 MD5 值
     * 
     * @return 返回 md5 值，如果不能计算（如超时）返回“”
     */
    public static String getFileMD5String(File f, long timeout) throws IOException {
        // The start time is taken before the digest is set up, so setup time counts against the
        // timeout.
        long startTime = System.currentTimeMillis();

        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            MLog.processSilentException(e);
            return "";
        }

        BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));

        // The file is digested in 16 KiB chunks. The timeout is checked before each chunk is
        // added, and a timeout of 0 or less disables it. A timeout resets the digest and returns
        // "". Errors opening or reading the file propagate as IOException.
        byte[] buffer = new byte[16384];
        int len;

        while ((len = in.read(buffer)) > 0) {
            long curTime = System.currentTimeMillis();
            if (timeout > 0 && (curTime - startTime) > timeout) {
                in.close();
                digest.reset();
                return "";
            }
            digest.update(buffer, 0, len);
        }
        in.close();

        return DigestUtils.bufferToHex(digest.digest());
    }

    public static boolean checkFileMd5(File file, String md5, long timeout) {
        // Returns false for a null, missing or non-regular file, for an empty expected value, and
        // for a timeout, which shows up as an empty computed hash.
        if (file == null || !file.exists() || !file.isFile() || StringUtils.isEmpty(md5)) {
            return false;
        }
        String unzipFileMd5 = "";
        try {
            unzipFileMd5 = FileUtils.getFileMD5String(file, timeout);
            if (StringUtils.isEmpty(unzipFileMd5)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The comparison trims and lowercases both sides, so hex case and surrounding spaces in
        // the expected value do not matter.
        if (md5.trim().toLowerCase(Locale.ENGLISH).equals(unzipFileMd5.trim().toLowerCase(Locale.ENGLISH))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文件大小描述
     * 
     * @param size
     * @return
     */
    public static String getFileSizeDesp(double size) {
        String strSize;
        // Sizes up to 100 MiB (104,857,600 bytes) are shown in K with at most one decimal, and
        // larger sizes in M with at most two. For example, 1536 gives "1.5K", 2048 gives "2K"
        // because "#" drops a trailing zero, and 209,715,200 gives "200M".
        if (size <= 1024 * 1024 * 100) {
            DecimalFormat df = new DecimalFormat("#.#");
            strSize = df.format(size / 1024) + "K";
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            strSize = df.format(size / (1024 * 1024)) + "M";
        }

        return strSize;
    }

    /**
     * 显示文件大小
     * 
     * @param size
     * @return
     */
    public static String getFileSizeDesp(long size) {
        return getFileSizeDesp(1.0 * size);
    }

    public static String getFileSizeDesp(long size, String defaultValue) {
        // Any exception, or an empty result, falls back to defaultValue.
        try {
            String text = getFileSizeDesp(size);
            if (StringUtils.isEmpty(text)) {
                return defaultValue;
            }
            return text;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 创建目录
     * 
     * @param path
     * @return
     */
    public static byte makeDirs(String path) {
        if (StringUtils.isEmpty(path)) {
            return NULL_FILE;
        }
        File file = new File(path);
        // Any existing entry, file or directory, gives ALREADY_FILE; a failed mkdirs gives
        // UNKONW_ERROR.
        if (file.exists()) {
            return ALREADY_FILE;
        } else {
            if (file.mkdirs()) {
                return SUCCESS;
            }
        }
        return UNKONW_ERROR;
    }

    /**
     * 删除文件夹或文件，可以包含文件夹下的内容
     * 
     * @param file
     * @return
     */
    public static byte deleteFile(File file) {
        // deleteResult starts at SUCCESS and becomes NOT_ALL as soon as a child's result or the
        // final delete differs from it. Once it is NOT_ALL, a later SUCCESS also differs, so it
        // stays NOT_ALL. The only results are therefore SUCCESS, NOT_ALL, or FAILED for a null or
        // missing file. A single plain file that cannot be deleted yields NOT_ALL.
        if (file != null && file.exists()) {
            int deleteResult = SUCCESS;
            int folderResult = SUCCESS;
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        folderResult = deleteFile(f);
                        if (deleteResult != folderResult) {
                            deleteResult = NOT_ALL;
                        }
                    }
                }
            }
            if (file.delete()) {
                folderResult = SUCCESS;
            } else {
                folderResult = FAILED;
            }
            if (deleteResult != folderResult) {
                deleteResult = NOT_ALL;
            }

            return (byte) deleteResult;
        } else {
            return FAILED;
        }
    }

    /**
     * 复制文件
     * 
     * @param src
     * @param dest
     * @throws IOException
     */
    public static void copyFile(File src, File dest) throws IOException {
        // An existing target is deleted and recreated empty before copying.
        if (dest.exists()) {
            dest.delete();
        }
        dest.createNewFile();
        FileInputStream fis = new FileInputStream(src);

        // The buffer size follows available(): 0 becomes 4096, 1 MiB or more is capped at 1 MiB,
        // and anything else is used as it is. For example, 10,000 available bytes give a
        // 10,000-byte buffer.
        int buf_size = fis.available();
        if (buf_size == 0) {
            buf_size = MIN_BUFF_SIZE;
        } else if (buf_size >= MAX_BUFF_SIZE) {
            buf_size = MAX_BUFF_SIZE;
        }

        FileOutputStream fos = new FileOutputStream(dest);

        byte[] buf = new byte[buf_size];
        int len = 0;
        while ((len = fis.read(buf)) != -1) {
            fos.write(buf, 0, len);
        }
        fis.close();
        fos.flush();
        fos.close();

    }

    /**
     * 复制文件， 如果目标中已存在， 将会以增序方式进行重新命名
     * 
     * @param src
     * @param temp
     */
    public static byte copyFile(File src, String temp) {
        // Returns NULL_FILE for a null or missing source.
        if (src != null && src.exists()) {
            String outName = temp + "/" + src.getName();
            File dest = new File(outName);
            if (dest.exists()) {
                String fileName = src.getName();
                String prefixName, suffixName;

                // Collisions put "(i)" before the extension, with i counting up from 1 until a
                // free name is found, so "a.txt" becomes "a(1).txt", then "a(2).txt". A name
                // without '.' is treated as all suffix with an empty prefix, so "README" becomes
                // "(1)README".
                if (-1 != fileName.lastIndexOf('.')) {
                    suffixName = fileName.substring(fileName.lastIndexOf('.'));
                    prefixName = fileName.substring(0, fileName.lastIndexOf('.'));
                } else {
                    suffixName = fileName;
                    prefixName = "";
                }
                int i = 1;
                StringBuffer outNameBuf = new StringBuffer();
                while (dest.exists()) {
                    outNameBuf.delete(0, outNameBuf.length());
                    outNameBuf.append(temp);
                    outNameBuf.append("/");
                    outNameBuf.append(prefixName);
                    outNameBuf.append("(" + i + ")");
                    outNameBuf.append(suffixName);

                    outName = outNameBuf.toString();
                    dest = new File(outName);
                    i++;
                }
            }
            // A directory is recreated with mkdir, so temp must already exist, and each child is
            // then copied into it recursively. The children's result codes are not checked.
            if (src.isDirectory()) {
                boolean mkdirsResult = dest.mkdir();
                if (!mkdirsResult) {
                    return MKDIR_ERROR;
                }
                if (null != src.listFiles()) {
                    File files[] = src.listFiles();
                    for (File file : files) {
                        copyFile(file, dest.getPath());
                    }
                }
            } else {
                // Any exception while copying a plain file is logged and reported as NO_SPACE,
                // whatever its cause.
                try {
                    copyOneFile(src, dest);
                } catch (Exception exp) {
                    MLog.processSilentException(exp);
                    return NO_SPACE;
                }
            }
            return SUCCESS;

        } else {
            return NULL_FILE;
        }
    }

    /**
     * Uses append mode, so bytes are added after any existing content of dest.
     */
    public static void copyOneFile(File src, File dest) throws IOException {
        copyOneFile(src, dest, true);
    }

    /**
     * Copies through buffered streams with an 8 KiB array. The finally block flushes the output
     * before closing, so buffered bytes reach dest even when a read fails.
     */
    public static void copyOneFile(File src, File dest, boolean append) throws IOException {
        FileInputStream fins = new FileInputStream(src);
        BufferedInputStream bins = new BufferedInputStream(fins);
        FileOutputStream fots = new FileOutputStream(dest, append);
        BufferedOutputStream bots = new BufferedOutputStream(fots);
        byte[] bt = new byte[1024 * 8];
        try {
            int len;
            while ((len = bins.read(bt)) != -1) {
                bots.write(bt, 0, len);
            }
        } finally {
            bots.flush();
            bins.close();
            fins.close();
            bots.close();
            fots.close();
        }
    }

    /**
     * 判断文件名是否合法 包含以下非法文件名字符是非法的：/ \ ? * : < > | "
     * <p>
     * 文件名开头或结尾包含空格或"-"字符不是非法格式。
     * </p>
     * 
     * @param filename 文件名
     * @return 合法返回true,否则false;
     */
    public static boolean isFileNameCorrect(String filename) {
        // The name is trimmed first, so leading or trailing spaces are accepted but a name of only
        // spaces is rejected. Any character from ILLEGAL_FILE_NAME_CHARS rejects the name, and so
        // does a surrogate character, as detected by StringUtils.containsSurrogateChar. For
        // example, "a:b" gives false and " report.txt " gives true.
        if (filename == null) {
            return false;
        }
        filename = filename.trim();
        if (filename.length() == 0) {
            return false;
        }
        for (String str : ILLEGAL_FILE_NAME_CHARS) {
            if (filename.indexOf(str) >= 0) {
                return false;
            }
        }
        return !StringUtils.containsSurrogateChar(filename);
    }
}
