/*
 * Backs a list of game search results with three row kinds: two-room game rows, anchor rows and a
 * footer. getItemViewType and getView both dispatch on the concrete model class, so a recycled row
 * is only handed back to a row of the same class. Rows are bound through holders kept in the view
 * tag. Every room tap goes through a 250 ms per-listener debounce, then a SearchNavChannelData is
 * built and passed to SearchCallbackObservable with type 1. The thumbnail height is worked out
 * once from the screen width when the adapter is built.
 */
package com.yy.yylite.module.search.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.base.image.CircleImageView;
import com.yy.base.image.PressedRecycleImageView;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;
import com.yy.yylite.module.search.data.resultmodel.SearchDataGame;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeAnchorTag;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelFooter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.model.SearchResultGameModelManager;

import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class SearchGameResultAdapter extends BaseAdapter {

    private static final String TAG = "SearchGameResultAdapter";

    /**
     * Pixel height for both thumbnails of a game row, set once by initHeight in the constructor
     * and passed to getDoubleLiveHolder when a row is inflated.
     */
    private int height;
    /**
     * The adapter's own list; setData and clearData change its contents but never swap it for
     * another list.
     */
    private List<BaseSearchResultModel> games = new ArrayList<>();
    private Context con;

    /**
     * The context must be an Activity, because initHeight casts it to read the display metrics;
     * any other Context throws ClassCastException here.
     */
    public SearchGameResultAdapter(Context context){
        this.con = context;
        initHeight();
    }

    /**
     * Copies the items, so later changes to the caller's list are not seen until the next call; a
     * null list throws at addAll.
     */
    public void setData(List<BaseSearchResultModel> list){
        games.clear();
        games.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        games.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public BaseSearchResultModel getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the index of the model's class among the values of gameViewTypes, so each registered
     * class gets a stable type below getViewTypeCount and rows of different classes are never
     * recycled into each other.
     */
    @Override
    public int getItemViewType(int position) {
        BaseSearchResultModel  res = getItem(position);
        return SearchResultGameModelManager.gameViewTypes.indexOfValue(res.getClass());
    }

    @Override
    public int getViewTypeCount() {
        return SearchResultGameModelManager.gameViewTypes.size();
    }

    /**
     * Picks the binder by the model's class; a model of any other class gets a new, empty View,
     * which is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSearchResultModel res = getItem(position);
        return res instanceof SearchDataGame ? getGameView(convertView, parent, (SearchDataGame) res)
                : res instanceof SearchResultModelFooter ? getFooterView(convertView, parent, ((SearchResultModelFooter) res))
                : res instanceof SearchResultModeAnchorTag ? getAnchorView(convertView, parent, ((SearchResultModeAnchorTag) res)) : new View(con);
   }

    /**
     * Inflates the static footer layout once and reuses it on recycle; no data from the footer
     * model is bound.
     */
    private View getFooterView(View convertView, ViewGroup parent, SearchResultModelFooter searchResultModelFooter) {
        DoubleLiveHolder holder;
        if (convertView == null){
            holder = new DoubleLiveHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_footer, parent, false);
            convertView.setTag(holder);
        }else {
            holder = (DoubleLiveHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Binds an anchor row: avatar, verification badge, highlighted name, fan count and a live icon
     * that opens the anchor's room.
     */
    protected View getAnchorView(View convertView, ViewGroup parent, SearchResultModeAnchorTag data) {
        AnchorViewHolder holder;
        if (null == convertView) {
            holder = new AnchorViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_anchor, parent, false);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.iv_search_result_anchor);
            holder.ivAuth = (RecycleImageView)convertView.findViewById(R.id.iv_search_result_anchor_auth);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_search_result_anchor_name);
            holder.tvIdFans = (TextView) convertView.findViewById(R.id.tv_search_result_anchor_id_fans);
            holder.ivLiving = (ImageView) convertView.findViewById(R.id.iv_search_result_anchor_living);
            holder.anchorLine = convertView.findViewById(R.id.anchor_line);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (AnchorViewHolder) convertView.getTag();
        }

        // authState 10 shows the v_10 badge, 1 or 2 shows the v_1 badge, and any other value hides
        // it; every branch sets visibility because the row may be recycled.
        if (data.authState == 10){
            holder.ivAuth.setVisibility(View.VISIBLE);
            holder.ivAuth.setImageResource(R.drawable.common_portrait_auth_v_10);
        } else {
            if(data.authState == 1 || data.authState == 2){
                holder.ivAuth.setVisibility(View.VISIBLE);
                holder.ivAuth.setImageResource(R.drawable.common_portrait_auth_v_1);
            }
            else{
                holder.ivAuth.setVisibility(View.GONE);
            }
        }

        // A null nickName makes getRichText highlight only the name.
        holder.tvName.setText(getRichText(data.name, null));
        holder.tvIdFans.setText("\u7c89\u4e1d\uff1a " + data.subscribe);
        // This listener tracks the tap and updates its debounce time, but it opens no room.
        convertView.findViewById(R.id.layout_search_result_anchor_info).setOnClickListener(new View.OnClickListener() {
            private  long _mStart_;

            @Override
            public void onClick(final View view) {
                Satellite.INSTANCE.trackView(view,null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - _mStart_ < 250){
                    Log.d("ViewPlugin", "click abort!");
                }
                _mStart_ = System.currentTimeMillis();
            }
        });

        // liveOn 1 shows the icon and attaches the room-opening listener, and 0 hides it; any
        // other value leaves the icon and its listener as the recycled row had them.
        if(data.liveOn == 1){
            holder.ivLiving.setVisibility(View.VISIBLE);
            holder.ivLiving.setOnClickListener(new View.OnClickListener() {
                private   long _mStart_;

                @Override
                public void onClick(final View v) {
                    Satellite.INSTANCE.trackView(v,null);
                    Log.d("ViewPlugin", "onclick sate!");
                    // _mStart_ starts at 0, so the first tap always goes through; it is then
                    // updated on every tap, dropped ones included. For taps at 1000, 1200 and 1400
                    // ms, the first opens the room and the next two are dropped, as each comes 200
                    // ms after the one before it.
                    if (System.currentTimeMillis() - _mStart_ < 250){
                        Log.d("ViewPlugin", "click abort!");
                    } else {
                        // tpl is turned into a String for templateId, and the origin is tagged
                        // "SEARCH".
                        final SearchNavChannelData searchNavChannelData = new SearchNavChannelData();
                        searchNavChannelData.sid = data.sid;
                        searchNavChannelData.ssid = data.ssid;
                        searchNavChannelData.from = "SEARCH";
                        searchNavChannelData.templateId = String.valueOf(data.tpl);
                        searchNavChannelData.liveType = data.liveType;
                        searchNavChannelData.speedTpl = data.speedTpl;
                        searchNavChannelData.sizeRatio = data.sizeRatio;
                        // Type 1 with channel data is the request to open a room; this adapter
                        // only raises it and leaves the handling to SearchCallbackObservable.
                        ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder()
                                .setType(1)
                                .setData(searchNavChannelData)
                                .build();
                        SearchCallbackObservable.INSTANCE.onCall(params);
                        MLog.info(TAG,"search_anchor_tag_go_to_live_room");
                    }
                    _mStart_ = System.currentTimeMillis();
                }
            });
        }else if(data.liveOn == 0){
            holder.ivLiving.setVisibility(View.GONE);
        }
        // These three are set on every bind because the anchor layout is also used elsewhere with
        // other settings, and a recycled row must be put back into the search form.
        holder.tvIdFans.setVisibility(View.VISIBLE);
        holder.anchorLine.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        // default_portrait is shown until the poster loads, or if it fails.
        ImageLoader.loadImage(holder.imageView, data.posterurl, R.drawable.default_portrait);

        return convertView;
    }

    /**
     * A game row shows two rooms side by side. searchDataGame.right is null for the last room of
     * an odd count, and its side is then left empty.
     */
    private View getGameView(View convertView, ViewGroup p, final SearchDataGame searchDataGame) {
        // The holder is built only on inflation, which is also the only time the thumbnail height
        // is applied; recycled rows keep that size.
        DoubleLiveHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(p.getContext()).inflate(R.layout.item_living_double_live_style, p, false);
            holder = getDoubleLiveHolder(convertView, height);
            convertView.setTag(holder);
        } else {
            holder = (DoubleLiveHolder) convertView.getTag();
        }

        // Concatenating with "" gives setText text in every case, even when the count is a number.
        holder.left.everSeen.setText("" + searchDataGame.left.subscribe);
        holder.left.liveDesc.setText(searchDataGame.left.name);
        ImageLoader.loadImage(holder.left.thumb, searchDataGame.left.posterurl, R.drawable.app_default_bg);
        // INVISIBLE keeps the right cell's space, so the left room stays half the row width. When
        // right is null its text and image are not rebound, and the hidden cell keeps the recycled
        // row's old values.
        holder.right.container.setVisibility(searchDataGame.right == null ? View.INVISIBLE : View.VISIBLE);
        if (searchDataGame.right != null) {
            holder.right.everSeen.setText("" + searchDataGame.right.subscribe);
            holder.right.liveDesc.setText(searchDataGame.right.name);
            ImageLoader.loadImage(holder.right.thumb, searchDataGame.right.posterurl, R.drawable.app_default_bg);
        }

        // 处理直播间点击
        holder.left.container.setOnClickListener(new View.OnClickListener() {
            // Each bind makes new listeners, so a recycled row reads its current searchDataGame
            // and starts with a fresh debounce time.
            private  long _mStart_;

            @Override
            public void onClick(final View view) {
                Satellite.INSTANCE.trackView(view,null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - _mStart_ < 250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    final SearchNavChannelData searchNavChannelData = new SearchNavChannelData();
                    searchNavChannelData.sid = searchDataGame.left.sid;
                    searchNavChannelData.ssid = searchDataGame.left.ssid;
                    // Taps on game rooms are tagged "search_game", while anchor and match rows use
                    // "SEARCH".
                    searchNavChannelData.from = "search_game";
                    searchNavChannelData.templateId = String.valueOf(searchDataGame.left.tpl);
                    searchNavChannelData.liveType = searchDataGame.left.liveType;
                    searchNavChannelData.speedTpl = searchDataGame.left.speedTpl;
                    searchNavChannelData.sizeRatio = searchDataGame.left.sizeRatio;
                    ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(searchNavChannelData)
                            .build();
                    SearchCallbackObservable.INSTANCE.onCall(params);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });

        // Set even when right is null; the container is INVISIBLE then, and Android sends no taps
        // to invisible views, so searchDataGame.right is read only while it is shown.
        holder.right.container.setOnClickListener(new View.OnClickListener() {
            private  long _mStart_;

            @Override
            public void onClick(final View view) {
                Satellite.INSTANCE.trackView(view,null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - _mStart_ < 250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    final SearchNavChannelData searchNavChannelData = new SearchNavChannelData();
                    searchNavChannelData.sid = searchDataGame.right.sid;
                    searchNavChannelData.ssid = searchDataGame.right.ssid;
                    searchNavChannelData.from = "search_game";
                    searchNavChannelData.templateId = String.valueOf(searchDataGame.right.tpl);
                    searchNavChannelData.liveType = searchDataGame.right.liveType;
                    searchNavChannelData.speedTpl = searchDataGame.right.speedTpl;
                    searchNavChannelData.sizeRatio = searchDataGame.right.sizeRatio;
                    ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(searchNavChannelData)
                            .build();
                    SearchCallbackObservable.INSTANCE.onCall(params);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });

        return convertView;
    }


    /**
     * Looks up the two cells' views once per inflated row. The second parameter is applied as the
     * height of both thumbnails, and getGameView passes height for it.
     */
    public DoubleLiveHolder getDoubleLiveHolder(View convertView, int widthPixels){
        DoubleLiveHolder holder = new DoubleLiveHolder();
        holder.divider = convertView.findViewById(R.id.living_double_live_divider);
        holder.left.container = convertView.findViewById(R.id.living_container_left);
        holder.left.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.living_thumb_asl);
        // The width fills the cell and the height is fixed, so each thumbnail keeps the ratio that
        // initHeight gives it.
        holder.left.thumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthPixels));
        holder.left.bizType = (TextView) convertView.findViewById(R.id.living_live_asl);
        holder.left.liveTag = (TextView) convertView.findViewById(R.id.living_tag_asl);
        holder.left.liveDesc = (TextView) convertView.findViewById(R.id.living_livedesc_asl);
        holder.left.everSeen = (TextView) convertView.findViewById(R.id.living_ever_seen_asl);
        holder.right.container = convertView.findViewById(R.id.living_container_right);
        holder.right.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.living_thumb_asr);
        holder.right.thumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widthPixels));
        holder.right.bizType = (TextView) convertView.findViewById(R.id.living_live_asr);
        holder.right.liveTag = (TextView) convertView.findViewById(R.id.living_tag_asr);
        holder.right.liveDesc = (TextView) convertView.findViewById(R.id.living_livedesc_asr);
        holder.right.everSeen = (TextView) convertView.findViewById(R.id.living_ever_seen_asr);
        return holder;

    }
    /**
     * Reads the full display width from the Activity's window, and needs the Activity cast that
     * the constructor requires.
     */
    private void initHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)con).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Takes half the width left after the 2 dp gap, times 10/11, in integer math. At 1080 px
        // wide, with dip2Px giving 6: (1080 - 6) / 2 = 537, 537 * 10 = 5370, and 5370 / 11 = 488
        // px.
        height = (((dm.widthPixels - ResolutionUtils.dip2Px(2.0F)) / 2) * 10 / 11);
    }


    /**
     * Holds the left and right cells of one game row; both cells are created with the holder, so
     * their fields can be filled straight away.
     */
    public static class DoubleLiveHolder {
        View divider;

        SingleLiveHolder left = new SingleLiveHolder();
        SingleLiveHolder right = new SingleLiveHolder();
    }

    /**
     * Views of one room cell; getDoubleLiveHolder fills container, thumb, bizType, liveTag,
     * liveDesc and everSeen.
     */
    public static class SingleLiveHolder {
        View container;
        PressedRecycleImageView thumb;
        TextView bizType;
        TextView liveTag;
        TextView liveDesc;
        TextView everSeen;
        TextView stageName;
        CircleImageView avatar;
    }

    /**
     * Views of one anchor row, looked up once when the row is inflated in getAnchorView.
     */
    public class AnchorViewHolder {
        CircleImageView imageView;
        View anchorLine;
        View line;
        TextView tvName;
        TextView tvIdFans;
        ImageView ivLiving;
        RecycleImageView ivAuth;
    }

    /**
     * Highlights the current search key from SearchModel. With an empty or null nickName only
     * textDesc is used; otherwise the text becomes "nickName : textDesc", so the key can match in
     * either part.
     */
    public SpannableString getRichText(String textDesc, String nickName){
        if(FP.empty(nickName)) {
            return StringUtils.getHighlightText(textDesc, SearchModel.INSTANCE.getSearchKey());
        }
        else{
            return StringUtils.getHighlightText(nickName + " : " + textDesc, SearchModel.INSTANCE.getSearchKey());
        }
    }
}
