package com.yy.base.okhttp.callback;

/**
 * Same as {@link FileCallBack}, under the name some callers use.
 */
public abstract class FileCallback extends FileCallBack {
    public FileCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }
}
