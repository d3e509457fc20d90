/*
 * Keeps a disk cache of one media URL in a RandomAccessFile, writing downloaded chunks at their
 * byte offsets and reading cached bytes back to native code in chunks. handleMessage is the single
 * dispatcher for queued work: what 1 creates the cache file, 2 stores a chunk, 10 and 11 open and
 * close the file for playback, 12 reads one chunk and 13 starts a read request. The public calls
 * openResource, closeResource and readData hand their work to CacheManager, and reads then
 * continue chunk by chunk through CacheManager.readCacheFile. The file handle, the merged list of
 * written byte ranges and the size counters are shared between these paths and guarded by
 * synchronizing on this instance. When the written ranges merge into one span from 0 to the media
 * size, the cache is recorded as complete in SharedPreferences and the player callback gets
 * message 5101.
 */
package com.yy.transvod.transvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.yy.transvod.api.IVodPlayer;
import com.yy.transvod.api.VodConfig;
import com.yy.transvod.utils.LightService;
import com.yy.transvod.utils.TLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a single file handle, used both to store downloaded chunks and to serve reads for
 * playback.
 */
public class CacheRandomAccess implements ICacheDataProvider {
    // cached media file information
    private CacheManager mCacheManager = null;
    private String mMediaUrl = null;
    /**
     * Null until createBufferFile or doOpenResource opens it, and null again after close, quit or
     * an oversize drop; every user checks for null first.
     */
    private RandomAccessFile mBufferFile = null;

    // playing data information
    private byte[] mCacheData = new byte[1024 * 16]; // for read data
    /**
     * Progress of the current read request: the next offset to read, the bytes delivered so far
     * and the total to deliver. doReadData keeps asking for more until delivered reaches
     * requested.
     */
    private long mCurrentOffset = 0;
    private long mCurrentReadDataSize = 0;
    private long mRequestedDataSize = 0;
    /**
     * Counts consecutive readData calls made while the file was not ready, and is reset on the
     * first call that finds it ready.
     */
    private int mRetryTimes = 0;
    /**
     * Atomic so that stopRead can set it from any thread without taking the instance lock.
     */
    private AtomicBoolean mCancelReadData = new AtomicBoolean(false); // stop reading the file in progress

    // player information
    private long mNativeHandle = 0;
    private long mNativeCallbackHandle = 0;
    private int mPlayerUID = 0;

    private Context mContext = null;

    /**
     * Total media length. 0 means unknown, which makes readData retry and isFileCacheComplete
     * report false.
     */
    public long mMediaSizeInByte = 0;
    /**
     * Sum of every received chunk length, overlaps included, so it can exceed the media size; it
     * is only logged.
     */
    private long mCacheSizeInByte = 0;
    private boolean mCompleteFlag = false;
    /**
     * Byte ranges already written, as start-inclusive and end-exclusive pairs, kept sorted and
     * merged by isFileCacheComplete.
     */
    private List<BufferZone> mBufferZoneList = new ArrayList<BufferZone>();
    private WeakReference<IVodPlayer.Callback> mVodPlayerCallbackRef = new WeakReference<IVodPlayer.Callback>(null);
    /**
     * 2 marks a fully cached file. hasFileCache returns this value for the bound URL.
     */
    private int mCacheType = 0;
    /**
     * Written only by randomSaveFile, so a range is recorded only after its bytes reached the
     * file.
     */
    private boolean mLastSaveSucceeded = false;

    private static final String TAG = "CacheRandomAccess";

    public CacheRandomAccess(CacheManager cacheManager, int playId, Context context) {
        this.mContext = context;
        mCacheManager = cacheManager;
        mPlayerUID = playId;
    }

    /**
     * Keeps mCompleteFlag in step with the type. A complete flag makes handleMessage ignore
     * incoming chunks and stops quit from deleting the files.
     */
    public void setCacheType(int cacheType) {
        mCacheType = cacheType;
        // type 2: the file is fully cached
        if (mCacheType == 2) {
            mCompleteFlag = true;
        } else {
            mCompleteFlag = false;
        }
    }

    public void setMediaUrl(String mediaUrl) {
        mMediaUrl = mediaUrl;
    }

