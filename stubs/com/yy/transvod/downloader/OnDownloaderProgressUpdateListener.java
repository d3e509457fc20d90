// Stand-in for the transvod SDK's downloader listener com.yy.transvod.downloader.OnDownloaderProgressUpdateListener (called members only).
package com.yy.transvod.downloader;

/** Bytes downloaded so far of the total (max is -1 when the size is unknown). */
public interface OnDownloaderProgressUpdateListener {
    void onDownloaderProgressUpdate(MediaDownloader downloader, String url, int progress, int max);
}
