/*
 * RecyclerView adapter that picks a layout delegate from the constructor's type: 3 chooses the
 * landscape delegate and any other value the portrait one. The delegate inflates and sizes each
 * holder and gets the first call on bind. This class then fills the description, audience count,
 * link-mic badge and thumbnail, and sets the click handler that calls navToChannel. setDataList
 * hands the same list reference to both, and the item count is read from this class's reference.
 */
package com.yy.live.module.youlike.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.image.RoundConerPressedImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.util.FontUtilKt;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.youlike.IYouLikeCallbacks;
import com.yy.live.module.youlike.data.YouLikeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 你可能会喜欢
 */
public class YouLikeWhenLeaveBaseAdapter extends RecyclerView.Adapter<YouLikeWhenLeaveBaseAdapter.LikeViewHolder> {

    private IYouLikeCallbacks callbacks;
    private List<YouLikeData> dataList = new ArrayList<>();
    IAdapterDelegate mIAdapterDelegate;

    public YouLikeWhenLeaveBaseAdapter(Context context, IYouLikeCallbacks callbacks, int type) {
        this.callbacks = callbacks;
        if (type == 3) {
            mIAdapterDelegate = new YouLikeWhenLeaveLandAdapter(context, callbacks);
        } else {
            mIAdapterDelegate = new YouLikeWhenLeaveAdapter(context, callbacks);
        }
    }

    /**
     * The delegate and this adapter end up holding the same list before the refresh is requested.
     * The list must not be null, since getItemCount calls size() on it.
     */
    public void setDataList(final List<YouLikeData> list) {
        mIAdapterDelegate.setDataList(list);
        this.dataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LikeViewHolder likeViewHolder = mIAdapterDelegate.onCreateViewHolder(parent, viewType);
        // Sizes are applied once, at creation, so a holder reused for another position keeps the
        // size set here.
        mIAdapterDelegate.setLayoutParams(likeViewHolder);
        return likeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LikeViewHolder holder, int position) {
        // Delegate binding runs first and the common fields are written after it, so the common
        // values win on any view both touch.
        mIAdapterDelegate.onBindViewHolder(holder, position);
        bindCommonData(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void bindCommonData(LikeViewHolder holder, final YouLikeData youLikeData) {
        holder.desc.setText(youLikeData.desc);
        // For example, 25000 users show as 2.5万 and 800 users show as 800.
        if (youLikeData.users >= 10000) {
            holder.everSeen.setText(String.format("%.1f万", youLikeData.users / 10000f));
        } else {
            holder.everSeen.setText(youLikeData.users + "");
        }
        // The DIN font is applied on every bind, not only when the holder is created.
        FontUtilKt.useDINFont(holder.everSeen);
        setLinkMicIcon(holder.linkMicIcon, youLikeData);
        ImageLoader.Builder.obtain(holder.thumb, youLikeData.img, R.drawable.icon_default_live)
                .enableGif(false)
                .load();

        // Set again on each bind because holders are recycled; it captures this bind's item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.navToChannel(youLikeData);
            }
        });
    }

    /**
     * Views are looked up once per inflated item. Both delegate layouts are built into this
     * holder, and thumb must be found there because its corner radius is set right away.
     */
    static class LikeViewHolder extends RecyclerView.ViewHolder {
        RoundConerPressedImageView thumb;
        TextView desc;
        TextView everSeen;
        RecycleImageView linkMicIcon;
        YYImageView bottomBg;

        View container;

        public LikeViewHolder(@NonNull View containerView) {
            super(containerView);
            container = containerView;
            thumb = containerView.findViewById(R.id.living_common_thumb);
            bottomBg = containerView.findViewById(R.id.bottom_bg);
            thumb.setRoundConerRadius((int) ResolutionUtils.convertDpToPixel(5, RuntimeContext.sApplicationContext));

            everSeen = containerView.findViewById(R.id.living_common_ever_seen);

            linkMicIcon = containerView.findViewById(R.id.live_common_linkMic_img);
            desc = containerView.findViewById(R.id.living_common_livedesc);
        }
    }

    private void setLinkMicIcon(RecycleImageView recycleImageView, YouLikeData youLikeData) {
        // Types 1 and 2 each show their own badge, and every other value hides it with GONE.
        // Setting GONE also clears a badge left over from an earlier item on a recycled holder.
        switch (youLikeData.type) {
            case 1:
                recycleImageView.setVisibility(View.VISIBLE);
                recycleImageView.setImageResource(R.drawable.live_link_mic_icon_v2);
                break;
            case 2:
                recycleImageView.setVisibility(View.VISIBLE);
                recycleImageView.setImageResource(R.drawable.live_link_mic_pk_icon);
                break;
            default:
                recycleImageView.setVisibility(View.GONE);
                break;
        }
    }

    public List<YouLikeData> getData() {
        return dataList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
