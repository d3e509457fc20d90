/*
 * Turns a list of search suggestion rows into list view items, with four layouts chosen by each
 * item's viewType: a matched keyword, a channel from history, a tag recommendation and a
 * separator. The caller supplies the rows and the typed key together through setDatas. The
 * presenter and a source label should be set before rows are clicked. getView binds each row and
 * attaches a fresh click listener that debounces taps. The listener then either runs a search
 * through the presenter or posts a navigation request to SearchCallbackObservable, and reports an
 * analytics event tagged with the source label.
 */
package com.yy.yylite.module.search.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.SearchDataMatch;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;
import com.yy.yylite.module.search.data.nav.SearchNavGameData;
import com.yy.yylite.module.search.data.nav.SearchNavUriData;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.presenter.ISearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import satellite.yy.com.Satellite;

public class MatchAdapter extends BaseAdapter{
    private static final String TAG = "MatchAdapter";
    /**
     * setDatas replaces this with the caller's list object itself, so clearData empties that same
     * list; it must be non-null because getCount and getItem read it directly.
     */
    List<SearchDataMatch> datas = new ArrayList<>();
    /**
     * Typed search text, highlighted in keyword and channel rows; tag rows highlight their own
     * filterWord instead.
     */
    String key ;
    /**
     * Written at the start of each getView call and read only within that call.
     */
    private int currentType;
    /**
     * Must be set before a keyword row with no channel ids is clicked, since that click calls it.
     */
    private ISearchPresenter presenter;
    /**
     * Source label sent as key1 with every click analytics event; stays null if setFrom is never
     * called.
     */
    private String from;

