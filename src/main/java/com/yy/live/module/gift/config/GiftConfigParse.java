/*
 * Loads gift configuration XML into a GiftConfigEntry on a worker thread. It loads either the
 * single file cached for a template id and config URL, or every xml file in the config directory
 * for a prefix. Both entry points throw IllegalThreadStateException on the main thread. Both hand
 * a LinkedList of candidate files to GiftXmlParse.parseLocalXml, which takes files from the head
 * of the list. For the directory case the list is sorted newest first, so older files serve as
 * fallbacks.
 */
package com.yy.live.module.gift.config;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.YYFileUtils;
import com.yy.live.module.gift.config.xml.GiftXmlParse;
import com.yy.live.module.gift.info.bean.GiftConfigEntry;
import com.yy.live.module.gift.utils.GiftUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

class GiftConfigParse {
    private static final String TAG = "GiftConfigParse";

    /**
     * Sorts by lastModified in descending order by mapping the sign of the long difference to -1,
     * 0 or 1, rather than casting it to int. For example, times 2000 and 1000 give a diff of 1000
     * and return -1, so the 2000 file comes first.
     */
    private static final Comparator<File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File file1, File file2) {
            // 按修改时间倒序,最新的文件排在前面
            long diff = file1.lastModified() - file2.lastModified();
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            }
            return 1;
        }
    };

    /**
     * Returns without touching entry when the URL is empty or no cached file exists. The list
     * holds only one file, so a file that fails to parse has no fallback here.
     */
    @WorkerThread
    public static void parseGiftConfig(GiftConfigEntry entry, String templetId, String configUrl) {
        MLog.info(TAG,"parseGiftConfig templateId: %s, configUrl: %s",
                templetId,
                configUrl);
        /** ui thread check */
        if (YYTaskExecutor.isMainThread()) {
            throw new IllegalThreadStateException("cannot parse gift config in UI Thread, please call it in a no Ui Thread");
        }
        String netUrl = configUrl;
        if (TextUtils.isEmpty(netUrl)) {
            return;
        }
        // The cache path depends on the template id and on the host form of the URL that
        // GiftUtils.hostUrl produces, not on the raw URL.
        String filePath = GiftUtils.getGiftConfigFilePath(templetId, GiftUtils.hostUrl(netUrl));
        GiftUtils.isGiftConfigFileInvalidWithPath(filePath);
        if (YYFileUtils.isFileExisted(filePath)) {
            LinkedList<File> fileList = new LinkedList<>();
            fileList.add(new File(filePath));
            GiftXmlParse.parseLocalXml(entry, fileList);
        }
    }

    /**
     * Parses all cached xml files under the directory for filterPrefix. It logs and returns
     * without changing entry when the directory is missing or holds no matching files.
     */
    @WorkerThread
    public static void parseLocalGiftConfig(GiftConfigEntry entry, String filterPrefix) {
        /** ui thread check */
        if (YYTaskExecutor.isMainThread()) {
            throw new IllegalThreadStateException("cannot parse gift config in UI Thread, please call it in a no Ui Thread");
        }
        MLog.info(TAG, "parseLocalGiftConfig start!");
        File file = new File(GiftUtils.getConfigFileDir(filterPrefix));
        if (file.exists()) {
            // Keeps only entries whose names end in xml.
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    return name.endsWith("xml");
                }
            });
            // File.listFiles returns null when the path is not a listable directory, so null and
            // empty are handled the same way.
            if (files == null || files.length == 0) {
                MLog.info(TAG, "parseLocalGiftConfig local files is null!");
                return;
            }
            // Newest first, so parseLocalXml tries the most recent file and falls back to older
            // ones only on failure or incomplete data.
            Arrays.sort(files, FILE_COMPARATOR);
            LinkedList<File> fileList = new LinkedList<>(Arrays.asList(files));
            if (!fileList.isEmpty()) {
                GiftXmlParse.parseLocalXml(entry, fileList);
            } else {
                MLog.info("GiftConfigParser", "->parseLocalGiftConfig local have no xmls!");
            }
        } else {
            MLog.info(TAG, "parseLocalGiftConfig dir: %s is not exist", file.getAbsolutePath());
        }
    }
}
