/*
 * Displays one photo from the host's URL in a zoomable PhotoView, under a title bar whose back and
 * save buttons call the host. A tap on the photo also goes back, but only while it is not zoomed.
 * Without a host, as with the attribute constructors, no image is requested.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.image.ImageLoader;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.yylite.R;
import com.yy.yylite.module.profile.photoView.PhotoView;
import com.yy.yylite.module.profile.photoView.PhotoViewAttacher;

public class PhotoDisplayPager extends YYFrameLayout {

    private View rootView;
    private PhotoDisplayHost host;
    private SimpleTitleBar titleBar;
    private PhotoView photoView;
    private FrameLayout photoContainer;
    private boolean isLoaded;

    public PhotoDisplayPager(Context context, PhotoDisplayHost host) {
        super(context);
        this.host = host;
        initView(context, null);
    }

    public PhotoDisplayPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public PhotoDisplayPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_photo_display, this);
        photoView = (PhotoView) findViewById(R.id.photo_container);
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        photoContainer = (FrameLayout) findViewById(R.id.photo_display);

        isLoaded = false;

        titleBar.setBottomLineVisibility(false);

        if (host != null) {
            // Both branches make the same loadImage call with icon_default_live as the
            // placeholder, so cached and uncached URLs are handled alike.
            if (!ImageLoader.isCached(host.getPhotoUrl())) {
                loadPhoto();
            } else {
                ImageLoader.loadImage(photoView, host.getPhotoUrl(), R.drawable.icon_default_live);
            }
        }

        bindListeners();
    }

    public void loadPhoto() {
        ImageLoader.loadImage(photoView, host.getPhotoUrl(), R.drawable.icon_default_live);
    }

    /**
     * Called at the end of initView; the handlers reach host only when clicked, not while binding.
     */
    public void bindListeners() {
        titleBar.setBg(R.color.half_transparant_gray);
        titleBar.setLeftButton(R.drawable.icon_nav_white, new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onBack();
            }
        });
        titleBar.setRightButton(R.drawable.xiazaitupian_icon, new OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onSavePhoto();
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Scale 1 is the unzoomed size; while zoomed, taps leave the page open.
                if (photoView.getScale() == 1) {
                    host.onBack();
                }
            }
        });
    }
}
