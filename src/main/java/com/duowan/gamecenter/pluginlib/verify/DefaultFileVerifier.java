/*
 * Decides whether a copied plugin file matches its source: cheap checks come first, and only files
 * of equal length are read in full and compared by their Md5Utils hashes.
 */
package com.duowan.gamecenter.pluginlib.verify;

import com.duowan.gamecenter.pluginlib.utils.Md5Utils;
import com.duowan.gamecenter.pluginlib.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Two files are the same when they have the same length and the same MD5 of their contents.
 */
public class DefaultFileVerifier implements FileVerifier {

    @Override
    public boolean verify(File srcFile, File targetFile) {
        // A missing file or a directory never counts as matching, so the copy is not skipped.
        if (srcFile == null || targetFile == null || !srcFile.isFile() || !targetFile.isFile()) {
            return false;
        }
        if (srcFile.length() != targetFile.length()) {
            return false;
        }
        String srcMd5 = md5(srcFile);
        // If either read fails, its hash is null and the files do not match.
        return srcMd5 != null && srcMd5.equals(md5(targetFile));
    }

    private static String md5(File file) {
        // The whole file is held in memory at once, sized by its length.
        byte[] body = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so it loops; for a 10-byte file, a first
            // read of 6 moves off to 6 and the next read fills the last 4.
            while (off < body.length && (n = in.read(body, off, body.length - off)) > 0) {
                off += n;
            }
            return Md5Utils.md5(body);
        } catch (IOException e) {
            Logger.error("verify read fail " + file + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
