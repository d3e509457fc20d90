/*
 * Supplies a list view with album rows from an in-memory list that only grows, through addAlbums.
 * getView inflates the row layout once per recycled view and caches its three child views in an
 * AlbumViewHolder stored as the view's tag. It then fills in the thumbnail, folder name and count
 * for the requested position.
 */
package com.yy.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.feedback.R;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPickAlbumsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private static final String TAG = "FeedBackPickAlbumsAdapt";
	private List<FeedBackAlbumInfo> albums;

	public FeedBackPickAlbumsAdapter(Context c) {
		albums = new ArrayList<>();
		inflater = LayoutInflater.from(c);
	}

	/**
	 * Appends rather than replaces, ignores a null or empty list, and notifies observers in every
	 * case.
	 */
	public void addAlbums(List<FeedBackAlbumInfo> list) {
		if (list != null && list.size() > 0) {
			albums.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	public FeedBackAlbumInfo getAlbum(int position) {
		return albums.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feedback_item_sharp_albums, parent, false);
			holder = new AlbumViewHolder();
			holder.thumbView = (RecycleImageView) convertView.findViewById(R.id.thumb);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		FeedBackAlbumInfo albumInfo = getAlbum(position);
		if (!MLog.isLogLevelAboveVerbose()) {
			MLog.verbose(TAG, "devuser, LocalAlbumModel.AlbumInfo2 = " + albumInfo);
		}
		if (albumInfo == null) {
			return convertView;
		}

		// Uses thumb, falling back to image when FP.empty reports thumb empty;
		// PhotoPickHelper.loadAlbums leaves thumb unset, so its albums show image.
		String img = FP.empty((albumInfo.thumb)) ? albumInfo.image : albumInfo.thumb;
		ImageLoader.loadImage(holder.thumbView, img, R.drawable.default_live_drawable);

		holder.nameView.setText(albumInfo.folder);
		// A count of 12 is shown as (12).
		holder.countView.setText("(" + String.valueOf(albumInfo.count) + ")");
		return convertView;
	}

	private class AlbumViewHolder {
		RecycleImageView thumbView;
		TextView nameView;
		TextView countView;
	}

}
