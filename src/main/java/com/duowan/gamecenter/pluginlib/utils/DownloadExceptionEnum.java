/*
 * Enumerates download failures, each pairing a numeric code from 1 to 7 with a Chinese message,
 * and maps a code back to its constant.
 */
package com.duowan.gamecenter.pluginlib.utils;

/**
 * 下载错误枚举
 *
 */
public enum DownloadExceptionEnum {

    exception_no_sdcard(1, "无sdcard"),
    exception_no_space(2, "sdcard空间不足"),
    exception_default(3, "下载失败异常"),
    exception_socket_outtime(4, "Socket连接超时"),
    Exception_filenotfound(5, "sdcard写入失败"),
    Exception_no_network_connection(6, "无网络连接"),
    exception_no_antijack(7, "下载链接被劫持");

    private DownloadExceptionEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private final int code;
    private final String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Linear scan over values(), so find(4) gives exception_socket_outtime, while an unmatched
     * code such as 0 or 8 yields null that callers must check.
     */
    public static DownloadExceptionEnum find(int code) {
        for (DownloadExceptionEnum exception : values()) {
            if (exception.getCode() == code) {
                return exception;
            }
        }
        return null;
    }
}
