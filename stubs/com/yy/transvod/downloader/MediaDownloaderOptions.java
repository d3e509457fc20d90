// Stand-in for the transvod SDK's downloader options (com.yy.transvod.downloader.MediaDownloaderOptions).
package com.yy.transvod.downloader;

import android.content.Context;

public class MediaDownloaderOptions {
    public Context mApplicationContext;
    /** Where downloaded media is stored, one file per url (named by the url's MD5). */
    public String mCacheDir;
}
