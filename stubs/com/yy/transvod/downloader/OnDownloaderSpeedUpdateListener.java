// Stand-in for the transvod SDK's downloader listener com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener (called members only).
package com.yy.transvod.downloader;

/** Download speed in bytes per second. */
public interface OnDownloaderSpeedUpdateListener {
    void onDownloaderSpeedUpdate(MediaDownloader downloader, String url, int speed, int extra);
}
