package com.yy.live.module.gift.config;

/**
 * Codes below 10 mean the download succeeded; codes from 10 up are failures.
 */
public interface OnParseGiftConfigListener {

    // 礼物xml下载文件，并更新信息成功
    int SUCCEED = 0;

    // 礼物xml下载文件，但没有更新信息成功
    int SUCCEED_WITH_NO_CHANGE = 1;

    // 礼物xml，文件解析失败
    int PARSE_FAILED = 10;

    // 礼物xml，文件下载失败
    int DOWNLOAD_FILE_FAILED = 11;

    // 礼物xml，文件下载失败, url为空
    int DOWNLOAD_FILE_FAILED_URL_EMPTY = 12;

    /**
     * 礼物初始化结果
     *
     * @param result
     */
    void onParseResult(int result);
}
