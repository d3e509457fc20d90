/*
 * Fills an AdapterView from a list of YouLikeData. getView inflates a row only when no recycled
 * view is passed, and caches its child views in a ViewHolder stored as the row's tag. bindData
 * then writes the title, anchor name, a shortened audience count and a rounded thumbnail. A row
 * click hands the item to IYouLikeCallbacks.navToChannel and then reports a statistics event with
 * a page type, the item's sid and uid, and its 1-based position.
 */
package com.yy.live.module.youlike.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.base.image.RoundConerPressedImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.util.FontUtilKt;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.chat.model.PublicChatStyle;
import com.yy.live.module.youlike.IYouLikeCallbacks;
import com.yy.live.module.youlike.data.YouLikeData;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

/**
 * 你可能会喜欢
 */
public class YouLikeAdapter extends BaseAdapter {

    private Context context;
    private IYouLikeCallbacks callbacks;
    private List<YouLikeData> dataList = new ArrayList<>();

    public YouLikeAdapter(Context context, IYouLikeCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * Stores the caller's list reference, not a copy, and notifyDataSetChanged makes the widget
     * query getCount and getView again. The list must not be null, because getCount calls size()
     * on it.
     */
    public void setDataList(final List<YouLikeData> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes whenever its place in the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The corner radius and DIN font are set only here, on a freshly inflated row, and they
        // stay on it when the row is recycled through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_youlike_panel_item, null, false);
            holder = new ViewHolder();
            holder.mRootView = convertView.findViewById(R.id.layout_item);
            holder.mImgThumb = (RoundConerPressedImageView) convertView.findViewById(R.id.iv_thumb);
            holder.mImgThumb.setRoundConerRadius(ResolutionUtils.dip2Px(5));
            holder.mTextTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTextAnchor = (TextView) convertView.findViewById(R.id.tv_anchor);
            holder.mTextUsersCount = (TextView) convertView.findViewById(R.id.tv_audience);
            FontUtilKt.useDINFont(holder.mTextUsersCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindData(holder, position);
        return convertView;
    }

    private void bindData(ViewHolder holder, final int position) {
        final YouLikeData youLikeData = dataList.get(position);
        holder.mTextTitle.setText(youLikeData.desc);
        holder.mTextAnchor.setText(youLikeData.name);
        // Counts of 10000 or more are shown in units of 万 with one decimal. For example, 12345
        // gives 12345 / 10000f = 1.2345, printed as 1.2万, and 10000 prints as 1.0万. 9999 prints as
        // 9999.
        if (youLikeData.users >= 10000) {
            holder.mTextUsersCount.setText(String.format("%.1f万", youLikeData.users / 10000f));
        } else {
            holder.mTextUsersCount.setText(youLikeData.users + "");
        }
        ImageLoader.Builder.obtain(holder.mImgThumb, youLikeData.img, R.drawable.live_shape_you_like_default)
                .enableGif(false)
                .setRound(true)
                .load();

        // The listener is set again on every bind because rows are recycled. It captures this
        // bind's item and position, so a click reports the item now shown.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.navToChannel(youLikeData);
                // position + 1 makes the reported position 1-based, so the first row reports 1.
                statisticsSend(youLikeData.sid, youLikeData.uid, position + 1);
            }
        });
    }

    /**
     * Maps the chat style's show model to a page type: 5 becomes 3, 3 becomes 2, and any other
     * value becomes 1. The page type, ids and position are sent as key1 to key4.
     */
    private void statisticsSend(long sid, long uid, int pos) {
        int pageType = 3;
        if (PublicChatStyle.instance.getShowModel() == 5) {
            pageType = 3;
        } else if (PublicChatStyle.instance.getShowModel() == 3) {
            pageType = 2;
        } else {
            pageType = 1;
        }

        int finalPageType = pageType;
        HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                        .eventId("51001")
                        .label("0027")
                        .put("key1", String.valueOf(finalPageType))
                        .put("key2", String.valueOf(sid))
                        .put("key3", String.valueOf(uid))
                        .put("key4", String.valueOf(pos))
        );
    }

    class ViewHolder {
        View mRootView;
        RoundConerPressedImageView mImgThumb;
        TextView mTextTitle;
        TextView mTextAnchor;
        TextView mTextUsersCount;
    }

    public List<YouLikeData> getData() {
        return dataList;
    }
}
