/*
 * View-reference holders for nearby list rows in one-, two- and three-column layouts.
 * OneViewHolder holds its row's views directly. TwoViewHolder and ThreeViewHolder build one
 * sub-holder per column in their constructors, so each column's fields can be assigned without
 * first creating that sub-holder. All view fields are public and stay null until assigned.
 */
package com.yy.yylite.module.homepage.social.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.RoundConerPressedImageView;
import com.yy.yylite.module.homepage.social.AgeSexView;
import com.yy.yylite.module.homepage.social.IViewHolder;
import com.yy.yylite.module.homepage.social.LiveTagView;

/**
 * @function 发现公用的显示holder
 **/
public class CommonHolder {
    //用于1列的holder
    public static class OneViewHolder implements IViewHolder {
        public CircleImageView thumb;
        public LiveTagView liveTagView;
        public TextView authorName;
        public AgeSexView ageSexView;
        public TextView distanceTv;
        public TextView desc;
        public View container;
        public ImageView likeIv;
    }

    //用于2列的holder
    public static class TwoViewHolder implements IViewHolder {
        public SingleViewHolderV2 left;
        public SingleViewHolderV2 right;

        /**
         * Two-column rows use the V2 single holder, which has author, distance and like views that
         * the three-column holder lacks.
         */
        public TwoViewHolder() {
            left = new SingleViewHolderV2();
            right = new SingleViewHolderV2();
        }
    }


    //用于3列的holder
    public static class ThreeViewHolder implements IViewHolder {
        public SingleViewHolder left;
        public SingleViewHolder middle;
        public SingleViewHolder right;

        /**
         * Three-column rows use SingleViewHolder, with link-mic and game badges plus a site label
         * and its background.
         */
        public ThreeViewHolder() {
            left = new SingleViewHolder();
            middle = new SingleViewHolder();
            right = new SingleViewHolder();
        }
    }

    //用于3列的holder
    public static class SingleViewHolder {
        public View container;
        public RoundConerPressedImageView thumb;
        public TextView tvTag;
        public TextView desc;
        public ImageView linkMic;
        public ImageView arGame;

        /**
         * site and siteBg are kept as separate references, so the label and its background view
         * can be set independently.
         */
        public TextView site;
        public View siteBg;
    }

    //用于2列的holder
    public static class SingleViewHolderV2 {
        public RoundConerPressedImageView thumb;
        public View container;
        public LiveTagView liveTagView;
        public TextView authorName;
        public TextView distanceTv;
        public TextView desc;
        /**
         * aboveView exists only in the two-column holder and has no counterpart in the
         * three-column one.
         */
        public View aboveView;
        public ImageView likeIv;
    }
}
