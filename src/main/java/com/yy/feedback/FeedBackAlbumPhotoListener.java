/*
 * Receives the album list and the photo list once each has been loaded.
 */
package com.yy.feedback;

import java.util.List;

public interface FeedBackAlbumPhotoListener {

	void onAlbumsLoaded(List<FeedBackAlbumInfo> albums);
	
	void onPhotosLoaded(List<FeedBackPhotoInfo> photos);
}
