/*
 * Binds video search results into a two-column grid of cards, each showing a cover image, a
 * highlighted title, a type label, a watch count and a duration. The owning code passes in a
 * result list through setData, and the same list goes to the presenter when a card is tapped. A
 * tap is debounced, checked against network availability, and turned into a call to the
 * presenter's goToShenqu with an id and a view type. An analytics event is reported after that
 * call, with a label that depends on the presenter's search type.
 */
package com.yy.yylite.module.search.ui.holder;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RoundPressImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.yylite.R;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelVideo;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.ui.view.SearchResultPresenter;

import java.util.List;

import satellite.yy.com.Satellite;

public class VideoViewHolderAdapter extends RecyclerView.Adapter<VideoViewHolderAdapter.VideoItemViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, and handed back to the presenter on each click, so the
     * adapter and the presenter share one list.
     */
    private List<BaseSearchResultModel> mData;
    private SearchResultPresenter presenter;
    private int mItemWidth, mItemHeight;

    private static final String TAG = "VideoViewHolderAdapter";

    VideoViewHolderAdapter(Context context, SearchResultPresenter presenter) {
        this.mContext = context;
        this.presenter = presenter;

        // Two cards fill the screen width minus 28dp of margins. For example, a 1080 px screen at
        // density 3 gives (1080 - 84) / 2 = 498 px.
        mItemWidth = (ResolutionUtils.getScreenWidth(mContext) - ResolutionUtils.dip2Px(28.0F)) / 2;
        // Integer division runs before the multiply, so the height can fall short of an exact 16:9
        // ratio: 498 / 16 = 31, and 31 * 9 = 279 instead of 280.
        mItemHeight = mItemWidth / 16 * 9;
    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_result_video_item, parent, false));
    }

    /**
     * Any failure, including a null string, gives 0 after logging. Callers treat 0 as meaning
     * there is no usable id.
     */
    private long safeParseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            MLog.error(TAG, "parse long failed: %s", str, e);
            return 0L;
        }
    }

    @SuppressWarnings("checkstyle:RegexpSinglelineJava")
    @Override
    public void onBindViewHolder(VideoItemViewHolder holder, int position) {
        // Every item in mData must be a SearchResultModelVideo, or this cast throws.
        SearchResultModelVideo model = (SearchResultModelVideo) mData.get(position);

        // A new listener is set on each bind, so the debounce timestamp starts at 0 again whenever
        // the holder is rebound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;
            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v,null);
                Log.d("ViewPlugin", "onclick sate!");
                final long PUBLIC_CLICK_TIME_LIMIT = 250;
                long currentClickTime;
                // A click within 250 ms of the previous one is dropped, and the drop also moves
                // the timestamp forward. A burst of fast taps is therefore ignored until there is
                // a 250 ms gap.
                if ((currentClickTime = System.currentTimeMillis()) - lastClickTime < PUBLIC_CLICK_TIME_LIMIT) {
                    Log.d("ViewPlugin", "click abort!");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }

                // Type 116 maps to view type 2 and 119 maps to 1. Every other type, including 110,
                // stays 0.
                int viewType = 0;
                // 110 - 慎曲
                if (model.type == 116) {
                    // 短视频
                    viewType = 2;
                } else if (model.type == 119) {
                    // 重新直播
                    viewType = 1;
                }

                // When offline, only a toast is shown. No navigation or analytics happen, but the
                // timestamp below is still updated.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    SingleToastUtil.showToast(RuntimeContext.sApplicationContext.getString(R.string.str_network_not_capable));
                } else {
                    MLog.info(TAG, "goto shenqu, aid: %s, uid: %s, owner_name: %s", model.aid, model.uid, model.ownerName);
                    long aid = 0;
                    long uid = 0;
                    String ownerName = "";
                    if (model.aid != null) {
                        aid = safeParseLong(model.aid);
                    }
                    // 没有有效aid时改用uid和主播名
                    if (aid == 0) {
                        uid = safeParseLong(model.uid);
                        ownerName = model.ownerName;
                    }
                    // The id passed is aid when it is non-zero and uid otherwise. ownerName stays
                    // empty unless the fallback ran.
                    presenter.goToShenqu(model.resid, model.playurl, aid != 0 ? aid : uid, viewType, ownerName, mData);

                    // Search type 117 reports label "0009" and every other type reports "0007".
                    // Both events carry the same three keys.
                    if(presenter.getSearchType() == 117){
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50303").label("0009")
                                .put("key1", model.resid)
                                .put("key2", String.valueOf(viewType))
                                .put("key3", SearchModel.INSTANCE.pageFrom));
                    } else {
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50303").label("0007")
                                .put("key1", model.resid)
                                .put("key2", String.valueOf(viewType))
                                .put("key3", SearchModel.INSTANCE.pageFrom));
                    }
                }

                lastClickTime = System.currentTimeMillis();
            }
        });

        ImageLoader.loadImage(holder.videoView, model.posterurl, R.drawable.icon_default_live);

        // A null prefix highlights only the name. The result is null if no presenter was given.
        holder.name.setText(getRichText(model.name, null));
        // Types 119, 110 and 116 each get a label. Any other type hides the label view so that a
        // recycled holder does not keep a stale one.
        if (model.type == 119) {
            // 重新直播
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(R.string.video_type_replay);
        } else if (model.type == 110) {
            // 慎曲
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(R.string.video_type_shenqu);
        } else if (model.type == 116) {
            // 短视频
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(R.string.video_type_short_video);
        } else {
            holder.stateView.setVisibility(View.GONE);
        }

        holder.watchCount.setText(StringUtils.formatCount(model.watchCount));
        holder.timeConsuming.setText(TimeUtils.formatToTimeConsuming(model.duration));
    }

    @Override
    public int getItemCount() {
        return FP.size(mData);
    }

    /**
     * Only replaces the reference. The caller has to notify the adapter for the change to show.
     */
    public void setData(List<BaseSearchResultModel> data) {
        mData = data;
    }

    /**
     * 高亮文本中的搜索关键字
     */
    public SpannableString getRichText(String str, String prefix) {
        // Without a presenter there is no search key to highlight, so null is returned.
        if (presenter == null) {
            MLog.info("VideoViewHolderAdapter", "BaseSearchResultAdapter presenter = " + presenter);
            return null;
        }
        // With a prefix, the highlighted text becomes "prefix : str", for example "ID : 123".
        if (FP.empty(prefix)) {
            return StringUtils.getHighlightText(str, presenter.getSearchKey());
        } else {
            return StringUtils.getHighlightText(prefix + " : " + str, presenter.getSearchKey());
        }
    }

    /**
     * An inner, non-static class, so it can read the outer adapter's computed card size.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        View container;
        RoundPressImageView videoView;
        TextView name;
        TextView stateView;
        TextView watchCount;
        TextView timeConsuming;

        VideoItemViewHolder(View itemView) {
            super(itemView);
            container = itemView;

            videoView = itemView.findViewById(R.id.iv_video_cover);
            name = (TextView) itemView.findViewById(R.id.tv_video_name);
            stateView = itemView.findViewById(R.id.tv_state);
            watchCount = itemView.findViewById(R.id.tv_watch_count);
            timeConsuming = itemView.findViewById(R.id.tv_time_consuming);
            // The cover is sized once, when the holder is created, so every card uses the width
            // and height computed in the adapter's constructor.
            videoView.getLayoutParams().width = mItemWidth;
            videoView.getLayoutParams().height = mItemHeight;
        }
    }
}
