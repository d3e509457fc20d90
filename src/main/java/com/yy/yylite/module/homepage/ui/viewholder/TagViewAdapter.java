/*
 * Backs a grid of tags. It keeps its own copy of a HomeTagInfo list and, for each position, shows
 * the tag's name and image in a reused item view. getView reuses convertView and stores a
 * ViewHolder in the view's tag so the child views are looked up only once per inflated view.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.model.livedata.HomeTagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagViewAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; setData copies entries into it rather than keeping the caller's list,
     * so later changes to that list are not shown.
     */
    private List<HomeTagInfo> mData = new ArrayList<>();

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the id passed to click listeners does not tell items apart.
        return 0;
    }

    @Override
    public HomeTagInfo getItem(int position) {
        // A position at or past the end returns null instead of throwing; with 3 items, position 3
        // gives null.
        if (mData != null && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeTagInfo info = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_living_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When info is null, a reused view keeps whatever its previous tag showed.
        if (info != null) {
            holder.mTitle.setText(info.name);
            // default_living_tag is the placeholder image passed to ImageLoader.
            ImageLoader.loadImage(holder.mImageView, info.img, R.drawable.default_living_tag);
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView mTitle;
        public RecycleImageView mImageView;
        public View mWrapLayout;


        public ViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.tag_name);
            mImageView = (RecycleImageView) view.findViewById(R.id.tag_img);
            mWrapLayout = view.findViewById(R.id.tag_Wrap_layout);
        }
    }

    public void setData(List<HomeTagInfo> data) {
        // A null list is ignored and the current tags are kept; an empty list clears them.
        if (null != data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
