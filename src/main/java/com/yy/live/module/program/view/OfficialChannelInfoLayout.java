/*
 * Shows a channel header with a round logo, a channel name and a notice line. The child views come
 * from an inflated layout, and the public setters push text or an image URL into them. Each setter
 * ignores a null argument, so the view keeps whatever it showed before.
 */
package com.yy.live.module.program.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.appbase.live.channel.ChannelInfo;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.live.R;

/**
 * 频道头部信息
 */
public class OfficialChannelInfoLayout extends FrameLayout {

    private CircleImageView logoView;
    private YYTextView channelNameView;
    private YYTextView channelNoticeView;

    public OfficialChannelInfoLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public OfficialChannelInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, so the three view fields are set before any setter runs. The
     * views are found by id in the layout that was just inflated into this frame.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_official_channel_info, this);
        logoView = (CircleImageView) findViewById(R.id.headIv);
        channelNameView = (YYTextView) findViewById(R.id.channelNameTv);
        channelNoticeView = (YYTextView) findViewById(R.id.channelNoticeTv);
    }

    /**
     * The image is loaded asynchronously by ImageLoader, with default_portrait as the placeholder.
     * A null URL leaves the current image in place.
     */
    public void setChannelLogo(String logoUrl) {
        if (logoView != null && logoUrl != null) {
            ImageLoader.loadImage(logoView, logoUrl, R.drawable.default_portrait);
        }
    }

    /**
     * A null model is ignored. The name and logo go through their own setters, so a null field
     * keeps the old value, and the notice is left unchanged.
     */
    public void setChannelInfo(ChannelInfo model) {
        if (model != null) {
            long subSid = 0L;

            if (model.topASid == 0){
                subSid = model.topSid;
            }else{
                subSid = model.topASid;
            }
            setChannelName(model.channelName);
            setChannelLogo(model.channelLogo);
        }
    }

    public void setChannelName(String channelName) {
        if (channelNameView != null && channelName != null) {
            channelNameView.setText(channelName);
        }
    }

    /**
     * Empty strings are passed rather than null because the setters skip null and would leave the
     * old text showing.
     */
    public void clearChannelInfo() {
        if (logoView != null) {
            logoView.setImageDrawable(null);
        }
        setChannelName("");
        setChannelNotice("");
    }

    public void setChannelNotice(String notice) {
        if (channelNoticeView != null && notice != null) {
            channelNoticeView.setText(notice);
        }
    }

}
