/*
 * Feeds the two-column card grid of a half-card group. Each card is inflated from one layout,
 * clipped to rounded corners on API 21 and later, and bound from a VideoCardInfo. Binding sets the
 * text and button, loads the background and icon images, adds a click that launches the card's
 * target, and sends a report for each bind and each click. The owning holder must call setHost and
 * setSource before items are bound, because the reports read both. setRatio sets the aspect ratio
 * applied to every card.
 */
package com.cmcm.cmgame.cube.group;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.group.VideoGroupInfo.VideoCardInfo;
import com.cmcm.cmgame.launch.GameLauncher;
import com.cmcm.cmgame.report.ReportBuilder;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Caches the views of one card and owns the ratio layout that sizes it.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView subtitleView;

        TextView buttonView;

        ImageView iconView;

        ImageView backgroundView;

        View contentView;

        RatioFrameLayout ratioLayout;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.title_tv);
            this.subtitleView = itemView.findViewById(R.id.subtitle_tv);
            this.buttonView = itemView.findViewById(R.id.target_btn);
            this.iconView = itemView.findViewById(R.id.icon_img);
            this.backgroundView = itemView.findViewById(R.id.background_img);
            this.contentView = itemView.findViewById(R.id.content_layout);
            this.ratioLayout = itemView.findViewById(R.id.game_card_root);

            if (Build.VERSION.SDK_INT >= 21) {
                Resources res = itemView.getContext().getResources();
                // The corner radius is read once per holder from a dimension resource, and the
                // outline uses the view's current width and height.
                final int radius = (int) res.getDimension(R.dimen.cmgame_sdk_video_card_radius);
                itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                                radius);

                    }
                });
                // Clipping to the outline makes the card's content, including the background
                // image, follow the rounded corners.
                itemView.setClipToOutline(true);
            }
        }

        public void setRatio(float ratio) {
            this.ratioLayout.setRatio(ratio);
        }
    }

    private CubeContext host;

    /**
     * List owned by the adapter; setItems copies into it, so later changes to the caller's list do
     * not reach the adapter.
     */
    private ArrayList<VideoCardInfo> items;

    private String source;

    /**
     * Width/height aspect ratio; 0 means none has been set, and bindHolder then leaves the
     * holder's ratio untouched.
     */
    private float ratio;

    {
        items = new ArrayList<>();
        ratio = 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CardViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<VideoCardInfo> items) {
        // A null list is ignored and the current cards stay, while an empty list clears them.
        if (items == null) {
            return;
        }

        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @NonNull
    public CardViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View itemView = LayoutInflater.from(context)
                .inflate(R.layout.cmgame_sdk_item_half_card, parent,
                        false);
        return new CardViewHolder(itemView);
    }

    public void bindHolder(@NonNull CardViewHolder holder, int position) {
        final VideoCardInfo card = items.get(position);
        if (card == null) {
            return;
        }

        // Applied on each bind so every holder, including recycled ones, picks up the latest
        // ratio.
        if (ratio != 0) {
            holder.setRatio(ratio);
        }

        // A card without a title hides the text block and has its click listener cleared.
        if (TextUtils.isEmpty(card.getTitle())) {
            holder.contentView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.titleView.setText(card.getTitle());
            holder.subtitleView.setText(card.getSubtitle());
            holder.buttonView.setText(card.getButtonText());
            // An empty button text hides only the button, and the rest of the text block stays
            // visible.
            if (TextUtils.isEmpty(card.getButtonText())) {
                holder.buttonView.setVisibility(View.GONE);
            } else {
                holder.buttonView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameLauncher.launch(v.getContext(), card.getTarget());
                    // Launches first, then reports action 15 with the card target, the host cube
                    // title and the source card id.
                    new ReportBuilder().setAction(15)
                            .setTarget(card.getTarget())
                            .setCubeTitle(host.getTitle())
                            .setCardId(source)
                            .report();
                }
            });
        }


        // The background is always requested; the icon is requested only when its value is
        // non-empty.
        ImageLoader2.loadImage3(holder.itemView.getContext(), card.getBackground(), holder.backgroundView);
        if (!TextUtils.isEmpty(card.getIcon())) {
            ImageLoader2.loadImage3(holder.itemView.getContext(), card.getIcon(), holder.iconView);
        }
        // Action 14 is reported on every bind, so a card scrolled back into view is reported
        // again.
        new ReportBuilder().setAction(14)
                .setTarget(card.getTarget())
                .setCubeTitle(host.getTitle())
                .setCardId(source)
                .report();
    }

    public void setRatio(int width, int height) {
        // A zero height is ignored and the previous ratio is kept; for example, 16 and 9 give 16 /
        // 9 ≈ 1.78.
        if (height != 0) {
            this.ratio = width * 1.0f / height;
        }
    }


    public void setHost(CubeContext host) {
        this.host = host;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
