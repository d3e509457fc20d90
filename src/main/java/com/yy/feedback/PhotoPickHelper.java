/*
 * Queries the device's external image MediaStore for albums grouped by bucket, and for photos in
 * one bucket or across all buckets. The latest results are kept in a process-wide singleton. Each
 * load method runs its query through CursorLoader.loadInBackground on the calling thread and
 * converts rows to FeedBackAlbumInfo or FeedBackPhotoInfo. It then replaces the matching cached
 * list and notifies the listener. loadPhotos and loadAllPhotos share photoList, so it holds the
 * result of whichever finished last, and the getters return the live lists rather than copies.
 */
package com.yy.feedback;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.YYFileUtils;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickHelper {

	private static volatile PhotoPickHelper instance;
	private static final String TAG = "PhotoPickHelper";
	private List<FeedBackAlbumInfo> albumList;
	private List<FeedBackPhotoInfo> photoList;

	/**
	 * Double-checked locking on the class, with a volatile field, creates at most one instance
	 * even when first called from several threads.
	 */
	public static PhotoPickHelper getInstance() {
		if (instance == null) {
			synchronized (PhotoPickHelper.class) {
				if (instance == null) {
					instance = new PhotoPickHelper();
				}
			}
		}
		return instance;
	}

	private PhotoPickHelper() {
		albumList = new ArrayList<>();
		photoList = new ArrayList<>();
	}

	public void loadAlbums(Context context, final FeedBackAlbumPhotoListener listener) {
		List<FeedBackAlbumInfo> albums = new ArrayList<>();
		// closes the selection's parenthesis early to group the rows by bucket, one row per album
		final String orderBy = " 1=1 ) group by (bucket_id";
		final String[] projection = new String[]{
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_ID,
				"count(" + MediaStore.Images.Media._ID + ")",
				MediaStore.Images.Media.DATA };
		CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, orderBy, null, null);

		// loadInBackground runs the query on the caller's thread, so this method blocks that
		// thread until the query completes.
		Cursor mCursor = cursorLoader.loadInBackground();
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String folder = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				// Column 3 is the count(_ID) expression, read by position because it is the fourth
				// projection entry; reordering the projection breaks this read.
				int count = mCursor.getInt(3);
				String image = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				String bucketId = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				int id = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				// thumb is left unset here; only folder, count, image, bucketId and imageId are
				// filled.
				FeedBackAlbumInfo albumInfo = new FeedBackAlbumInfo();
				albumInfo.folder = folder;
				albumInfo.count = count;
				albumInfo.image = image;
				albumInfo.bucketId = bucketId;
				albumInfo.imageId = id;
				albums.add(albumInfo);
				if (!MLog.isLogLevelAboveVerbose()) {
					MLog.verbose(TAG, "devuser, id = " + id);
				}
				if (!MLog.isLogLevelAboveVerbose()) {
					MLog.verbose(TAG, "devuser, AlbumInfo = " + albumInfo);
				}
			}

			if (!mCursor.isClosed()) {
				mCursor.close();
			}
		}
		try {
			// Orders albums by folderRank, then by locale collation of the trimmed, lower-cased
			// name; Screenshots, abc, Camera and DCIM come out as Camera, DCIM, Screenshots, abc.
			Collections.sort(albums, new Comparator<FeedBackAlbumInfo>() {
				@Override
				public int compare(FeedBackAlbumInfo lhs, FeedBackAlbumInfo rhs) {
					int lhsRank = folderRank(lhs.folder);
					int rhsRank = folderRank(rhs.folder);
					if (lhsRank != rhsRank) {
						return lhsRank < rhsRank ? -1 : 1;
					} else {
						Collator collator = Collator.getInstance();
						CollationKey key1 = collator.getCollationKey(lhs.folder.trim().toLowerCase());
						CollationKey key2 = collator.getCollationKey(rhs.folder.trim().toLowerCase());
						return key1.compareTo(key2);
					}
				}
			});
		} catch (Throwable e) {
			// Any failure during sorting, such as a null folder name, is only logged, and the list
			// is published in whatever order it then has.
			MLog.error(TAG, e);
		}

		// The listener receives the local list, while albumList is a separate list holding the
		// same elements, so clearing one does not empty the other.
		albumList.clear();
		albumList.addAll(albums);
		listener.onAlbumsLoaded(albums);
	}

	/**
	 * The place of a folder in the album order: 0 for Camera or 相机, 1 for DCIM, 2 for Screenshots
	 * or 截屏, 3 for any other name.
	 */
	private static int folderRank(String folder) {
		String name = folder.trim();
		if (name.equalsIgnoreCase("Camera") || name.equals("相机")) {
			return 0;
		} else if (name.equalsIgnoreCase("DCIM")) {
			return 1;
		} else if (name.equalsIgnoreCase("Screenshots") || name.equals("截屏")) {
			return 2;
		}
		return 3;
	}

	public void loadPhotos(Context context, String id, final FeedBackAlbumPhotoListener listener) {
		List<FeedBackPhotoInfo> photos = new ArrayList<FeedBackPhotoInfo>();
		String[] projection = {MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.ORIENTATION };
		// Only rows whose bucket_id equals id are returned; id is bound as a parameter rather than
		// concatenated into the SQL.
		String selection = "bucket_id=?";
		String sortorder = MediaStore.Images.Media.DATE_MODIFIED;
		String[] selectArgs = { String.valueOf(id) };
		CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectArgs, sortorder);
		Cursor mCursor = cursorLoader.loadInBackground();

		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String image = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				int _id= mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				FeedBackPhotoInfo photoInfo = new FeedBackPhotoInfo();
				photoInfo.image = image;
				// Rows whose DATA path YYFileUtils.isFileExisted rejects are dropped, so the list
				// can be shorter than the cursor.
				if (YYFileUtils.isFileExisted(photoInfo.image)) {
					photos.add(photoInfo);
				}
				if (!MLog.isLogLevelAboveVerbose()) {
					MLog.verbose(TAG, "devuser, PhotoInfo = " + photoInfo);
				}
			}

			if (!mCursor.isClosed()) {
				mCursor.close();
			}
		}
		photoList.clear();
		// The query sorts by DATE_MODIFIED ascending, so reversing puts the most recently modified
		// photo first.
		Collections.reverse(photos);
		photoList.addAll(photos);
		listener.onPhotosLoaded(photos);
	}


	public void loadAllPhotos(Context context, final FeedBackAlbumPhotoListener listener) {
		final List<FeedBackPhotoInfo> photos = new ArrayList<FeedBackPhotoInfo>();
		String[] projection = {MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.ORIENTATION };
		// With no selection, every image in the external store is read.
		String selection = null;
		String sortorder = MediaStore.Images.Media.DATE_MODIFIED;
		String[] selectArgs = null;
		CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectArgs, sortorder);
		Cursor mCursor = cursorLoader.loadInBackground();

		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String image = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				int _id= mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

				FeedBackPhotoInfo photoInfo = new FeedBackPhotoInfo();
				photoInfo.image = image;
				if (YYFileUtils.isFileExisted(photoInfo.image)) {
					photos.add(photoInfo);
				}
			}

			if (!mCursor.isClosed()) {
				mCursor.close();
			}
		}
		// photoList is replaced on the calling thread before the callback is posted, so
		// getPhotoList already returns these photos when onPhotosLoaded runs.
		photoList.clear();
		Collections.reverse(photos);
		photoList.addAll(photos);
		// Unlike loadAlbums and loadPhotos, this method hands the callback to
		// YYTaskExecutor.postToMainThread instead of calling the listener directly.
		YYTaskExecutor.postToMainThread(new Runnable() {
			@Override
			public void run() {
				listener.onPhotosLoaded(photos);
			}
		});
	}

	/**
	 * Returns the internal list itself; the next loadAlbums clears and refills it in place.
	 */
	public List<FeedBackAlbumInfo> getAlbumList() {
		return albumList;
	}

	public List<FeedBackPhotoInfo> getPhotoList() {
		return photoList;
	}

}
