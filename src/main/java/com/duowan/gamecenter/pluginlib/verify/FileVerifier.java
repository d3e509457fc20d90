package com.duowan.gamecenter.pluginlib.verify;

import java.io.File;

/**
 * Tells whether a plugin file already copied into the plugin directory is the same as its source,
 * so that the copy can be skipped.
 */
public interface FileVerifier {
    boolean verify(File srcFile, File targetFile);
}
