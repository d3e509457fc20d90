/*
 * Binds subscribed items to tag cells showing each item's name and image, and sends a statistics
 * event for each bind. The caller supplies items with setData and the page id with setPageId. The
 * page id is read at bind time, so it must be set before the list is first drawn, or the events
 * carry a null key1.
 */
package com.yy.yylite.module.homepage.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for subscribed tag cells. Every bind of an item reports an exposure event tagged with the page id.
 */
public class SubscribeTagViewAdapter extends BaseAdapter {

    private List<MySubscribedListItemInfo> mData = new ArrayList<MySubscribedListItemInfo>();

    private String pageId;

    public SubscribeTagViewAdapter(){
    }

    public void setPageId(String pageId){
        this.pageId= pageId;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public MySubscribedListItemInfo getItem(int position) {
        // Positions past the end give null, which getView treats as nothing to bind.
        return mData != null && position < mData.size() ? mData.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySubscribedListItemInfo info = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_living_anchor_tag, null);
            holder= new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled cell showing whatever it showed before, and reports nothing.
        if (info != null) {
            holder.mTitle.setText(info.getName());
            ImageLoader.loadImage(holder.mImageView, info.getImg(), R.drawable.default_living_tag);
            // Reported in getView, so any rebind of the same position, after scrolling back or
            // after notifyDataSetChanged, reports it again.
            hiidoReport(info);
        }
        return convertView;
    }

    public void setData(List<MySubscribedListItemInfo> data) {
        // A null list is ignored and the old items stay; pass an empty list to clear.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Click event carrying the channel id and top id as decimal strings.
     */
    private void clickSubscribeListItemHiidoReport(long channelId, long topSid) {
        MLog.info("MySubscribedViewHolder", "clickSubscribeListItemHiidoReport");
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55001").label("0006").put("key1", channelId + "")
                .put("key2", topSid + ""));
    }


    /**
     * Exposure event: key1 is the current page id, and key2 to key4 are the item's module type id,
     * module id and uid as strings.
     */
    private void hiidoReport(MySubscribedListItemInfo info) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50003").label("0012")
                .put("key1", pageId).put("key2", info.getModuletypeId() + "")
                .put("key3", info.getModuleId() + "").put("key4", info.uid + ""));
    }


    /**
     * Holds the cell's child views, found once at inflation and kept on the cell's tag.
     */
    private static class ViewHolder {
        public TextView mTitle;
        public RecycleImageView mImageView;
        public View         mWrapLayout;

        public ViewHolder(View rootView) {
            mTitle= (TextView) rootView.findViewById(R.id.tag_name);
            mImageView= (RecycleImageView) rootView.findViewById(R.id.tag_img);
            mWrapLayout= rootView.findViewById(R.id.tag_Wrap_layout);
        }
    }
}
