package com.duowan.device;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

	/**
	 * Get total size of the system root partition in bytes
	 */
	public static long getRootTotalSize(Context context) {
		long totalSize = 0;

		File root = Environment.getRootDirectory();
		StatFs statFs = new StatFs(root.getPath());
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		// Both factors are long, so the product is computed in 64 bits. For example, 4096-byte
		// blocks times 1,000,000 blocks gives 4,096,000,000 bytes.
		totalSize = blockSize * blockCount;

		return totalSize;
	}

	/**
	 * Get available size of the system root partition in bytes
	 */
	public static long getRootAvailableSize(Context context) {
		long availableSize = 0;

		File root = Environment.getRootDirectory();
		StatFs statFs = new StatFs(root.getPath());
		long blockSize = statFs.getBlockSize();
		// Counts only blocks that are free and available to applications, which can be fewer than
		// all free blocks.
		long availableBlocks = statFs.getAvailableBlocks();
		availableSize = blockSize * availableBlocks;

		return availableSize;
	}

	/**
	 * Get total size of the data partition in bytes
	 */
	public static long getDataTotalSize(Context context) {
		long totalSize = 0;

		File data = Environment.getDataDirectory();
		StatFs statFs = new StatFs(data.getPath());
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		totalSize = blockSize * blockCount;

		return totalSize;
	}

	/**
	 * Get available size of the data partition in bytes
	 */
	public static long getDataAvailableSize(Context context) {
		long availableSize = 0;

		File data = Environment.getDataDirectory();
		StatFs statFs = new StatFs(data.getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		availableSize = blockSize * availableBlocks;

		return availableSize;
	}

	/**
	 * Get total size of external storage in bytes, or -1 if it is not
	 * mounted
	 */
	public static long getExternalTotalSize(Context context) {
		long totalSize = 0;

		// The -1 result tells an unmounted volume apart from a mounted but full one, which reports
		// 0. If the mount state cannot be read, the volume also counts as unmounted and gives -1.
		if (UsbStorageUtils.isExternalStorageMounted(context) == false) {
			totalSize = -1;
		} else {
			File external = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(external.getPath());
			long blockSize = statFs.getBlockSize();
			long blockCount = statFs.getBlockCount();
			totalSize = blockSize * blockCount;
		}

		return totalSize;
	}

	/**
	 * Get available size of external storage in bytes, or -1 if it is not
	 * mounted
	 */
	public static long getExternalAvailableSize(Context context) {
		long availableSize = 0;

		// Same rule as the total size: -1 when the volume is not reported as mounted, otherwise
		// available bytes, which may be 0.
		if (UsbStorageUtils.isExternalStorageMounted(context) == false) {
			availableSize = -1;
		} else {
			File external = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(external.getPath());
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			availableSize = blockSize * availableBlocks;
		}

		return availableSize;
	}

	/**
	 * Get total size of the partition where the Download Cache dir is located
	 * in bytes
	 */
	public static long getDownloadCacheTotalSize(Context context) {
		long totalSize = 0;

		File downloadCache = Environment.getDownloadCacheDirectory();
		StatFs statFs = new StatFs(downloadCache.getPath());
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		totalSize = blockSize * blockCount;

		return totalSize;
	}

	/**
	 * Get available size of the partition where the Download Cache dir is
	 * located in bytes
	 */
	public static long getDownloadCacheAvailableSize(Context context) {
		long availableSize = 0;

		File downloadCache = Environment.getDownloadCacheDirectory();
		StatFs statFs = new StatFs(downloadCache.getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		availableSize = blockSize * availableBlocks;

		return availableSize;
	}

	/**
	 * Get total size of a path in bytes, or -1 for an empty path
	 */
	public static long getPathTotalSize(String path) {
		// Only a null or empty path gets -1. Any other string goes straight to StatFs without an
		// existence check here.
		if (TextUtils.isEmpty(path)) {
			return -1;
		}

		long totalSize = 0;

		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getBlockCount();
		totalSize = blockSize * blockCount;

		return totalSize;
	}

	/**
	 * Get available size of a path in bytes, or -1 for an empty path
	 */
	public static long getPathAvailableSize(String path) {
		// Same guard as getPathTotalSize: -1 only for a null or empty path.
		if (TextUtils.isEmpty(path)) {
			return -1;
		}

		long availableSize = 0;

		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		availableSize = blockSize * availableBlocks;

		return availableSize;
	}
}
