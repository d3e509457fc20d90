/*
 * Lists photo albums loaded by AlbumManager under a title bar whose right-hand cancel text calls
 * the listener's onCancel. The album request starts while the view is built, and the results
 * arrive through onAlbumsLoaded. Tapping a row hands that AlbumInfo to the listener. When the
 * listener's showAllPhotos is set, a combined entry totalling all album counts is put first.
 */
package com.yy.feedback;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feedback.R;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYFrameLayout;

import java.util.List;

public class FeedBackTakePhotoPager extends YYFrameLayout implements AlbumCallback {

    private View contentView;

    private ListView albumList;

    private SimpleTitleBar titleBar;
    private TextView cancelText;

    private PhotoPickListener listener;

    private AlbumListAdapter albumAdapter;

    private View rightView;

    private boolean includeAllPhotos = false;

    public FeedBackTakePhotoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public FeedBackTakePhotoPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    public FeedBackTakePhotoPager(Context context, PhotoPickListener listener) {
        super(context);
        this.listener = listener;
        // Read before initView, which starts the album load whose callback checks this flag.
        includeAllPhotos = listener.showAllPhotos;
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_photo_pick_albums, this);

        titleBar = contentView.findViewById(R.id.feedback_title_photo_pick);
        titleBar.setTitlte("相册");

        rightView = LayoutInflater.from(context).inflate(R.layout.layout_titlebar_right_text_extra, null);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
            }
        });
        cancelText = rightView.findViewById(R.id.tv_right_button);
        cancelText.setText(R.string.str_my_message_cancel);

        titleBar.setRightView(rightView);

        albumList = contentView.findViewById(R.id.feedback_albums_show);
        albumAdapter = new AlbumListAdapter(context);
        albumList.setAdapter(albumAdapter);

        // This view itself receives the load results as the AlbumCallback.
        AlbumManager.getInstance().loadAlbums(context, this);
        albumList.setOnItemClickListener(albumClickListener);
    }

    private AdapterView.OnItemClickListener albumClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list has no header, so the position is the adapter index; a null album is
            // ignored.
            AlbumInfo album = albumAdapter.getAlbum(position);
            if (album != null) {
                listener.onAlbumSelected(album);
            }
        }
    };

    @Override
    public void onAlbumsLoaded(List<AlbumInfo> albums) {
        // The adapter is filled only while it is empty, so a later callback does not replace a
        // list already shown.
        if (albumAdapter != null && albums != null && albumAdapter.getCount() == 0) {
            if (includeAllPhotos) {
                try {
                    // The combined entry gets the summed counts (albums of 3 and 5 photos give 8)
                    // plus the first album's image and thumb. It is inserted at index 0 of the
                    // received list itself.
                    int count = 0;
                    for (AlbumInfo albumInfo : albums)
                        count += albumInfo.count;
                    AlbumInfo all = new AlbumInfo();
                    all.folder = "所有照片";
                    all.bucketId = "REQUEST_ALL_PHOTOS";
                    all.count = count;
                    all.image = albums.get(0).image;
                    all.thumb = albums.get(0).thumb;
                    albums.add(0, all);
                } catch (Exception e){
                    Logger.logException("AlbumPickFragment", e);
                }
            }
            albumAdapter.setAlbums(albums);
        }
    }

    @Override
    public void onPhotosLoaded(List<PhotoInfo> photos) {
    }
}