    public void handleMessage(Message msg) {
        String strUrl = null;
        switch (msg.what) {
            case 1:
                synchronized (this) {
                    strUrl = (String)msg.obj;
                    createBufferFile(strUrl);
                }
                break;

            // Stores a downloaded chunk at its "pos" offset. Once the file is complete, later
            // chunks are dropped without being written.
            case 2:
                if (!mCompleteFlag) {
                    Bundle bundle = msg.getData();
                    long offset = bundle.getLong("pos");
                    byte[] buf = bundle.getByteArray("data");

                    synchronized (this) {
                        // The size is counted before the write is tried, so chunks that fail to
                        // save are still included.
                        mCacheSizeInByte += buf.length;

                        randomSaveFile(buf, offset);
                        // Completion is checked only after a successful write, so a failed write
                        // never adds its range to mBufferZoneList.
                        if (mLastSaveSucceeded && isFileCacheComplete(offset, offset + buf.length)) {
                            updateCacheMap();
                            notifyDownloadCompleted();
                            mCompleteFlag = true;
                            mCacheType = 2;
                        }
                    }
                }
                break;

            case 10:
            {
                String resource = (String)msg.obj;
                int type = msg.arg1;
                doOpenResource(resource, type);
                break;
            }
            case 11:
                doCloseResource();
                break;

            // Message arg1 and arg2 are ints, so the offset and length carried here are limited to
            // the int range.
            case 12: {
                long _offset = msg.arg1;
                int _length = msg.arg2;
                doReadData(_offset, _length);
            }
            break;

            case 13: {
                long _offset = msg.arg1;
                long _length = msg.arg2;
                readData(_offset, _length);
            }
            break;

            default: break;
        }
    }


    /**
     * The first URL binds this instance. Any later URL that differs is logged and ignored, so one
     * instance serves one media URL.
     */
    public void openResource(String resource, int type) {
        TLog.info(this, String.format("openResource(%s, %d, %d)", resource, type, mPlayerUID));
        if ((null != mMediaUrl) && (!mMediaUrl.equals(resource))) {
            TLog.error(this, String.format("error resource url(%s) != media url(%s) mPlayerUID: %d", resource, mMediaUrl, mPlayerUID));
            return;
        }
        if (null == mMediaUrl) {
            mMediaUrl = resource;
        }

        mCacheManager.openCacheFile(mMediaUrl, type);
    }

    public void closeResource() {
        TLog.info(this, "closeResource mPlayerUID: " + mPlayerUID);
        mCacheManager.closeCacheFile();
    }

    public long getTotalSize() {
        return mMediaSizeInByte;
    }

    /**
     * If the file is not open or the size is unknown, CacheManager is asked to retry: calls 1 to 3
     * retry and the 4th gives up. A negative length means "to the end": for size 1000 and offset
     * 200 it becomes 800.
     */
    public void readData(long offset, long length) {
        synchronized (this) {
            if (null == mBufferFile || mMediaSizeInByte <= 0) {
                mRetryTimes++;
                if (mRetryTimes < 4) {
                    TLog.info(this, String.format("cache file is not opened already, try again(%d), mPlayerUID(%d).", mRetryTimes, mPlayerUID));
                    mCacheManager.retryReadCacheFile(offset, length);
                } else {
                    TLog.info(this, String.format("cache file is not opened already, give up(%d), mPlayerUID(%d).", mRetryTimes, mPlayerUID));
                }
                return;
            }

            mRetryTimes = 0;
            mCurrentOffset = offset;
            mRequestedDataSize = length;
            mCurrentReadDataSize = 0;

            // Clears any earlier stopRead so that this new request is served.
            mCancelReadData.set(false);

            if (mRequestedDataSize < 0) {
                mRequestedDataSize = mMediaSizeInByte - offset;
            }

            TLog.debug(this, String.format("offset:%d, length:%d, mRequestedDataSize:%d, mPlayerUID:%d", mCurrentOffset, length, mRequestedDataSize, mPlayerUID));

            mCacheManager.readCacheFile(mCurrentOffset, mRequestedDataSize);
        }
    }

    /**
     * Only raises a flag. doReadData checks it before and after its file access, so a read already
     * in progress finishes but its data is not delivered.
     */
    public void stopRead() {
        // stop the process of reading the cache file.
        mCancelReadData.set(true);
    }

