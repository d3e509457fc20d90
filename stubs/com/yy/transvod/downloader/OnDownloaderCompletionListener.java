// Stand-in for the transvod SDK's downloader listener com.yy.transvod.downloader.OnDownloaderCompletionListener (called members only).
package com.yy.transvod.downloader;

/** A url is downloaded completely into the cache. */
public interface OnDownloaderCompletionListener {
    void onDownloaderCompletion(MediaDownloader downloader, String url);
}
