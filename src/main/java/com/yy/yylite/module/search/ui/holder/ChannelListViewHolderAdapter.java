/*
 * Shows search results as a grid of live-channel cards. The constructor sizes each card from the
 * screen width, setData supplies the list, and onBindViewHolder fills a card and attaches its
 * click handler. A click on a card that has both sid and ssid builds channel navigation data,
 * passes it to SearchCallbackObservable and reports statistics events. The presenter supplies the
 * search type and the key that getRichText highlights.
 */
package com.yy.yylite.module.search.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiveAll;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.ui.view.SearchResultPresenter;

import java.util.HashMap;
import java.util.List;

import satellite.yy.com.Satellite;

public class ChannelListViewHolderAdapter extends RecyclerView.Adapter<ChannelListViewHolderAdapter.VideoItemViewHolder> {
    private final static String TAG = "VideoViewHolderAdapter";

    private Context mContext;
    /**
     * Set by setData and held by reference. Every element that onBindViewHolder reads must be a
     * SearchResultModelLiveAll, or the cast there throws.
     */
    private List<BaseSearchResultModel> mData;
    private int mItemWidth;
    private SearchResultPresenter presenter;

    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        RecycleImageView videoView;
        TextView watchCount;
        TextView nameView;
        TextView stateView;

        VideoItemViewHolder(View view) {
            super(view);

            this.mItemView = view;
            videoView = view.findViewById(R.id.avatar_iv);
            nameView = view.findViewById(R.id.name_tv);
            watchCount = view.findViewById(R.id.audience_tv);
            stateView = view.findViewById(R.id.tv_state);
            // The poster is square because width and height both take mItemWidth. This inner class
            // reads that field from the adapter, which the constructor sets before any holder
            // exists.
            videoView.getLayoutParams().width = mItemWidth;
            videoView.getLayoutParams().height = mItemWidth;
        }
    }

    ChannelListViewHolderAdapter(Context context, SearchResultPresenter presenter) {
        this.mContext = context;
        this.presenter = presenter;
        // Half the screen width after 28 dp is taken off, and the integer division truncates. For
        // example, on a 1080 px screen where 28 dp comes to 84 px, (1080 - 84) / 2 gives 498 px
        // per item.
        mItemWidth = (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.dip2Px(28.0F)) / 2;
    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_channel_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final VideoItemViewHolder holder, int position) {
        final SearchResultModelLiveAll data = (SearchResultModelLiveAll) mData.get(position);

        // A new listener is made on every bind and replaces the previous one, so it captures the
        // current data and its click timer starts again at zero.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            // Time of the last click, whether handled or ignored. It starts at 0, so the first
            // click passes. Clicks at 1000, 1200 and 1400 ms run the handler only once, because
            // each later click comes under 250 ms after the one before.
            private long _mStart_;

            @Override
            public void onClick(View v) {
                // Tracking runs before the repeat check, so ignored clicks are tracked too.
                Satellite.INSTANCE.trackView(v, null);

                Log.d("ViewPlugin", "onclick sate!");
                // ignore a repeated click within 250 ms
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else if (data.sid != null && data.ssid != null) {
                    SearchNavChannelData navChannelData = new SearchNavChannelData();
                    // The sid and ssid strings are parsed here and again for the join-channel
                    // event, so both get the same numbers.
                    navChannelData.sid = StringUtils.safeParseLong(data.sid);
                    navChannelData.ssid = StringUtils.safeParseLong(data.ssid);
                    navChannelData.from = "SEARCH";

                    navChannelData.templateId = data.tpl;
                    navChannelData.liveType = data.liveType;
                    navChannelData.speedTpl = data.speedTpl;
                    navChannelData.sizeRatio = data.sizeRatio;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("src", "2");
                    navChannelData.extendInfo = hashMap;
                    ISearchCallback.SearchCallbackParams searchCallbackParams = new ISearchCallback.SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(navChannelData)
                            .build();
                    SearchCallbackObservable.INSTANCE.onCall(searchCallbackParams);

                    // Search type 120 only changes the report label. Both branches pass the same
                    // event JSON to the live common service, keyed by the parsed sid and ssid.
                    if (presenter.getSearchType() == 120) {
                        HiidoEvent hiidoEvent = HiidoEvent.obtain()
                                .eventId("50303")
                                .label("0008")
                                .put("key1", data.uid)
                                .put("key2", data.sid)
                                .put("key3", SearchModel.INSTANCE.pageFrom);
                        HiidoStatis.reportEvent(hiidoEvent);
                        LiveServiceLocator.getLiveCommonService().setJoinChannelHiidoEvent(StringUtils.safeParseLong(data.sid), StringUtils.safeParseLong(data.ssid), hiidoEvent.getJsonFormatValue());
                    } else {
                        HiidoEvent hiidoEvent = HiidoEvent.obtain()
                                .eventId("50303")
                                .label("0006")
                                .put("key1", data.uid)
                                .put("key2", data.sid)
                                .put("key3", SearchModel.INSTANCE.pageFrom);
                        HiidoStatis.reportEvent(hiidoEvent);
                        LiveServiceLocator.getLiveCommonService().setJoinChannelHiidoEvent(StringUtils.safeParseLong(data.sid), StringUtils.safeParseLong(data.ssid), hiidoEvent.getJsonFormatValue());
                    }

                    // This extra event carries only the page source. Every handled click reports
                    // it, whatever the search type, so each handled click reports two events.
                    HiidoEvent hiidoEvent = HiidoEvent.obtain()
                            .eventId("50303")
                            .label("0004")
                            .put("key1", SearchModel.INSTANCE.pageFrom);
                    HiidoStatis.reportEvent(hiidoEvent);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });

        // Both branches set visibility, because a recycled holder may still show the state of an
        // earlier item.
        if (data.isFromMixTab) {
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            holder.stateView.setVisibility(View.GONE);
        }
        holder.watchCount.setVisibility(View.VISIBLE);

        // A null prefix means only the channel name is shown, with the key highlighted. If the
        // presenter is null, getRichText returns null.
        holder.nameView.setText(getRichText(data.channelName, null));

        Drawable drawable = holder.mItemView.getResources().getDrawable(R.drawable.home_btn_people);
        holder.watchCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.watchCount.setText(StringUtils.formatCount(data.watchCount));
        ImageLoader.loadImage(holder.videoView, data.posterurl, R.drawable.icon_default_live);
    }

    @Override
    public int getItemCount() {
        return FP.size(mData);
    }

    public void setData(List<BaseSearchResultModel> models) {
        // Replaces the reference without copying and without calling any notify method, so the
        // caller must notify the adapter for the grid to redraw.
        mData = models;
    }

    /**
     * Highlights the presenter's search key in the primary color within content. When from is
     * non-empty, it highlights within "from : content" instead: from "ID" with content "123" gives
     * "ID : 123". With no presenter it logs and returns null.
     */
    public SpannableString getRichText(String content, String from) {
        if (presenter == null) {
            MLog.info(TAG, "BaseSearchResultAdapter presenter = " + presenter);
            return null;
        }

        if (FP.empty(from)) {
            return StringUtils.getHighlightText(content, presenter.getSearchKey(), PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
        } else {
            return StringUtils.getHighlightText(from + " : " + content, presenter.getSearchKey(), PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
        }
    }

}
