/*
 * Adapter that turns a list of live navigation items into grid cells, each showing the item's
 * picture and name.
 */
package com.yy.yylite.module.homepage.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.R;

import java.util.ArrayList;
import java.util.List;

public class LivingAllNavAdapter extends BaseAdapter {
    public LivingAllNavAdapter() {
    }

    /**
     * Copies the entries into the adapter's own list; null clears it. Either way the grid is told
     * to redraw.
     */
    public void setAllNavs(List<LiveNavInfoItem> list) {
        mNavNameList.clear();
        if(list != null) {
            mNavNameList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the cell's child views on the cell's tag, so a recycled cell skips the lookups.
     */
    static class ViewHolder {
        private RecycleImageView mNavIcon;
        private ImageView mImgIcon;
        private TextView mTextName;
    }

    private final List<LiveNavInfoItem> mNavNameList = new ArrayList<>();
    @Override
    public int getCount() {
        return mNavNameList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder= null;
        // A cell is inflated only when the grid has none to recycle; otherwise its holder comes
        // from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.living_all_nav_item, viewGroup, false);
            holder = new ViewHolder();
            holder.mTextName = (TextView) convertView.findViewById(R.id.nav_text);
            holder.mImgIcon = (ImageView) convertView.findViewById(R.id.nav_img_dot);
            holder.mNavIcon = (RecycleImageView) convertView.findViewById(R.id.nav_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The given drawable is passed as the default image for this cell.
        ImageLoader.loadImage(holder.mNavIcon, mNavNameList.get(i).getPic(), R.drawable.icon_living_nav_others);
        holder.mTextName.setText(mNavNameList.get(i).name);
        return convertView;
    }
}