    /**
     * Rows and highlight key are replaced together so a redraw never pairs new rows with an old
     * key.
     */
    public void setDatas(String key ,List<SearchDataMatch> datas) {
        this.datas = datas;
        this.key = key;
        notifyDataSetChanged();

    }

    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns this so it can be chained with setFrom.
     */
    public MatchAdapter setPresenter(ISearchPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public MatchAdapter setFrom(String from){
        this.from= from;
        return this;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Keeps viewType 0 to 3 as is and maps anything else, say 7 or -1, to IGNORE_ITEM_VIEW_TYPE,
     * so such rows are never recycled and land in getView's default branch.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = datas.get(position).viewType;
        return viewType >= 0 && viewType < getViewTypeCount() ? viewType : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public SearchDataMatch getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must stay one above the largest case in getView; a new type 4 added without raising this
     * count would be mapped to the ignored type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The list only hands back a convertView that was inflated for the same view type, so the
     * getTag cast in each case matches the holder that case stored.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDataMatch item = getItem(position);
        currentType = item.viewType;
        switch (currentType){
            // matched search key
            case 0: {
                final ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_match, parent, false);
                    viewHolder.tvKey = (TextView) convertView.findViewById(R.id.tv_item_search_match);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // A new listener replaces the old one on every bind, so its debounce time starts
                // at zero and the first tap after a bind always passes.
                convertView.findViewById(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
                    private long _mStart_;
                    @Override
                    public void onClick(View v) {
                    // Tracking runs before the debounce check, so dropped taps are tracked as
                    // well.
                    Satellite.INSTANCE.trackView(v,null);
                        Log.d("ViewPlugin","onclick sate!");
                        // A tap within 250 ms of the last handled or dropped tap is dropped and
                        // also resets the time, so taps 200 ms apart after a handled one keep
                        // being dropped.
                        if(( System.currentTimeMillis() - _mStart_) <250 ){
                            Log.d("ViewPlugin","click abort!");
                            _mStart_ = System.currentTimeMillis();
                            return;
                        }
                        // Either channel id being non-zero makes this a channel jump; for example
                        // topCid 0 with subCid 5 still opens the channel instead of searching.
                        if (item.topCid != 0 || item.subCid != 0) {
                            SearchNavChannelData channelData = new SearchNavChannelData();
                            channelData.sid = item.topCid;
                            channelData.ssid = item.subCid;
                            channelData.templateId = item.tpl;
                            channelData.liveType = item.liveType;
                            channelData.speedTpl = item.speedTpl;
                            channelData.sizeRatio = item.sizeRatio;
                            // Every channel jump from this adapter carries the same fixed src
                            // entry in extendInfo.
                            HashMap<String,String> map = new HashMap<>();
                            map.put("src","2");
                            channelData.extendInfo = map;
                            // Type 1 params wrapping the channel data are posted to the shared
                            // SearchCallbackObservable instance.
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(channelData).build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        }else {
                            // Fills the search box with the suggestion first, then searches it
                            // with the second argument fixed at 1.
                            presenter.setEditText(item.title);
                            presenter.goSearch(item.title,1);
                        }

                        // Reported after either branch, with the source label from setFrom.
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0005").put("key1",from));
                        _mStart_ = System.currentTimeMillis();
                    }
                });
                // Marks occurrences of the typed key in the title using the app's primary color.
                viewHolder.tvKey.setText(StringUtils.getHighlightText(getItem(position).title, key, PrimaryColorUtil.INSTANCE.getPrimaryColorInt()));
            }
            break;
            // channel from history
            case 1:{
                final HistoryViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_favor_channel_item, parent, false);

                    viewHolder = new HistoryViewHolder();
                    viewHolder.asid = (TextView) convertView.findViewById(R.id.TxChannelId);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.TxChannelName);
                    viewHolder.onlines = (TextView) convertView.findViewById(R.id.TxChannelCount);
                    viewHolder.logo = (RecycleImageView) convertView.findViewById(R.id.iv_logo);
                    viewHolder.livingIcon = (ImageView) convertView.findViewById(R.id.livingIcon);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (HistoryViewHolder) convertView.getTag();
                }
                // Here the whole row takes the click, while keyword and tag rows attach the
                // listener to an inner layout.
                convertView.setOnClickListener(new View.OnClickListener() {
                    private long _mStart_;
                    @Override
                    public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v,null);
                        Log.d("ViewPlugin","onclick sate!");
                        if(( System.currentTimeMillis() - _mStart_) <250 ){
                            Log.d("ViewPlugin","click abort!");
                            _mStart_ = System.currentTimeMillis();
                            return;
                        }
                        // Without a strictly available network no navigation is posted and a toast
                        // is shown, but the analytics event below is still reported.
                        if (NetworkUtils.isNetworkStrictlyAvailable(parent.getContext())) {
                            if (item != null) {
                                SearchNavChannelData channelData = new SearchNavChannelData();
                                channelData.sid = item.topCid;
                                channelData.ssid = item.subCid;
                                channelData.templateId = item.tpl;
                                channelData.liveType = item.liveType;
                                channelData.speedTpl = item.speedTpl;
                                channelData.sizeRatio = item.sizeRatio;
                                HashMap<String,String> map = new HashMap<>();
                                map.put("src","2");
                                channelData.extendInfo = map;
                                ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(channelData).build();
                                SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                            }
                        } else {
                             ToastUtils.showToast(parent.getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
                        }
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0005").put("key1",from));
                        _mStart_ = System.currentTimeMillis();
                    }
                });

                // An empty logo URL skips the image loader and shows the default channel icon
                // directly.
                if(!StringUtils.isEmpty(item.channelLogo)) {
                    ImageLoader.loadImage(viewHolder.logo, item.channelLogo, R.drawable.channel_icon_default);
                }else {
                    viewHolder.logo.setImageResource(R.drawable.channel_icon_default);
                }
                viewHolder.title.setText(StringUtils.getHighlightText(item.title, key, PrimaryColorUtil.INSTANCE.getPrimaryColorInt()));
                // topAsid is shown as text and highlighted with the key, so typed digits of a
                // channel number are marked here too.
                viewHolder.asid.setText(StringUtils.getHighlightText(String.valueOf(item.topAsid), key, PrimaryColorUtil.INSTANCE.getPrimaryColorInt()));
                if (item.isLiving) {
                    viewHolder.livingIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space reserved in rows that are
                    // not live.
                    viewHolder.livingIcon.setVisibility(View.INVISIBLE);
                }
                viewHolder.onlines.setText(String.valueOf(item.onlineCount));
            }
            break;
            // tag recommendation
            case 2:{
                final TagViewHolder tagViewHolder;
                if(convertView == null){
                    tagViewHolder = new TagViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag_match, parent, false);
                    tagViewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_item_search_tag_match);
                    convertView.setTag(tagViewHolder);
                }else {
                    tagViewHolder = (TagViewHolder) convertView.getTag();
                }
                convertView.findViewById(R.id.tag_layout_click).setOnClickListener(new View.OnClickListener() {
                    private long _mStart_;
                    @Override
                    public void onClick(View v) {
                    Satellite.INSTANCE.trackView(v,null);
                        Log.d("ViewPlugin","onclick sate!");
                        if(( System.currentTimeMillis() - _mStart_) <250 ){
                            Log.d("ViewPlugin","click abort!");
                            _mStart_ = System.currentTimeMillis();
                            return;
                        }
                        // Tag type picks the target: 1 posts game data built from the title and
                        // records the title as the search key, 2 posts a route URI with the title
                        // embedded, 3 posts the item's own url, and any other type posts nothing.
                        if(item.type == 1){
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(new SearchNavGameData(-23,item.title)).build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                            SearchModel.INSTANCE.setSearchKey(item.title);
                        }else if(item.type == 2){
                            String url = "garvato://YY5LiveIndex/labelList/" +item.title+"/4";
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(new SearchNavUriData(url)).build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        }else if(item.type == 3){
                            ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder().setType(1).setData(new SearchNavUriData(item.url)).build();
                            SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);
                        }
                        // Runs for every tag type, including those that posted nothing, so each
                        // tapped tag title reaches saveSerachKey.
                        SearchModel.INSTANCE.saveSerachKey(item.title);
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50302").label("0005").put("key1",from));
                        _mStart_ = System.currentTimeMillis();
                    }
                });
                // Type 3 tags show their title unchanged; other types wrap it in a fixed prompt,
                // so a title X shows as 查看全部“X”直播.
                String filterStr;
                if(item.type == 3){
                    filterStr = item.title;
                }else {
                    filterStr = "查看全部“"+item.title+"”直播";
                }

                // Only a non-empty filterWord is highlighted, through the two-argument highlight
                // call that passes no color here.
                if(!FP.empty(item.filterWord)){
                    tagViewHolder.tvTag.setText(StringUtils.getHighlightText(filterStr,item.filterWord));
                }else {
                    tagViewHolder.tvTag.setText(filterStr);
                }
                MLog.info(TAG,"filterWord = " +item.filterWord);
            }
            break;
            // separator
            case 3:{
                // Separator rows need no binding; the Empty holder is stored only so recycled
                // separator views carry a tag.
                final Empty  empty;
                if(convertView == null){
                    empty = new Empty();
                    convertView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_title_seperator, parent, false);
                    convertView.setTag(empty);
                }else {
                    empty = (Empty) convertView.getTag();
                }
            }
            break;
            // Reached for types mapped to IGNORE_ITEM_VIEW_TYPE; a blank View is built every time
            // and any convertView is discarded.
            default: {
                convertView = new View(parent.getContext());
            }
        }
        return convertView;
    }

    /**
     * Separator holder; this adapter never assigns its field.
     */
    public class Empty{
        TextView tvTitle;
    }

    public class TagViewHolder{
        TextView tvTag;
    }

    /**
     * Keeps the five views of a history channel row so recycled rows skip findViewById.
     */
    static class HistoryViewHolder {
        TextView title;
        TextView asid;
        TextView onlines;
        RecycleImageView logo;
        ImageView livingIcon;
    }
    public class ViewHolder {
        TextView tvKey;
    }
}
