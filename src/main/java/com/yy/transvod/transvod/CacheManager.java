/*
 * Manages an on-disk cache for media URLs. Each remote URL maps to a file in the configured cache
 * directory, named by the URL's MD5 string. A SharedPreferences map keyed by the same name records
 * whether that file holds a complete copy. Player requests (create, write, open, close, read) are
 * posted as messages to a dedicated HandlerThread, whose handler passes every message to
 * CacheRandomAccess. Requests made before initCacheThread or after quitCacheThread are dropped.
 * Static helpers look up, measure and purge the cache, and two cleanups, one by total bytes and
 * one by file count, evict the oldest files first.
 */
package com.yy.transvod.transvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.yy.transvod.api.IVodPlayer;
import com.yy.transvod.api.VodConfig;
import com.yy.transvod.utils.FileCheckUtil;
import com.yy.transvod.utils.LightService;
import com.yy.transvod.utils.TLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CacheManager {

    private static final String TAG = "CacheManager";
    public static final boolean TRANSVOD_CACHE_OPTIMIZE = false;


    // 缓存删除策略常量
    private static final long MAX_CACHE_LENGTH = 200*1024*1024;

    //缓存文件名的最大长度
    private static final int MAX_CACHE_FILENAME_LENGTH = 32;

    //清理缓存文件的模式
    //清理所有的缓存文件
    public static final int DELETE_ALL_MODE = 0;
    //只对当前list的文件进行清理
    public static final int DELETE_CURRENT_MODE = 1;
    //根据策略来对文件进行清理
    public static final int DELETE_STRATEGY_MODE = 2;


    // 缓存使用模式
    //仅读取缓存模式
    public static final int CACHE_READ_MODE = 1;
    //缓存写模式（默认）
    public static final int CACHE_WRITE_MODE = 2;

    // 缓存文件的类型
    //没有缓存文件
    public static final int FILE_CACHE_NO = 0;
    //部分文件被缓存
    public static final int FILE_CACHE_PORTION = 1;
    //全部文件已缓存
    public static final int FILE_CACHE_COMPLETE = 2;

    // 缓存线程的消息定义
    public static final int MSG_WRITE_CACHE_CREATE = 1;
    public static final int MSG_WRITE_CACHE_BUFFER = 2;
    public static final int MSG_CACHE_OPEN_RESOURCE = 10;
    public static final int MSG_CACHE_CLOSE_RESOURCE = 11;
    public static final int MSG_READ_DATA = 12;
    public static final int MSG_READ_DATA_RETRY = 13;

    // 点播三类状态
    /** 未初始化 */
    public static final int DP_STATUS_NONE = 0;
    /** 已经收到媒体大小 */
    public static final int DP_STATUS_GOT_DATA_SIZE = 1;
    /** readData已经读完 */
    public static final int DP_STATUS_DATA_READ_FINISH = 2;

    /** 未找到资源 */
    public static final int DP_STATUS_NOT_FOUND = 3;
    /** 网络错误 */
    public static final int DP_STATUS_HTTP_ERROR = 4;
    /** IO异常 */
    public static final int DP_STATUS_IO_ERROR = 5;

    private Context mAppContext = null;

    //播放的url
    private String mMediaUrl = null;

    //缓存文件路径
    private String mCacheFilePath = null;

    /**
     * Worker thread and its handler. Both are null until initCacheThread runs and again after
     * quitCacheThread. Every request method checks the handler for null under this object's lock
     * before posting.
     */
    private HandlerThread mCacheThread = null;
    private Handler mCacheHandler = null;
    /**
     * Receives every cache-thread message. It also holds the media size and cache type that are
     * set from here.
     */
    private CacheRandomAccess mCacheRandomAccess = null;
    private long mNativeHandle = 0;
    private int mPlayerUID = 0;
    /**
     * True when the media URL is a local path. Such a file is played in place and is never deleted
     * by DELETE_CURRENT_MODE.
     */
    private boolean mLocalFile = false;

    public CacheManager(Context context, int uid){
        mAppContext = context;
        mPlayerUID = uid;
        if (mCacheRandomAccess == null){
            mCacheRandomAccess = new CacheRandomAccess(this, mPlayerUID, mAppContext);
        }
    }

    //设置mediaurl
    public void setMediaUrl(String url){
        mMediaUrl = url;

        // Any URL starting with "http" (which also covers "https") is treated as remote and cached
        // under the cache directory by its MD5 name. Anything else is used directly as the file
        // path.
        if (mMediaUrl.startsWith("http") || mMediaUrl.startsWith("https")){
            String fileName = getCacheFileName(mMediaUrl);
            String cacheDir = VodConfig.getInstance().getCacheDir();
            mCacheFilePath = cacheDir + fileName;
            mLocalFile = false;
        }else {
            mCacheFilePath = mMediaUrl;
            mLocalFile = true;
        }
        // isValidCache only ever returns FILE_CACHE_NO or FILE_CACHE_COMPLETE, never
        // FILE_CACHE_PORTION.
        int cacheFlag = isValidCache(mMediaUrl);
        mCacheRandomAccess.setCacheType(cacheFlag);//传送媒体是否有本地缓存
        mCacheRandomAccess.setMediaUrl(url);
    }

    public void setVodPlayerCallback(WeakReference<IVodPlayer.Callback> callback){
        mCacheRandomAccess.setVodPlayerCallback(callback);
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public String getCacheFilePath() {
        return mCacheFilePath;
    }

    public Handler getCacheHandler() {
        return mCacheHandler;
    }

    /**
     * A cache file counts only if it exists, is readable and is non-empty. A null or empty path is
     * rejected without touching the file system.
     */
    private static boolean checkAvailableCache(String path){
        final boolean ret;
        if (path == null || path.length() == 0){
            ret = false;
        }else {
            File file = new File(path);
            long length = file.length();
            boolean exists = file.exists();
            boolean canRead = file.canRead();
            ret = (exists && canRead && length > 0);
            TLog.info(TAG, String.format("path:%s, exists:%s, canRead:%s, length:%d", path, exists?"true":"false", canRead?"true":"false", length));
        }
        return ret;
    }

    public static String getCacheFileName(String url){
        return FileCheckUtil.getMD5String(url);
    }

    /**
     * A remote URL counts as complete only with both a usable file and a true preference flag. A
     * file without a flag counts as no cache. A flag without a usable file is removed, so the map
     * stays in step with the disk. Local paths are checked as files only.
     */
    public int isValidCache(String url){
        final int ret;
        if (url.startsWith("http") || url.startsWith("https")){
            String fileName = getCacheFileName(url);
            String sharedPreference = VodConfig.getInstance().getCacheMap();
            SharedPreferences sp = mAppContext.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
            boolean contains = sp.getBoolean(fileName, false);
            String cacheFilePath = getCacheFilePathByURL(url);
            boolean valid = checkAvailableCache(cacheFilePath);
            if (valid){
                if (contains){
                    ret = FILE_CACHE_COMPLETE;
                    TLog.info(this, "File:valid, SharedPreferences:true mPlayerUID:" + mPlayerUID);
                }else {
                    ret = FILE_CACHE_NO;
                }
            }else {
                ret = FILE_CACHE_NO;
                if (contains){
                    sp.edit().remove(fileName).apply();
                    TLog.info(this, "File:invalid, SharedPreferences:true, need to update SharedPreferences mPlayerUID:" + mPlayerUID);
                }else {
                    TLog.info(this, "File:invalid, SharedPreferences:false mPlayerUID:" + mPlayerUID);
                }
            }
        }else {
            boolean valid = checkAvailableCache(url);
            ret = valid ? FILE_CACHE_COMPLETE : FILE_CACHE_NO;
            TLog.info(this, String.format("isValidCache(%s) = %s, mPlayerUID:%d", url, valid?"true":"false", mPlayerUID));
        }
        return ret;
    }

    public static String getCacheFilePathByURL(String url){
        try{
            String fileName = getCacheFileName(url);
            String cacheDir = VodConfig.getInstance().getCacheDir();
            // A null or empty MD5 name yields null rather than the bare directory, and any
            // exception during the lookup also yields null. The directory string is joined with no
            // separator added.
            if(fileName == null || fileName.equals("")){
                TLog.error(null, "video cache path is null,video url:" + url);
                return null;
            }
            StringBuilder path = new StringBuilder(cacheDir);
            path.append(fileName);
            TLog.info(TAG, String.format("url: %s, len:%d\nmd5URL:%s\nresult:%s", url, url.length(), fileName, path));
            return path.toString();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void initCacheThread(){
        if (mCacheThread == null){
            // A second call while the thread exists does nothing.
            mCacheThread = new HandlerThread("cacheThread", Process.THREAD_PRIORITY_URGENT_DISPLAY);
            mCacheThread.start();
            mCacheHandler = new Handler(mCacheThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    mCacheRandomAccess.handleMessage(msg);
                }
            };
            TLog.info(this, "initCacheThread() success mPlayerUID:" + mPlayerUID);
        }
    }

    public void quitCacheThread(){
        TLog.info(this, "enter quitCacheThread mPlayerUID:" + mPlayerUID);
        // The handler is cleared under the same lock the request methods hold, so once this block
        // ends no new message can be posted. Pending messages are dropped before the thread quits.
        synchronized (CacheManager.this){
            if (mCacheHandler != null){
                mCacheHandler.removeCallbacksAndMessages(null);
                mCacheHandler = null;
            }
        }
        if (mCacheThread != null){
            mCacheThread.quit();
            mCacheThread = null;
        }
        mCacheRandomAccess.quit();
        TLog.info(this, "leave quitCacheThread mPlayerUID:" + mPlayerUID);
    }

    public void deleteFilesAndIndex(int type){

        //获取缓存相关信息
        String dirPath = VodConfig.getInstance().getCacheDir();
        String shareName = VodConfig.getInstance().getCacheMap();

        //声明文件数组对象
        File[] files;

        //创建共享参数列表Editor
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor edit;

        switch (type){
            case DELETE_ALL_MODE:
            case DELETE_STRATEGY_MODE:
                //1、先获取路径下的所有文件
                files = new File(dirPath).listFiles();
                if (files == null){
                    break;
                }
                sharedPreferences = mAppContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
                edit = sharedPreferences.edit();
                // files is known to be non-null here, so only the mode decides the branch.
                if (null != files && type == DELETE_ALL_MODE){
                    //完全删除模式
                    for (File file : files) {
                        //对后缀进行检查
                        String name = file.getName();
                        // A name with no dot gives lastIndexOf -1, so the whole name becomes the
                        // suffix; only names ending in .json are kept.
                        String suffix = name.substring(name.lastIndexOf(".") + 1);

                        if (file != null && !file.isDirectory()) {
                            if (!suffix.equals("json")) {
                                file.delete();
                            }
                        }
                    }
                    //清除之前的所有key
                    edit.clear().apply();
                    TLog.info(this, "video cache removeAllFile mPlayerUID:" + mPlayerUID);
                }else {
                    //策略选择模式
                    //1>先判断总容量的大小
                    long size = 0;
                    // Sums regular files only, to compare against the fixed limit of 200 MiB
                    // (209,715,200 bytes).
                    for (int i=0; i<files.length; i++){
                        if (files[i] != null && files[i].isFile()){
                            size += files[i].length();
                        }
                    }
                    // Over the limit, about 40% of the listed entries plus one are taken, oldest
                    // first. For example, 10 entries give (int)(4.0 + 1) = 5. Directories and
                    // .json files count toward that number but are skipped, so fewer files may
                    // actually be deleted.
                    if (size > MAX_CACHE_LENGTH){
                        //超过缓存空间限制
                        //计算要删除的缓存文件数目
                        int num = (int) (files.length * 0.4 + 1);
                        //对文件数组按时间排序遍历
                        Arrays.sort(files, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                // Sorts in ascending order of modification time, so the oldest
                                // files come first.
                                return Long.valueOf(o1.lastModified())
                                        .compareTo(Long.valueOf(o2.lastModified()));
                            }
                        });

                        //执行删除操作
                        for (int i = 0; i < num; i++){
                            //获取后缀
                            String name = files[i].getName();
                            String suffix = name.substring(name.lastIndexOf(".") + 1);
                            //不允许删除缓存索引的json文件
                            if (files[i].isFile() && !suffix.equals("json")){
                                //删除对应的文件，并删除缓存索引
                                files[i].delete();
                                // The preference key is the file name, which matches the MD5 key
                                // that isValidCache reads.
                                edit.remove(files[i].getName());
                            }
                        }
                        edit.apply();
                        TLog.info(this, "video cache removeFile success,remove num is " + num + ", mPlayerUID:" + mPlayerUID);
                    }
                }
                break;
            case DELETE_CURRENT_MODE:
                // Only the cache file of a remote URL is deleted, together with its completeness
                // flag.
                if (!mLocalFile && mCacheFilePath != null){
                    File file = new File(mCacheFilePath);
                    file.delete();

                    sharedPreferences = mAppContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
                    edit = sharedPreferences.edit();
                    edit.remove(file.getName()).apply();
                    TLog.info(this, "video cache deleted:" + mMediaUrl + ", mPlayerUID:" + mPlayerUID);
                }
                break;
            default:break;
        }
    }

    /**
     * 全部删除，不考虑单个播放器实例使用的缓存
     * @param context context
     */
    public static void deleteCache(Context context){
        String dirPath = VodConfig.getInstance().getCacheDir();
        String shareName = VodConfig.getInstance().getCacheMap();

        //声明文件数组对象
        File[] files;
        //1、先获取路径下的所有文件
        files = new File(dirPath).listFiles();
        if (files == null){
            return;
        }

        for (File file:files){
            //对后缀进行检查
            String name = file.getName();
            String suffix = name.substring(name.lastIndexOf(".") + 1);

            if (file != null && !file.isDirectory()) {
                if (!suffix.equals("json")) {
                    file.delete();
                }
            }
        }
        SharedPreferences sp = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        // commit() writes the cleared map synchronously, unlike the apply() calls elsewhere.
        sp.edit().clear().commit();
    }

    /**
     * 判断播放点播是否命中缓存，若命中返回缓存地址，否则返回null
     * @return 缓存地址，未命中时为null
     */
    public static String getCacheFileByURL(Context context, final String url){
        String result = null;
        if (url == null || url.length() == 0){
            return result;
        }
        String cacheName = getCacheFileName(url);
        String shareName = VodConfig.getInstance().getCacheMap();
        SharedPreferences sp = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        // A hit needs both the completeness flag and a readable, non-empty file. A flagged but
        // missing file returns null without clearing the flag.
        boolean contains = sp.getBoolean(cacheName, false);
        if (contains){
            String cacheDir = VodConfig.getInstance().getCacheDir();
            StringBuilder cacheUrl = new StringBuilder(cacheDir);
            cacheUrl.append(cacheName);
            if (checkAvailableCache(cacheUrl.toString())){
                result = cacheUrl.toString();
            }
        }
        return result;
    }

    public static long getCacheFolderSize(){
        String dirPath = VodConfig.getInstance().getCacheDir();
        long size = 0;
        //先获取路径下的所有文件,并对目录过滤
        File[] files = new File(dirPath).listFiles();
        // A missing or unlistable directory reports a size of 0; subdirectories are not counted.
        if (files == null){
            return 0;
        }
        for (int i=0; i<files.length; i++){
            if (files[i] != null && files[i].isFile()){
                size += files[i].length();
            }
        }
        return size;
    }

    public long getMaxCacheLength(){
        return MAX_CACHE_LENGTH;
    }

    public long getCacheFileSize(String url){
        long ret = -1L;
        // Returns -1 for any URL other than the current one; otherwise returns the size held by
        // CacheRandomAccess.
        if (url.equals(mMediaUrl)){
            ret = mCacheRandomAccess.mMediaSizeInByte;
        }
        return ret;
    }

    public void createCacheFile(String mediaurl, long size){
        synchronized (CacheManager.this){
            // Requests for a URL other than the current one are ignored. The size is stored before
            // the create message is posted, so it is set before that message is handled. The
            // folder check runs on the LightService pool even when the cache thread is gone.
            if (mediaurl.equals(mMediaUrl)) {
                if (mCacheHandler != null) {
                    mCacheRandomAccess.setMediaSizeInByte(size);
                    mCacheHandler.sendMessage(Message.obtain(null, MSG_WRITE_CACHE_CREATE, mediaurl));
                }
                LightService.getInstance().execute(mRunnableCheckCacheFolder);
            }
        }
    }

    private final Runnable mRunnableCheckCacheFolder = new Runnable() {
        @Override
        public void run() {
            inspectCacheFolder(mAppContext);
        }
    };

    public void writeCacheFile(long position, byte[] data){
        synchronized (CacheManager.this){
            if (mCacheHandler != null){
                // The position and the bytes travel in a Bundle under the keys "pos" and "data".
                Message msg = Message.obtain(null, MSG_WRITE_CACHE_BUFFER);
                Bundle bundle = new Bundle();
                bundle.putLong("pos", position);
                bundle.putByteArray("data", data);
                msg.setData(bundle);
                mCacheHandler.sendMessage(msg);
            }
        }
    }

    public void openCacheFile(String url, int nativeHandle){
        synchronized (CacheManager.this){
            if (mCacheHandler != null) {
                // The native handle travels in arg1 and the URL in obj.
                mCacheHandler.sendMessage(Message.obtain(null, MSG_CACHE_OPEN_RESOURCE, nativeHandle, 0, url));
            }
        }
    }

    public void closeCacheFile(){
        synchronized (CacheManager.this){
            if (mCacheHandler != null){
                mCacheHandler.sendEmptyMessage(MSG_CACHE_CLOSE_RESOURCE);
            }
        }
    }

    public void readCacheFile(long offset, long bufferSize){
        synchronized (CacheManager.this){
            if (mCacheHandler != null){
                // The offset goes in arg1 and the size in arg2, both cast to int.
                mCacheHandler.sendMessage(Message.obtain(null, MSG_READ_DATA, (int)offset, (int)bufferSize));
            }
        }
    }

    public void retryReadCacheFile(long readpos, long bufferSize){
        synchronized (CacheManager.this){
            if (mCacheHandler != null){
                // Only the latest retry stays queued, because any pending retry is removed before
                // the new one is posted.
                mCacheHandler.removeMessages(MSG_READ_DATA_RETRY);
                mCacheHandler.sendMessage(Message.obtain(null, MSG_READ_DATA_RETRY, (int)readpos, (int)bufferSize));
            }
        }
    }

    /**
     * 判断url对应的本地缓存是否存在
     * @param url 媒体地址
     * @return true 存在缓存，false 对应缓存无效
     */
    public boolean checkCacheFileExist(String url){
        // Checks the file only, not the preference flag, so a partly written file also counts as
        // existing.
        String cacheFilePath = getCacheFilePathByURL(url);
        return checkAvailableCache(cacheFilePath);
    }

    /**
     * 检查缓存文件夹，如果超过允许的最大缓存文件数量，就删除过期的缓存保持到允许的最大数量的一半。
     */
    private static void inspectCacheFolder(Context context){
        final String cacheDir = VodConfig.getInstance().getCacheDir();
        final String sharedPreference = VodConfig.getInstance().getCacheMap();
        final int max_count = VodConfig.getInstance().getCacheFilesMaxCount();
        File file = new File(cacheDir);
        if (!file.exists()){
            TLog.error(TAG, "file not exist");
            return;
        }
        File[] files = file.listFiles();
        if (files == null){
            TLog.error(TAG, "list file is empty");
            return;
        }
        // This first check uses the raw listing, which includes directories and .json files, and
        // skips the sort when even that is below the limit. The real count is taken below.
        if (files.length < max_count){
            return;
        }

        List<File> cacheFilesList = new ArrayList<>(files.length);

        for (File cacheFile : files) {
            //对后缀进行检查
            String name = cacheFile.getName();
            String suffix = name.substring(name.lastIndexOf(".") + 1);

            if (cacheFile.isFile() && !suffix.equals("json")) {
                cacheFilesList.add(cacheFile);
            }
        }
        if (cacheFilesList.size() < max_count){
            return;
        }

        //对缓存文件列表按照时间的先后进行排序
        Collections.sort(cacheFilesList, new Comparator<File>() {
            // Orders by ascending modification time, so the oldest files come first.
            @Override
            public int compare(File f1, File f2) {
                long timestamp1 = f1.lastModified();
                long timestamp2 = f2.lastModified();
                return timestamp1 == timestamp2 ? 0
                        : (timestamp1 > timestamp2 ? 1 : -1);
            }
        });

        SharedPreferences sp = context.getSharedPreferences(sharedPreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Deletes the oldest files until half the maximum, rounded down, remain. For example, a
        // maximum of 100 with 120 cache files gives 120 - 50 = 70 deletions.
        int left_count = cacheFilesList.size() - (max_count >> 1);
        for (int i = 0; i< left_count; i++){
            File cacheFile = cacheFilesList.get(i);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String fdt = simpleDateFormat.format(new Date(cacheFile.lastModified()));

            TLog.info(TAG, String.format("remove cache file: %s, %s, %d", cacheFile.getName(), fdt, cacheFile.lastModified()));
            cacheFile.delete();
            // The matching preference key is removed too, with one apply() per deleted file.
            edit.remove(cacheFile.getName()).apply();
        }
    }

}
