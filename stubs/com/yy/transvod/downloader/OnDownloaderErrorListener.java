// Stand-in for the transvod SDK's downloader listener com.yy.transvod.downloader.OnDownloaderErrorListener (called members only).
package com.yy.transvod.downloader;

/** A download failed: what 1 bad url, 2 no cache directory, 3 HTTP status (extra), 4 I/O error. */
public interface OnDownloaderErrorListener {
    void onDownloaderError(MediaDownloader downloader, String url, int what, int extra);
}
