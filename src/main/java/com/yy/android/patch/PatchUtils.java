/*
 * patch reads the whole patch into memory and checks its header before reading the old file, then
 * opens the three compressed blocks as streams. It walks the control triples, building the new
 * file in one in-memory array of the size the header gives. It writes that array to newFile only
 * after the last triple, so a patch that fails partway leaves newFile untouched.
 */
package com.yy.android.patch;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

/**
 * Builds a new file from an old one and a binary patch (bsdiff "BSDIFF40": a header, then the
 * bzip2-compressed control, diff and extra blocks). bzip2 is read with the commons-compress
 * decoder when the app has it; without it the patch is refused (IOException), and the caller
 * downloads the whole file instead.
 */
public class PatchUtils {
    private static final String BZIP2_DECODER =
            "org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream";

    /**
     * Writes newFile from oldFile and patchFile. offset is where the old data starts in oldFile.
     */
    public static void patch(File oldFile, File newFile, File patchFile, int offset) throws IOException {
        byte[] patch = readAll(patchFile);
        // At least the 32 header bytes must be present: the magic at 0, then three offtin numbers
        // at 8, 16 and 24.
        if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a bsdiff patch: " + patchFile);
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        // The control and diff blocks must fit inside the patch; whatever follows them is the
        // extra block.
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt bsdiff patch: " + patchFile);
        }
        byte[] oldAll = readAll(oldFile);
        // Only the bytes from offset onward count as old data; an offset equal to the file length
        // gives empty old data.
        int oldSize = oldAll.length - offset;
        if (oldSize < 0) {
            throw new IOException("offset beyond old file");
        }
        DataInputStream ctrl = new DataInputStream(bzip2(patch, 32, (int) ctrlLen));
        InputStream diff = bzip2(patch, (int) (32 + ctrlLen), (int) diffLen);
        InputStream extra = bzip2(patch, (int) (32 + ctrlLen + diffLen), (int) (patch.length - 32 - ctrlLen - diffLen));
        byte[] out = new byte[(int) newSize];
        int newPos = 0;
        int oldPos = 0;
        byte[] buf = new byte[8];
        // Each control triple is (diff length, extra length, old seek). For example (3, 2, 1) from
        // newPos 0 and oldPos 0 adds three diff bytes to old bytes 0 to 2, copies two extra bytes
        // into out[3] and out[4], and leaves newPos 5 and oldPos 4.
        while (newPos < newSize) {
            long[] c = new long[3];
            for (int i = 0; i < 3; i++) {
                ctrl.readFully(buf);
                c[i] = offtin(buf, 0);
            }
            if (newPos + c[0] > newSize) throw new IOException("corrupt bsdiff patch");
            readFully(diff, out, newPos, (int) c[0]);
            for (int i = 0; i < c[0]; i++) {
                // Old positions outside the old data add nothing, so those output bytes are the
                // diff bytes alone; the byte addition wraps modulo 256.
                if (oldPos + i >= 0 && oldPos + i < oldSize) {
                    out[newPos + i] += oldAll[offset + oldPos + i];
                }
            }
            newPos += c[0];
            oldPos += c[0];
            if (newPos + c[1] > newSize) throw new IOException("corrupt bsdiff patch");
            readFully(extra, out, newPos, (int) c[1]);
            newPos += c[1];
            // The seek may be negative, moving oldPos back.
            oldPos += c[2];
        }
        try (OutputStream os = new FileOutputStream(newFile)) {
            os.write(out);
        }
    }

    private static InputStream bzip2(byte[] data, int off, int len) throws IOException {
        try {
            // The decoder is looked up by name at run time, so there is no compile-time dependency
            // on it.
            Class<?> cls = Class.forName(BZIP2_DECODER);
            Constructor<?> ctor = cls.getConstructor(InputStream.class);
            return (InputStream) ctor.newInstance(new ByteArrayInputStream(data, off, len));
        } catch (ClassNotFoundException e) {
            throw new IOException("no bzip2 decoder in the app");
        } catch (ReflectiveOperationException e) {
            throw new IOException("bzip2 decoder failed", e);
        }
    }

    /** bsdiff's signed 64-bit little-endian number (sign in the top bit). */
    private static long offtin(byte[] b, int off) {
        // Example: bytes 05 00 00 00 00 00 00 80 give 5 with the sign bit set, so -5.
        long y = b[off + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = y * 256 + (b[off + i] & 0xFF);
        }
        return (b[off + 7] & 0x80) != 0 ? -y : y;
    }

    private static void readFully(InputStream in, byte[] out, int off, int len) throws IOException {
        int n = 0;
        while (n < len) {
            int r = in.read(out, off + n, len - n);
            if (r < 0) throw new IOException("patch ended early");
            n += r;
        }
    }

    private static byte[] readAll(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            // The array is sized from the file's length, so a file that reads shorter than that
            // fails with an IOException.
            byte[] data = new byte[(int) f.length()];
            readFully(in, data, 0, data.length);
            return data;
        }
    }
}