    /**
     * Returns the file pointer after the seek. If the file is not open or the seek fails, it
     * returns the given offset, and a failure also reports status 5 to native code.
     */
    public long seekTo(long offset) {
        TLog.info(this, String.format("seekTo(%d, %d)", offset, mPlayerUID));
        synchronized (this) {
            try {
                if (null != mBufferFile) {
                    mBufferFile.seek(offset);
                    offset = mBufferFile.getFilePointer();
                }
            } catch (IOException e) {
                e.printStackTrace();
                native_onResourceStatus(5);
            }
        }

        TLog.info(this, String.format("seekTo() = %d, %d",offset, mPlayerUID));
        return offset;
    }

    public void clearCache() {
        if (mCacheManager != null) {
            mCacheManager.deleteFilesAndIndex(1);
        }
    }

    /**
     * Answers from memory for the bound URL, and otherwise asks CacheManager whether a valid cache
     * exists.
     */
    public int hasFileCache(String url) {
        if ((null != mMediaUrl) && (mMediaUrl.equals(url))) {
            return mCacheType;
        }
        
        return mCacheManager.isValidCache(url);
    }
    
    public List<BufferZone> getCacheDataRanges() {
        return copyZoneList();
    }

    /**
     * Resources starting with "http" are mapped to their cache path, and anything else is used as
     * a path. "rw" mode creates the file when it is missing; an open failure reports status 3.
     * Only a type 2, that is complete, cache takes the media size from the file length.
     */
    private void doOpenResource(String resource, int type) {
        TLog.info(this, String.format("doOpenResource(%s, %d, %d)", resource, type, mPlayerUID));
        synchronized (this) {
            String cacheFilePath = resource;
            if (cacheFilePath.startsWith("http")) {
                cacheFilePath = CacheManager.getCacheFilePathByURL(cacheFilePath);
            }
            try {
                File f = new File(cacheFilePath);
                mBufferFile = new RandomAccessFile(f, "rw");

                if ((mCacheType == 2)
                    && (null != mBufferFile)) {
                    mMediaSizeInByte = mBufferFile.length();
                }
                TLog.info(this, String.format("open cache file. size:%d, \nurl:%s\ncache:%s\nmPlayerUID:%d", mMediaSizeInByte, resource, cacheFilePath, mPlayerUID));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                native_onResourceStatus(3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TLog.info(this, "doOpenResource() leave mPlayerUID: " + mPlayerUID);
    }

    private void doCloseResource() {
        TLog.info(this, "enter doCloseResource mPlayerUID:" + mPlayerUID);

        synchronized (this) {
            try {
                if (mBufferFile != null) {
                    mBufferFile.close();
                    mBufferFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        TLog.info(this, "leave doCloseResource mPlayerUID:" + mPlayerUID);
    }

    /**
     * Reads at most mCacheData.length (16384) bytes per call and passes them to native code, then
     * asks CacheManager for the rest. Example: a request of 40000 bytes from offset 0 delivers
     * 16384, then 16384 at 16384, then 7232 at 32768. A read returning 0 or -1 ends the chain.
     */
    private void doReadData(long offset, long length) {
        if (mCancelReadData.get()) {
            return;
        }

        boolean readOk = true;
        synchronized (this) {
            try {
                if (mBufferFile != null) {
                    // read file
                    mBufferFile.seek(offset);

                    if (length > mCacheData.length) {
                        length = mCacheData.length;
                    }

                    // The same mCacheData array is reused for every chunk, and
                    // native_onResourceData receives that array.
                    int readSize = mBufferFile.read(mCacheData, 0, (int) length);
                    if (readSize > 0) {
                        length = readSize;
                    } else {
                        readOk = false;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                native_onResourceStatus(5);
                readOk = false;
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
                native_onResourceStatus(5);
                readOk = false;
            }
        }

        // Cancellation is checked again because stopRead may have been called while the file was
        // being read.
        if (readOk && !mCancelReadData.get()) {
            native_onResourceData(offset, mCacheData, length);

            mCurrentOffset += length;
            mCurrentReadDataSize += length;

            // if not satisfying the request, continue to read data.
            if (mCurrentReadDataSize < mRequestedDataSize) {
                mCacheManager.readCacheFile(mCurrentOffset, mRequestedDataSize - mCurrentReadDataSize);
            }
        }
    }

    public void clearZoneList() {
        synchronized (this) {
            mBufferZoneList.clear();
        }
    }

    public void addBufferZone(BufferZone bufferZone) {
        synchronized (this) {
            mBufferZoneList.add(bufferZone);
        }
    }

    /**
     * Returns new BufferZone objects, so callers cannot change the internal ranges.
     */
    public List<BufferZone> copyZoneList() {
        List<BufferZone> bufferZoneList = new ArrayList<BufferZone>();

        synchronized (this) {
            for (BufferZone i : mBufferZoneList) {
                bufferZoneList.add(new BufferZone(i.mStart, i.mEnd));
            }
        }

        return bufferZoneList;
    }

    /**
     * Writes true under the cache file name in the SharedPreferences file named by VodConfig's
     * cache map, using a synchronous commit whose result is only logged.
     */
    private void updateCacheMap() {
        boolean result = false;
        if (null != mMediaUrl) {
            String fileName = CacheManager.getCacheFileName(mMediaUrl);
            String cacheSharePerferenceName = VodConfig.getInstance().getCacheMap();
            SharedPreferences sp = mContext.getSharedPreferences(cacheSharePerferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(fileName, true);
            result = editor.commit();
            TLog.info(this, String.format("succeed to save cache file. result:%s\nmMediaSizeInByte:%d, %s\nmCacheSizeInByte:%d, %s\nmPlayerUID:%d",
                                                 result? "true" : "false",
                                                 mMediaSizeInByte, mMediaUrl,
                                                 mCacheSizeInByte, CacheManager.getCacheFilePathByURL(mMediaUrl), mPlayerUID));
        }
    }

    /**
     * The callback is held weakly, so nothing is sent if the player has been collected or no URL
     * is bound.
     */
    private void notifyDownloadCompleted() {
        IVodPlayer.Callback callback = mVodPlayerCallbackRef.get();
        String url = mMediaUrl;
        if ((null != callback) && (null != url)) {
            callback.handleMessage(Message.obtain(null, 5101, new String(url)));
        }
    }

    public void setMediaSizeInByte(long size) {
        mMediaSizeInByte = size;
    }

    /**
     * Binds the URL like openResource, keeps an already open handle, and does nothing when the
     * known media size exceeds CacheManager's maximum cache length. When the file does not exist
     * yet, deleteFilesAndIndex(2) runs first, then the parent directories and the file are
     * created.
     */
    private void createBufferFile(String resource) {
        if ((null != mMediaUrl) && (!mMediaUrl.equals(resource))) {
            TLog.error(this, String.format("resource url(%s) != media url(%s) mPlayerUID:%d", resource, mMediaUrl, mPlayerUID));
            return;
        }
        if (null == mMediaUrl) {
            mMediaUrl = resource;
        }

        if (null != mBufferFile) {
            TLog.info(this, "cache file was open. mPlayerUID:" + mPlayerUID);
            return;
        }

        if(mMediaSizeInByte > mCacheManager.getMaxCacheLength()) {
            return;
        }

        String path = CacheManager.getCacheFilePathByURL(mMediaUrl);
        if (path == null) {
            TLog.error(this, "file path is null. mMediaUrl: " + mMediaUrl + "mPlayerUID: " + mPlayerUID);
            return;
        }

        File file = new File(path);

        try {

            if(!file.exists()) {
                mCacheManager.deleteFilesAndIndex(2);

                file.getParentFile().mkdirs();

                file.createNewFile();

                TLog.info(this, String.format("create cache file. size:%d, \nurl:%s\ncache:%s\nmPlayerUID:%d", mMediaSizeInByte, resource, path, mPlayerUID));
            }

            // create style for RW support
            mBufferFile = new RandomAccessFile(file, "rw");

        } catch (IOException e) {
            TLog.error(this, "file.createNewFile() failed. " + e.getMessage() + ",mPlayerUID:" + mPlayerUID + ", filePath" + path);
            e.printStackTrace();
        }
    }

    /**
     * Clears mLastSaveSucceeded first, so any early return or exception leaves it false. Media
     * larger than the maximum cache length makes it delete the cache, close the file and null the
     * handle, so later chunks hit the null-handle exit.
     */
    private void randomSaveFile(byte[] buf, long pos) {
        mLastSaveSucceeded = false;
        try {
            if (mBufferFile == null) {
                TLog.error(this, "video cache mBufferFile is null,randomSaveFile exit mPlayerUID:" + mPlayerUID);
                return;
            }

            if(mMediaSizeInByte > mCacheManager.getMaxCacheLength()) {
                if(mBufferFile != null) {
                    RandomAccessFile oldFile = mBufferFile;
                    mCacheManager.deleteFilesAndIndex(1);
                    mBufferFile = null;
                    oldFile.close();
                }
                return;
            }

            if (mBufferFile != null) {
                mBufferFile.seek(pos);
                mBufferFile.write(buf);
                mLastSaveSucceeded = true;
            }
        } catch (FileNotFoundException e) {
            TLog.error(this, "video cache FileNotFoundException,randomSaveFile exit mPlayerUID:" + mPlayerUID);
        } catch (IOException e) {
            TLog.error(this, "video cache IOException,randomSaveFile exit mPlayerUID:" + mPlayerUID);
        }
    }

    static native void nativeClassInit();

    private native void native_onResourceStatus(int status);
    private native void native_onResourceData(long offset, byte[] data, long size);

    public void setVodPlayerCallback(WeakReference<IVodPlayer.Callback> callbackRef) {
        mVodPlayerCallbackRef = callbackRef;
    }

    /**
     * Closes the file and resets ranges, sizes and the URL, so the next openResource can bind a
     * new URL. An incomplete cache is deleted on a LightService background thread.
     */
    public void quit() {
        TLog.info(this, "enter quit mPlayerUID:" + mPlayerUID);
        synchronized (this) {
            if (null != mBufferFile) {
                try {
                    mBufferFile.close();
                } catch (IOException e) {
                    TLog.error(this, "video cache releaseBufferFile exception mPlayerUID:" + mPlayerUID);
                }
                mBufferFile = null;
            }

            mBufferZoneList.clear();
            mMediaSizeInByte = 0;
            mCacheSizeInByte = 0;
        }
        mMediaUrl = null;
        if (!mCompleteFlag) {
            LightService.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    mCacheManager.deleteFilesAndIndex(1);
                }
            });
        }
        mCompleteFlag = false;
        TLog.info(this, "leave quit mPlayerUID:" + mPlayerUID);
    }

    // Records the written range and reports whether the whole file is now cached.
    private boolean isFileCacheComplete(long oldOffSet , long offSet) {
        // Records the range in place even when the file turns out not to be complete. Example:
        // with size 100 and ranges [0,40) and [60,100), writing [40,60) merges into [0,100) and
        // returns true.
        mBufferZoneList.add(new BufferZone(oldOffSet,offSet));

        // Sorting by start lets mergeZoneList merge in a single pass.
        Collections.sort(mBufferZoneList, new Comparator<BufferZone>() {
            @Override
            public int compare(BufferZone lhs, BufferZone rhs) {
                return (int)(lhs.mStart - rhs.mStart);
            }
        });

        mergeZoneList();

        boolean isCompleted = true;

        // Complete only when the size is known and exactly one merged range covers 0 to the size.
        if (0 != mMediaSizeInByte && null != mBufferZoneList && mBufferZoneList.size() == 1) {
            isCompleted = (mBufferZoneList.get(0).mStart == 0 ? true : false);
            isCompleted = isCompleted && (mBufferZoneList.get(0).mEnd == mMediaSizeInByte ? true : false);
        } else {
            isCompleted = false;
        }

        return isCompleted;
    }

    /**
     * Ranges that touch are merged too, because the test is pre.mEnd >= bz.mStart: [0,10), [10,20)
     * and [15,30) become [0,30). The first zone of each run is extended in place, and lists with
     * fewer than two zones are left unchanged.
     */
    private void mergeZoneList() {
        BufferZone pre = null;
        List<BufferZone> formatBufferZoneList = new ArrayList<BufferZone>();
        if (null == mBufferZoneList || mBufferZoneList.size() < 2) {
            return ;
        }
        for(BufferZone bz : mBufferZoneList) {
            if (pre == null || pre.mEnd < bz.mStart) {
                formatBufferZoneList.add(bz);
                pre = bz;
            } else if (pre.mEnd >= bz.mStart){
                if (pre.mEnd < bz.mEnd) {
                    pre.mEnd = bz.mEnd;
                }
            }
        }
        mBufferZoneList = formatBufferZoneList;
    }

}
