/*
 * Declares the two upload kinds, LOG and FIFE, as an enum.
 */
package com.yy.feedback.uploadUtil;

public interface IUploadInfo {
    enum UploadType {
        LOG,
        FIFE
    }
}
